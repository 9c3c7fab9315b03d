/*
 * Builds a fixed list of three promoted apps in the constructor, each with a label, a drawable and
 * a store page address.
 */
package com.norlara.whatsfake;

import com.norlara.whatsfake.Models.MoreApp;

import java.util.ArrayList;
import java.util.List;

public class MoreAppListDefault {
    public List<MoreApp> moreAppList = new ArrayList<>();


    public MoreAppListDefault() {

        moreAppList.add(new MoreApp("WhatsFake",
                R.drawable.if_whatsapp,
                "https://play.google.com/store/apps/details?id=com.norlara.whatsfake"));
        moreAppList.add(new MoreApp("Kawaii wallpapers",
                R.drawable.if_video_512537,
                "https://play.google.com/store/apps/details?id=com.kawii_hdwallpaper.ssforwhatsapp"));

        moreAppList.add(new MoreApp("GIF",
                R.drawable.if_facebook_circle_color_107175,
                "https://play.google.com/store/apps/details?id=com.black_app91.gif_forwhatsapp"));



    }


    /**
     * Returns the same list as the public field, not a copy, so changes made through either are
     * shared.
     */
    public List<MoreApp> getMoreAppList() {
        return moreAppList;

    }
}
