package com.qualania.network.onrequest.insertimageintousergallery;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.usergallerypictures.Picture;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This is an XML holder class that is used when server responds after sending
 * an image so that its saved in a user's gallery images. The XML looks like:
 * <?xml version="1.0" encoding="UTF-8"?>
 * <meritum ms="0" status="0" term="127">
 * <picture>
 * <gallery_picture_id>currentUser6481465054824049108.png</gallery_picture_id>
 * </picture>
 * </meritum>
 */
@Root(name="meritum", strict=false)
public class InsertImageIntoUserGalleryXml {
    /**
     * ms and status default to empty strings when missing.
     */
    @Attribute(name="ms", required=false)
    private String ms = "";
    @Attribute(name="status", required=false)
    private String status = "";
    /**
     * term has no default, so getTerm returns null when the attribute is absent, unlike ms and
     * status.
     */
    @Attribute(name="term", required=false)
    private String term;
    /**
     * Picture, user and share info start as empty objects, so getters stay non-null when the reply
     * omits them.
     */
    @Element(name="picture", required=false)
    private Picture picture = new Picture();
    @Element(name="user_info", required=false)
    private UserInfo userInfo = new UserInfo();
    @Element(name="share_info", required=false)
    private ShareInfo shareInfo = new ShareInfo();

    public InsertImageIntoUserGalleryXml() {
    }

    /**
     * userInfo and shareInfo have getters only; they are filled by parsing or by the field
     * defaults.
     */
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public ShareInfo getShareInfo() {
        return this.shareInfo;
    }

    public String getMs() {
        return this.ms;
    }

    public void setMs(final String ms) {
        this.ms = ms;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getTerm() {
        return this.term;
    }

    public void setTerm(final String term) {
        this.term = term;
    }

    public Picture getPicture() {
        return this.picture;
    }

    public void setPicture(final Picture picture) {
        this.picture = picture;
    }

}
