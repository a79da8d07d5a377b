/*
 * Holds three public boolean flags given to the constructor; ListData's ListMaps and ListRelated
 * hold these.
 */
package com.sydebex.utils;

public class BaseObject
{
    public boolean IsMoreApp, IsAds, IsAdsCreated;

    public BaseObject(boolean IsMoreApp, boolean IsAds, boolean IsAdsCreated)
    {
        this.IsMoreApp = IsMoreApp;
        this.IsAds     = IsAds;
        this.IsAdsCreated = IsAdsCreated;
    }
}
