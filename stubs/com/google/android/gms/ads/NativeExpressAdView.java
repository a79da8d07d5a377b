// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a green placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context, Color.rgb(52, 168, 83));
    }
}
