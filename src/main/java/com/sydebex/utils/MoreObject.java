/*
 * Holds one listed app; the given Icon name is stored prefixed with Utils.URL_2 and "icon/".
 */
package com.sydebex.utils;

public class MoreObject
{
    public String Name, Icon, Package, Detail;

    public MoreObject(String Name, String Icon, String Package, String Detail)
    {
        this.Name = Name;
        this.Icon = Utils.URL_2 + "icon/"  + Icon;
        this.Package = Package;
        this.Detail = Detail;
    }
}
