/*
 * Hosts the chat list in a single tab and owns the interstitial ad that can sit between a tap and
 * the screen it opens. onCreate publishes the instance through getInstance, adds the Chats tab,
 * installs ChatsFragment and asks for the unseen total, which changeTabChatCount turns into the
 * tab title. A caller that wants an ad first stores the action in method (and position) and calls
 * showInterAds. If that returns false, the caller runs the action itself; otherwise the ad's close
 * listener runs it. Profiles are saved whenever the activity pauses.
 */
package com.norlara.whatsfake.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norlara.whatsfake.App;
import com.norlara.whatsfake.Fragment.ChatsFragment;
import com.norlara.whatsfake.Models.MoreApp;
import com.norlara.whatsfake.MoreAppListDefault;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;

import java.util.List;

/**
 * Launcher: a chats tab over ChatsFragment.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance; null until the first one is created.
     */
    private static MainActivity Instance;
    /**
     * The action that waits for the interstitial to close: "open_chat" at position, or
     * "open_addProfile".
     */
    public static String method;
    /**
     * Row index used by the "open_chat" action.
     */
    public static int position;

    private TabLayout.Tab tabChats;
    private ChatsFragment chatsFragment;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Instance = this;
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabChats = tabs.newTab();
        tabs.addTab(tabChats);
        chatsFragment = new ChatsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatsFragment).commit();
        ChatsFragment.setUnseenCount();
    }

    public static MainActivity getInstance() {
        return Instance;
    }

    public void changeTabChatCount(int count) {
        // A count of 3 gives "Chats 3"; a count of 0 or less gives just "Chats".
        tabChats.setText(getString(R.string.chats) + (count > 0 ? " " + count : ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constance.SaveJson();
    }

    /**
     * Shows a loaded interstitial and returns true; the pending action runs when it closes.
     */
    public boolean showInterAds() {
        // The ad is created on first use; when no inter id is configured it stays null, and each
        // call tries again.
        if (interstitialAd == null)
            loadInterAds();
        // An ad that is still loading counts as not available, so the caller goes straight on.
        if (interstitialAd == null || !interstitialAd.isLoaded())
            return false;
        interstitialAd.show();
        return true;
    }

    private void loadInterAds() {
        if (App.advs == null || TextUtils.isEmpty(App.advs.getmInter()))
            return;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(App.advs.getmInter());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if ("open_chat".equals(method))
                    chatsFragment.openChatActvity(position);
                else if ("open_addProfile".equals(method))
                    chatsFragment.showAddProfile();
                // Cleared so that a later close with no request set runs nothing.
                method = null;
                // Requests the next ad at once, so one is likely loaded by the next showInterAds.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.more_apps)
            return super.onOptionsItemSelected(item);
        final List<MoreApp> apps = new MoreAppListDefault().getMoreAppList();
        // ArrayAdapter would show each item's toString; getView sets the name and puts the icon
        // resource at the row's start.
        ArrayAdapter<MoreApp> adapter = new ArrayAdapter<MoreApp>(this, android.R.layout.select_dialog_item, apps) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(i, convertView, parent);
                row.setText(apps.get(i).getName());
                row.setCompoundDrawablesWithIntrinsicBounds(apps.get(i).getIcon(), 0, 0, 0);
                return row;
            }
        };
        new AlertDialog.Builder(this).setTitle(R.string.more_apps).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link opens in whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(which).getLink())));
            }
        }).show();
        return true;
    }
}
