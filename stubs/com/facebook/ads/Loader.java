// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers a load later on the main thread, as the SDK does: loaded when the placement id is set,
 * an error when it is empty. The listener is read when the answer arrives.
 */
class Loader {
    final Ad Owner;
    final String PlacementId;
    AdListener Listener;
    boolean IsLoaded;

    Loader(Ad Owner, String PlacementId) {
        this.Owner = Owner;
        this.PlacementId = PlacementId;
    }

    void Load() {
        Later(new Runnable() {
            @Override
            public void run() {
                if (PlacementId != null && PlacementId.length() > 0) {
                    IsLoaded = true;
                    if (Listener != null) Listener.onAdLoaded(Owner);
                } else if (Listener != null) {
                    Listener.onError(Owner, new AdError(1001, "No fill: empty placement id"));
                }
            }
        });
    }

    static void Later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
