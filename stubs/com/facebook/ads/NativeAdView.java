// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
// render gives a placeholder in the attributes' button colour and the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView extends Placeholder {
    public enum Type {
        HEIGHT_100(100);

        final int Height;

        Type(int Height) {
            this.Height = Height;
        }
    }

    NativeAdView(Context context, int Color, int HeightDp) {
        super(context, Color, HeightDp);
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new NativeAdView(context, attributes.ButtonColor, type.Height);
    }
}
