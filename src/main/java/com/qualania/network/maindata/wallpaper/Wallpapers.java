/*
 * Maps a "wallpapers" XML document, collecting its direct "wallpaper" children into a list of
 * WallpaperDetails.
 */
package com.qualania.network.maindata.wallpaper;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "wallpapers" ,strict = false)
public class Wallpapers
{

    public Wallpapers()
    {
        wallpaperDetails = new ArrayList<>();
    }


    /**
     * Inline entries sit directly under the root; if there are none, the list stays the empty one
     * from the constructor.
     */
    @ElementList(inline = true,name = "wallpaper",required = false)
    private ArrayList<WallpaperDetails> wallpaperDetails;

    public ArrayList<WallpaperDetails> getWallpaperDetails() {
        return wallpaperDetails;
    }

    public void setWallpaperDetails(ArrayList<WallpaperDetails> wallpaperDetails) {
        this.wallpaperDetails = wallpaperDetails;
    }
}
