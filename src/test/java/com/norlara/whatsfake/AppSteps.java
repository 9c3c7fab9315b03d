/*
 * Base for the Robolectric tests: each test gets a freshly created MainActivity, a reset Constance
 * context and no ad configuration. Helpers synthesize touch events on chat rows and pick items
 * from popups by searching the newest window. The add-profile form is routed through its
 * for-result intent, so a test can fill it, save it and hand the result back.
 */
package com.norlara.whatsfake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.norlara.whatsfake.Activities.AddProfile;
import com.norlara.whatsfake.Activities.MainActivity;
import com.norlara.whatsfake.Utils.Constance;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Drives the app from its launcher activity as a user would: taps, long presses, forms and menus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSteps {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    private Intent forResult;

    @Before
    public void startApp() throws Exception {
        // Constance keeps the context of the first test's App; each test has its own.
        Field c = Constance.class.getDeclaredField("c");
        c.setAccessible(true);
        c.set(null, RuntimeEnvironment.getApplication());
        // No ad configuration by default, so the ad tests set App.advs themselves.
        App.advs = null;
        restart();
    }

    protected void restart() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    protected static void idle() {
        // Runs every task posted to the main looper, such as adapter updates and dialog display.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String tabTitle() {
        return String.valueOf(((android.support.design.widget.TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).getText());
    }

    protected View row(int position) {
        // Idling first lays out new rows; findViewHolderForAdapterPosition returns null for a
        // position that is not yet laid out.
        idle();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.recyclerView);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected void touchRow(int position, int action) {
        View row = row(position);
        // Sends one event at the row's centre, with downTime and eventTime 0, to the RecyclerView
        // so that its item touch listener sees it.
        main.findViewById(R.id.recyclerView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
    }

    protected void tapRow(int position) {
        touchRow(position, MotionEvent.ACTION_DOWN);
        touchRow(position, MotionEvent.ACTION_UP);
    }

    /** Long-presses a row and chooses an item of the menu that it opens: 0 Edit, 1 Remove. */
    protected void longPressRow(int position, int item) {
        touchRow(position, MotionEvent.ACTION_DOWN);
        // Advancing the clock past the long-press timeout, with 100 ms to spare, lets the gesture
        // detector post its long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Cancel ends the gesture without an up, so no tap follows the long press.
        touchRow(position, MotionEvent.ACTION_CANCEL);
        chooseInTopWindow(item);
    }

    /** Chooses an item of the list in the newest window: a popup menu or a dialog. */
    protected static void chooseInTopWindow(int item) {
        idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the newest one, the menu or dialog just opened.
        ListView list = findList(windows.get(windows.size() - 1));
        // Position and id are both the item index.
        list.performItemClick(list.getChildAt(item), item, item);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    /** The form that the last tap opened. */
    protected AddProfile form() {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        forResult = started.intent;
        // A for-result start is also recorded as a plain start; popping it here leaves
        // getNextStartedActivity for the next launch.
        shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AddProfile.class, forResult).setup().get();
    }

    /** Hands the finished form's result back to the chat list. */
    protected void close(Activity form) {
        // Passes the form's own result code and data to MainActivity, so a cancelled form delivers
        // its cancel.
        shadowOf(main).receiveResult(forResult, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    protected AddProfile openForm() {
        main.findViewById(R.id.fabAdd).performClick();
        return form();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void addProfile(String name, String unseen) {
        AddProfile form = openForm();
        type(form, R.id.txtName, name);
        type(form, R.id.txtUnSeen, unseen);
        form.findViewById(R.id.btnSave).performClick();
        close(form);
    }
}
