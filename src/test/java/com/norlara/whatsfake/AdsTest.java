/*
 * Checks how the served ad configuration decides what the add-profile form shows, and whether an
 * interstitial sits between a tap and the screen it opens.
 */
package com.norlara.whatsfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.norlara.whatsfake.Activities.AddProfile;
import com.norlara.whatsfake.Models.Advs;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import adserver.AdvsServer;

public class AdsTest extends AppSteps {
    @Test
    public void servedConfigurationGivesTheFormAnAdMobBanner() throws Exception {
        File json = File.createTempFile("advs", ".json");
        Files.write(json.toPath(), "{\"mBanner\":\"banner-7\",\"mInter\":\"\",\"mNative\":\"\"}".getBytes());
        // Port 0 lets the system pick a free port; the proxy properties below send plain HTTP
        // requests to this server, whatever host they name.
        HttpServer server = AdvsServer.start(0, json.toPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            RuntimeEnvironment.getApplication().onCreate();
            // The fetch finishes on its own, so this polls up to 100 times at 50 ms, five seconds
            // in all, until App.advs is set.
            for (int i = 0; i < 100 && App.advs == null; i++)
                Thread.sleep(50);
        } finally {
            // Cleared in finally, so later tests make no requests through a stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
        assertEquals("banner-7", App.advs.getmBanner());
        ViewGroup ads = (ViewGroup) openForm().findViewById(R.id.adMobView);
        assertEquals("AdMob banner placeholder: banner-7", ((AdView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutConfigurationStartAppShowsAndAnEmptyIdShowsNone() {
        ViewGroup ads = (ViewGroup) openForm().findViewById(R.id.adMobView);
        // App.advs is null here because startApp resets it, and that selects the other network's
        // banner.
        assertEquals(Banner.class, ads.getChildAt(0).getClass());
        App.advs = new Advs();
        App.advs.setmBanner("");
        ads = (ViewGroup) openForm().findViewById(R.id.adMobView);
        // An empty banner id leaves the container with no ad view at all.
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void interstitialShowsBeforeTheChatAndTheFormOpen() {
        addProfile("Ann", "");
        addProfile("Bob", "");
        App.advs = new Advs();
        App.advs.setmInter("inter-1");
        tapRow(1);
        // Nothing starts on the tap itself; the chat for row 1 opens only after the looper runs
        // the ad's close, and the index is kept in MainActivity.position.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        main.findViewById(R.id.fabAdd).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(AddProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
