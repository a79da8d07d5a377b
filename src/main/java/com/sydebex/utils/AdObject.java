/*
 * Holds banner, interstitial and native id strings; the constructor takes banner first, unlike the
 * field order.
 */
package com.sydebex.utils;

public class AdObject
{
    public String InterstitialId, BannerId, NativeId;

    public AdObject(String BannerId, String InterstitialId, String NativeId)
    {
        this.BannerId = BannerId;
        this.NativeId = NativeId;
        this.InterstitialId = InterstitialId;
    }
}
