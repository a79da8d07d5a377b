/*
 * Static app-wide lists of BaseObject and MoreObject entries; Init must run first since fields
 * start null, and ClearData keeps ListMore.
 */
package com.sydebex.utils;

import java.util.ArrayList;

public class ListData
{
    public static ArrayList<BaseObject> ListMaps, ListRelated;
    public static ArrayList<MoreObject> ListMore;

    public static void Init()
    {
        ListMaps = new ArrayList<BaseObject>();
        ListRelated = new ArrayList<BaseObject>();
        ListMore = new ArrayList<MoreObject>();
    }

    public static void ClearData()
    {
        ListMaps.clear();
        ListRelated.clear();
    }
}
