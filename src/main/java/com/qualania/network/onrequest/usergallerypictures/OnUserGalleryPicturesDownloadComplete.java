/*
 * Callbacks for delivering a parsed list of gallery pictures together with the server's more_pages
 * string, either for the first load or for a further one.
 */
package com.qualania.network.onrequest.usergallerypictures;

import java.util.ArrayList;

public interface OnUserGalleryPicturesDownloadComplete {

    void onDownloadComplete(String more_pages, ArrayList<Picture> pictureArrayList);

    /**
     * more_pages comes last here but first in onDownloadComplete, so implementers must keep the
     * parameter order straight.
     */
    void onMoreImagesDownloadComplete(ArrayList<Picture> pictureList, String more_pages);
}
