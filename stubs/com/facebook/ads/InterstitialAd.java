// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
// Once shown, it reports displayed and then dismissed, as if the person closed it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    final Loader loader;

    public InterstitialAd(Context context, String PlacementId) {
        loader = new Loader(this, PlacementId);
    }

    public void setAdListener(InterstitialAdListener Listener) {
        loader.Listener = Listener;
    }

    public void loadAd() {
        loader.Load();
    }

    public boolean isAdLoaded() {
        return loader.IsLoaded;
    }

    public boolean show() {
        if (!loader.IsLoaded) return false;
        loader.IsLoaded = false;
        final InterstitialAdListener listener = (InterstitialAdListener) loader.Listener;
        Loader.Later(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        loader.Listener = null;
        loader.IsLoaded = false;
    }
}
