/*
 * Does application-wide setup once at process start: installs the emoji provider, starts the
 * StartApp SDK and fetches the ad configuration into the static advs field on a background thread.
 * getInstance returns the Application object stored in onCreate.
 */
package com.norlara.whatsfake;

import android.app.Application;

import com.google.gson.Gson;
import com.norlara.whatsfake.Models.Advs;
import com.norlara.whatsfake.Utils.Constance;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class App extends Application {
    private static App Instance;

    /**
     * Null until the background fetch finishes, and it stays null if the fetch fails;
     * AddProfile.LoadBanner checks it to choose which banner to add.
     */
    public static Advs advs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so the emoji provider is in place before any emoji views are created.
        EmojiManager.install(new IosEmojiProvider());
        Instance = this;
        StartAppSDK.init(this, Constance.STARTAPP_ID);
        loadAdvs();
    }

    /**
     * Reads the ad configuration from Constance.API off the main thread; advs stays null when the
     * server can't be reached.
     */
    private void loadAdvs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Reader reader = new InputStreamReader(new URL(Constance.API).openStream(), "UTF-8")) {
                    advs = new Gson().fromJson(reader, Advs.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static App getInstance() {
        return Instance;
    }
}
