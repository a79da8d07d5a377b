/*
 * Holds one catalogue entry: a server map, a more-apps link, or a native ad placeholder when built
 * by the empty constructor. The full constructor turns the server's relative file names into URLs
 * under Utils.URL + "Map/<id>/".
 */
package com;

import com.sydebex.utils.BaseObject;
import com.sydebex.utils.Utils;

import java.util.ArrayList;

public class McpeMap extends BaseObject {
    /**
     * -1 for more-app entries and 0 for ad placeholders.
     */
    public int Id;
    public String Name;
    public String Content;
    public String Map;
    public String User;
    public String Size;
    public String Type;

    public ArrayList<String> Images = new ArrayList<String>();

    public McpeMap(){
        super(false, true, false);
    }

    public McpeMap(int Id, String Type, String Name, String User, String Map, String Content, String Size, String Images, boolean IsMoreApp){
        super(false, true, false);

        this.Id = Id;

        // Comma-separated types become " | "-separated text with trailing spaces kept, so
        // "Castle,Survival" gives "Castle  | Survival ".
        this.Type = "";
        String [] TypeList = Type.split(",");
        for (int i = 0; i < TypeList.length; i++){
            if (i > 0){
                this.Type += " | ";
            }
            if (TypeList[i].trim().length() > 0){
                this.Type += TypeList[i] + " ";
            }
        }

        this.User = User;

        IsAds = false;
        IsAdsCreated = false;

        if (IsAds){
            this.Name = Name;
        }
        else {
            // IsAds was just set to false, so the name always gets the type text appended.
            this.Name = Name + this.Type;
        }

        this.Content = Utils.URL + "Map/"+ this.Id+"/" + Content;
        this.Size = Size;

        this.Images.clear();

        if (IsMoreApp){
            this.Images.add(Images);
            this.Map = Map;
        }
        else {
            this.Map = Utils.URL + "Map/"+ this.Id+"/" + Map;
            // Blank items are skipped, so "a.png,,b.png" with Id 7 yields two URLs ending in
            // Map/7/a.png and Map/7/b.png.
            String [] ImgList = Images.split(",");
            for(int i =0; i < ImgList.length; i++){
                if (ImgList[i].trim().length() > 0){
                    this.Images.add(Utils.URL + "Map/"+ this.Id+"/" + ImgList[i]);
                }
            }
        }

        this.IsMoreApp = IsMoreApp;
    }
}
