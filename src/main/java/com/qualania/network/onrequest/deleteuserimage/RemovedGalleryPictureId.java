package com.qualania.network.onrequest.deleteuserimage;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Id of a removed gallery picture, kept in the application map under "removedPicId". Non-strict,
 * so extra content does not fail the parse.
 */
@Root(name = "gallery_picture_id", strict = false)
public class RemovedGalleryPictureId {

    /**
     * Text of the element; stays "" when it is empty or absent.
     */
    @Text(required = false)
    private String id = "";

    /**
     * For <gallery_picture_id>123</gallery_picture_id> this returns "123".
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
