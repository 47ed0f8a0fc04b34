/*
 * Callback contract for gallery listings. Two completion callbacks each pass an error string and a
 * list of GalleryDetail, and two others relay a page id with a page number, or a chosen gallery
 * with its position and page id.
 */
package com.qualania.network.onrequest.galleriesbypageid;

import java.util.ArrayList;

public interface DownloadUserGalleryPicturesInterface {

    void onDownloadComplete(String errorString, ArrayList<GalleryDetail> Galleries);

    void onNextButtonClick(String pageId, int nextPage);

    void onGalleryClick(GalleryDetail galleryDetail, int pos, String pageId);

    void onMorePagesDownloadComplete(String errorString, ArrayList<GalleryDetail> galleryDetails);
}
