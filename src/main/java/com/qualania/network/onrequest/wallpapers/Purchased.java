/*
 * Maps a wallpapers element to the list of wallpaper_id elements directly inside it. Each one is
 * read as a WallpaperIds holding that element's text.
 */
package com.qualania.network.onrequest.wallpapers;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@SuppressWarnings("ALL")
@Root(name = "wallpapers", strict = false)
public class Purchased {
    @ElementList(inline = true, name = "wallpaper_id", required = false)
    private ArrayList<WallpaperIds> wallpaperIds;

    /**
     * Empty by default, so a response with no wallpaper_id children gives an empty list, not null.
     */
    public Purchased() {
        wallpaperIds = new ArrayList<>();
    }

    public ArrayList<WallpaperIds> getWallpaperIds() {
        return wallpaperIds;
    }

    public void setWallpaperIds(ArrayList<WallpaperIds> wallpaperIds) {
        this.wallpaperIds = wallpaperIds;
    }
}
