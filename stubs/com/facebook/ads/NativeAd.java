// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    final Loader loader;

    public NativeAd(Context context, String PlacementId) {
        loader = new Loader(this, PlacementId);
    }

    public void setAdListener(AdListener Listener) {
        loader.Listener = Listener;
    }

    public void loadAd() {
        loader.Load();
    }
}
