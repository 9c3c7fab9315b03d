/*
 * Launches the app under Robolectric and prints what the main screen and the add form show,
 * without asserting anything, so it fails only when a lookup, cast or missing view throws.
 */
package com.norlara.whatsfake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlara.whatsfake.Activities.AddProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, App first and then the launcher activity that the manifest
 * names, and prints what the main screen shows; then taps + and prints the form's ad banner.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Taking the launch intent from the package manager makes the test start whichever
        // activity the manifest marks as launcher, not a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // its views exist and are laid out before they are read.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println(main.getTitle());
        System.out.println("[" + ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).getText() + "]");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Only the rows the RecyclerView has laid out as children are printed, which can be fewer
        // than the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.txtNameChat)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txtLastMsg)).getText());
        }
        if (list.getChildCount() == 0)
            System.out.println("(no chats yet)");

        Thread.sleep(1000); // the ad configuration loads in the background
        main.findViewById(R.id.fabAdd).performClick();
        // Runs the work the click posted to the main thread, so an activity started from such a
        // posted callback is already recorded when getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started intents, so the form is built here from the intent the
        // main activity sent.
        Activity form = Robolectric.buildActivity(AddProfile.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup ads = (ViewGroup) form.findViewById(R.id.adMobView);
        // The first child is cast to TextView; with the stub AdView and Banner, both TextViews,
        // this prints their placeholder text.
        System.out.println("Form banner: " + (ads.getChildCount() == 0 ? "none" : ((TextView) ads.getChildAt(0)).getText()));
    }
}
