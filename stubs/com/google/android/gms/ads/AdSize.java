// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int Width, Height;

    public AdSize(int Width, int Height) {
        this.Width = Width;
        this.Height = Height;
    }
}
