/*
 * Read-news pair: a request with news id and position, and a success callback with the id alone.
 */
package com.qualania.network.onrequest.newsandgalleryinterface;

public interface ReadNewsInterface {
    void onNewsRead(final String newsId, final int position);
    void onNewsReadSuccess(final String newsId);
}
