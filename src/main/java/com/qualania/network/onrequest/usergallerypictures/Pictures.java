/*
 * Maps a pictures element into a list of Picture objects plus the more_pages attribute. Both keep
 * their empty defaults when absent.
 */
package com.qualania.network.onrequest.usergallerypictures;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pictures", strict = false)
public class Pictures {

    /**
     * inline means the picture elements sit directly under pictures, with no wrapping list
     * element. If there are none, the list stays the empty one made here.
     */
    @ElementList(inline = true, name = "picture", required = false)
    private ArrayList<Picture> pictureArrayList = new ArrayList<>();

    /**
     * more_pages is kept as the raw attribute string, the same form the
     * OnUserGalleryPicturesDownloadComplete callbacks take.
     */
    @Attribute(name = "more_pages", required = false)
    private String more_pages = "";

    public ArrayList<Picture> getPictureArrayList() {
        return pictureArrayList;
    }

    public void setPictureArrayList(ArrayList<Picture> pictureArrayList) {
        this.pictureArrayList = pictureArrayList;
    }

    public String getMore_pages() {
        return more_pages;
    }

    public void setMore_pages(String more_pages) {
        this.more_pages = more_pages;
    }
}
