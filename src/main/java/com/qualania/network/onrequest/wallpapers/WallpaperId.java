/*
 * Maps a wallpaper_id element's text to a single string, which stays empty until it is parsed or
 * set. Unlike WallpaperIds, this class is not Parcelable.
 */
package com.qualania.network.onrequest.wallpapers;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "wallpaper_id", strict = false)
public class WallpaperId {
    @Text(required = false)
    private String wallpaperId;

    public WallpaperId() {
        wallpaperId = "";
    }

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
}
