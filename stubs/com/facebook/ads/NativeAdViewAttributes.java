// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

/**
 * Stores colours only; the stub's render uses just the button colour, unlike Audience Network.
 */
public class NativeAdViewAttributes {
    int BackgroundColor, TitleTextColor, ButtonTextColor, ButtonBorderColor, ButtonColor;

    public NativeAdViewAttributes setBackgroundColor(int Color) {
        BackgroundColor = Color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int Color) {
        TitleTextColor = Color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int Color) {
        ButtonTextColor = Color;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int Color) {
        ButtonBorderColor = Color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int Color) {
        ButtonColor = Color;
        return this;
    }
}
