// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    final Set<String> TestDevices;

    AdRequest(Set<String> TestDevices) {
        this.TestDevices = TestDevices;
    }

    public static class Builder {
        final Set<String> TestDevices = new HashSet<String>();

        public Builder addTestDevice(String DeviceId) {
            TestDevices.add(DeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(TestDevices);
        }
    }

    /**
     * Answers a load later on the main thread, as the SDK does: loaded when the unit id is set,
     * failed when it is empty. The listener is read when the answer arrives.
     */
    interface Answer {
        AdListener Listener();

        void Loaded();
    }

    static void Load(final String AdUnitId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = answer.Listener();
                if (AdUnitId != null && AdUnitId.length() > 0) {
                    answer.Loaded();
                    if (listener != null) listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }
}
