// Plain stand-in for the Google Mobile Ads SDK's banner view: no network and no ad; it shows a
// placeholder that names its ad unit once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
        setText("AdMob banner placeholder");
    }

    /**
     * Ignores the size; the SDK's loadAd throws when size or unit id is unset.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("AdMob banner placeholder: " + adUnitId);
    }
}
