/*
 * Holds one picture id with its view count, defaulting to an empty id and zero views, read and
 * written through plain accessors.
 */
package com.teldanix.ui.gallery.pojo;

public class UserGalleryViews {

    private String pictureId = "";
    private int views = 0;

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
