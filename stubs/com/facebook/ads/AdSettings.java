// Stand-in for Facebook Audience Network (an ad service, not rebuilt): only the members the app calls.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> TestDevices = new HashSet<String>();

    public static void addTestDevice(String DeviceHash) {
        TestDevices.add(DeviceHash);
    }
}
