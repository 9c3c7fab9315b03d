package com.norlara.whatsfake;

import android.app.Application;

import com.norlara.whatsfake.Models.Advs;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

public class App extends Application {
    private static App Instance;

    public static Advs advs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed once at startup, before any activity inflates emoji views that depend on it.
        EmojiManager.install(new IosEmojiProvider());
        Instance = this;
    }

    public static App getInstance() {
        return Instance;
    }
}
