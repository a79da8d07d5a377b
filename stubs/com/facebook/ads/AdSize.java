// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int Height;

    AdSize(int Height) {
        this.Height = Height;
    }
}
