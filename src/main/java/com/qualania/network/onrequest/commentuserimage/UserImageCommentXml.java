/*
 * Wraps a gallery comment reply rooted at xml, parsing its meritum child into an ImageComment that
 * starts as a fresh instance, so an absent meritum leaves that default.
 */
package com.qualania.network.onrequest.commentuserimage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class UserImageCommentXml {
    @Element(name = "meritum", required = false)
    private ImageComment imageComment = new ImageComment();

    public ImageComment getImageComment() {
        return imageComment;
    }

    public void setImageComment(ImageComment imageComment) {
        this.imageComment = imageComment;
    }
}
