/*
 * Callbacks that report a wallpaper purchase's response text or a failure.
 */
package com.qualania.network.onrequest.wallpapers;

public interface WallpaperBuyingInterface {
    void onBuyingComplete(final String response);

    void onFailure();
}
