/*
 * Callbacks for the wallpaper list: a purchase's result text, the list of ids, a failure, and taps
 * on a wallpaper (with its position) or on its download.
 */
package com.qualania.network.onrequest.wallpapers;

import com.qualania.network.maindata.wallpaper.WallpaperDetails;

import java.util.ArrayList;

public interface WallpapersInterface {
    void onBuyingComplete(final String output);

    void onListComplete(final ArrayList<WallpaperIds> wallpaperIdsArrayList);

    void onFailure();

    void onWallpaperClick(final WallpaperDetails wallpaperDetails, final int position);

    void onDownloadClick(final WallpaperDetails wallpaperDetails);
}
