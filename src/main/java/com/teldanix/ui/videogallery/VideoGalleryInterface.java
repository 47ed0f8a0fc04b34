/*
 * Callback a dialog uses to let the gallery page restart playback.
 */
package com.teldanix.ui.videogallery;

public interface VideoGalleryInterface {
    void resumeVideoPlayback();
}
