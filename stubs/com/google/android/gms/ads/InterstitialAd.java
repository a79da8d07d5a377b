// Stand-in for Google Mobile Ads (an ad service, not rebuilt): an interstitial that, once shown,
// reports opened and then closed, as if the person closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements AdRequest.Answer {
    String AdUnitId;
    AdListener Listener;
    boolean IsLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String AdUnitId) {
        this.AdUnitId = AdUnitId;
    }

    public void setAdListener(AdListener Listener) {
        this.Listener = Listener;
    }

    public void loadAd(AdRequest Request) {
        AdRequest.Load(AdUnitId, this);
    }

    public boolean isLoaded() {
        return IsLoaded;
    }

    public void show() {
        if (!IsLoaded) return;
        IsLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Listener.onAdOpened();
                Listener.onAdClosed();
            }
        });
    }

    @Override
    public AdListener Listener() {
        return Listener;
    }

    @Override
    public void Loaded() {
        IsLoaded = true;
    }
}
