/*
 * Holds three strings, mBanner, mInter and mNative, each with a plain getter and setter; the
 * package-private fields can also be set directly within this package.
 */
package com.norlara.whatsfake.Models;

public class Advs {
    String mBanner,mInter,mNative;

    public String getmBanner() {
        return mBanner;
    }

    public void setmBanner(String mBanner) {
        this.mBanner = mBanner;
    }

    public String getmNative() {
        return mNative;
    }

    public void setmNative(String mNative) {
        this.mNative = mNative;
    }

    public String getmInter() {
        return mInter;
    }

    public void setmInter(String mInter) {
        this.mInter = mInter;
    }
}
