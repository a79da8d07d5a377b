// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a blue placeholder banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context, Color.rgb(66, 133, 244));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        Listener = null;
    }
}
