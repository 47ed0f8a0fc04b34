/*
 * Collects a news item's Picture entries from inline prev_picture elements; the list made in the
 * constructor means an item with no pictures gives an empty list, not null.
 */
package com.qualania.network.maindata.news;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class HomePictures {

    @ElementList(inline = true , name = "prev_picture",required = false)
    private ArrayList<Picture> pictures;

    public HomePictures() {
        pictures = new ArrayList<>();
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }
}
