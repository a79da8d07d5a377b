package com.sydebex.utils;

import java.util.ArrayList;

public class ListData
{
    public static ArrayList<BaseObject> List1, List3;
    public static ArrayList<MoreObject> ListMore;

    /**
     * Must run before ClearData or any list access. Calling it again replaces all three lists with
     * empty ones.
     */
    public static void Init()
    {
        List1 = new ArrayList<BaseObject>();
        List3 = new ArrayList<BaseObject>();
        ListMore = new ArrayList<MoreObject>();
    }

    public static void ClearData()
    {
        // ListMore is left untouched.
        List1.clear();
        List3.clear();
    }
}
