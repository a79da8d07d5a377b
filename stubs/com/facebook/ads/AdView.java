// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
// A dark blue placeholder banner.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

public class AdView extends Placeholder implements Ad {
    final Loader loader;

    public AdView(Context context, String PlacementId, AdSize Size) {
        super(context, Color.rgb(59, 89, 152), Size.Height);
        loader = new Loader(this, PlacementId);
    }

    public void setAdListener(AdListener Listener) {
        loader.Listener = Listener;
    }

    public void loadAd() {
        loader.Load();
    }

    public void destroy() {
        loader.Listener = null;
    }
}
