/*
 * Maps the text of a gallery_picture_id element, such as the stored file name inside an upload
 * reply's picture, to a string that defaults to empty.
 */
package com.qualania.network.onrequest.insertimageintousergallery;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="gallery_picture_id", strict=false)
public class GalleryPictureId {
    @Text(required=false)
    private String galleryPictureId = "";

    public GalleryPictureId() {
    }

    public String getGalleryPictureId() {
        return this.galleryPictureId;
    }

    public void setGalleryPictureId(final String galleryPictureId) {
        this.galleryPictureId = galleryPictureId;
    }

}
