/*
 * Immutable entry for the more-apps dialog; icon is a drawable resource id drawn beside the name,
 * and link is opened with ACTION_VIEW.
 */
package com.norlara.whatsfake.Models;

/**
 * A store entry: display name, drawable icon and store link.
 */
public class MoreApp {
    private String name, link;
    private int icon;

    public MoreApp(String name, int icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
