/*
 * Wraps a gallery picture removal reply rooted at xml, parsing its meritum child into a
 * GalleryPicture that starts as a fresh instance, so an absent meritum leaves that default.
 */
package com.qualania.network.onrequest.deleteuserimage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class RemovedImageXml {

    @Element(name = "meritum", required = false)
    private GalleryPicture galleryPicture = new GalleryPicture();


    public GalleryPicture getGalleryPicture() {
        return galleryPicture;
    }

    public void setGalleryPicture(GalleryPicture galleryPicture) {
        this.galleryPicture = galleryPicture;
    }
}
