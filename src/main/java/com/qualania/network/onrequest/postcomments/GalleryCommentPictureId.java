/*
 * Maps a gallery_picture_id element, read without strict checks, and stores its text content in
 * pictureId.
 */
package com.qualania.network.onrequest.postcomments;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "gallery_picture_id", strict = false)
public class GalleryCommentPictureId {

    /**
     * The text is optional, so the empty-string default stays when the element has no content.
     */
    @Text(required = false)
    private String pictureId = "";

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
