/*
 * Callbacks for a video gallery: a parsed response, an error, an upload result, the end of
 * playback, and requests to reload or to fetch a page.
 */
package com.qualania.network.onrequest.usergalleryvideo;

public interface UserGalleryVideoInterface {
    void onVideoStream(UserGalleryVideoXml userGalleryVideoXml);

    void onError(String response);

    void reloadVideoGallery();

    void onVideoEnd();

    void onVideoUploaded(String response);

    void fetchMoreVideos(final int page);
}
