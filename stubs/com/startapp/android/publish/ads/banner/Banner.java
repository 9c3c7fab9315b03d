// Plain stand-in for the StartApp SDK's banner view: no network and no ad, only a placeholder.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        // Shows no ad; the SDK's banner loads one.
        super(context);
        setBackgroundColor(Color.rgb(179, 229, 252));
        setTextColor(Color.BLACK);
        setText("StartApp banner placeholder");
    }
}
