// Plain stand-in for the StartApp SDK's start call: it reaches no server and does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    /**
     * Does nothing; the SDK initializes itself with appId.
     */
    public static void init(Context context, String appId) {
    }
}
