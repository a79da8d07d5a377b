/*
 * Static app-wide settings: ad flags and ad ids per network, a counter with its cap, base server
 * addresses, and the LogEnable switch that Functions.Log checks.
 */
package com.sydebex.utils;

public class Utils
{
    public static boolean LogEnable = false;
    public static boolean IsNormalAds = false;
    public static boolean IsNativeAds = false;
    public static boolean IsAdmobFirst = false;

    public static AdObject Admob;
    public static AdObject Facebook;

    public static String AdmobTestId = "";
    public static String FacebookTestId = "";

    public static int MaxCount = 20;
    /**
     * Count starts two below MaxCount: 20 - 2 = 18.
     */
    public static int Count = MaxCount - 2;

    public static String URL = "http://maps-host.example/maps/";
    public static String URL_2 = "http://maps-host.example/";

    public static void Reset()
    {
        Count = MaxCount - 2;
        LogEnable = false;
        IsNormalAds = false;
        // Reset sets IsNativeAds to true, unlike its initial false, and leaves IsAdmobFirst, both
        // ad objects, test ids and addresses unchanged.
        IsNativeAds = true;
    }
}
