package com.qualania.network.onrequest.usergallerypictures;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the user picture download and delete calls: status and term on the meritum root, the
 * page of pictures and the ids of deleted pictures as children.
 */
@Root(name = "meritum", strict = false)
public class UserGalleryPicturesXml {

    /**
     * status and term stay "" when the meritum root lacks them.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Starts as an empty Pictures, so a reply without pictures still gives an empty list.
     */
    @Element(name = "pictures", required = false)
    private Pictures pictures = new Pictures();

    /**
     * Ids of the deleted pictures joined by "|", as raw text; "" when none are reported.
     */
    @Element(name = "gallery_deleted_pictures", required = false)
    private String galleryDeletedPictures = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public Pictures getPictures() {
        return pictures;
    }

    /**
     * Passing null here gives up the empty-Pictures default that getPictures otherwise guarantees.
     */
    public void setPictures(Pictures pictures) {
        this.pictures = pictures;
    }

    /**
     * For "4|9|17" the deleted ids are 4, 9 and 17. String.split needs "\\|" because a bare "|" is
     * regex alternation.
     */
    public String getGalleryDeletedPictures() {
        return galleryDeletedPictures;
    }

    public void setGalleryDeletedPictures(String galleryDeletedPictures) {
        this.galleryDeletedPictures = galleryDeletedPictures;
    }
}
