/*
 * Maps a user_gallery element: the more_pages attribute is kept as a raw string, and every
 * gallery_details child is gathered in order into a list of GalleryDetail.
 */
package com.qualania.network.onrequest.galleriesbypageid;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "user_gallery", strict = false)
public class UserGalleries {

    @Attribute(name = "more_pages", required = false)
    private String more_pages = "";

    /**
     * Inline list, so gallery_details elements appear directly under user_gallery; when none are
     * present the list stays empty.
     */
    @ElementList(inline = true, name = "gallery_details", required = false)
    private ArrayList<GalleryDetail> galleryDetailArrayList = new ArrayList<>();

    public ArrayList<GalleryDetail> getGalleryDetailArrayList() {
        return galleryDetailArrayList;
    }

    public void setGalleryDetailArrayList(ArrayList<GalleryDetail> galleryDetailArrayList) {
        this.galleryDetailArrayList = galleryDetailArrayList;
    }

    public String getMore_pages() {
        return more_pages;
    }

    public void setMore_pages(String more_pages) {
        this.more_pages = more_pages;
    }
}
