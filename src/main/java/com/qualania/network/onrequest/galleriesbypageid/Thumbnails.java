/*
 * Collects each thumbnail child of a thumbnails element into a list. inline = true means the
 * entries sit directly under thumbnails with no extra wrapper, and when none are present the list
 * stays empty.
 */
package com.qualania.network.onrequest.galleriesbypageid;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "thumbnails", strict = false)
public class Thumbnails {

    @ElementList(inline = true, name = "thumbnail", required = false)
    private ArrayList<Thumbnail> thumbnailArrayList = new ArrayList<>();

    public ArrayList<Thumbnail> getThumbnailArrayList() {
        return thumbnailArrayList;
    }

    public void setThumbnailArrayList(ArrayList<Thumbnail> thumbnailArrayList) {
        this.thumbnailArrayList = thumbnailArrayList;
    }
}
