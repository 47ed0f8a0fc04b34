/*
 * Holds the gallery_data entries of a gallery_new element as HomeGalleryData objects; HomeXml
 * reads it from its gallery_new child.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "gallery_new", strict = false)
public class HomeGalleryNew {
    @ElementList(inline = true, name = "gallery_data", required = false)
    private ArrayList<HomeGalleryData> homeGalleryData = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<HomeGalleryData> getHomeGalleryData() {
        return homeGalleryData;
    }

    public void setHomeGalleryData(ArrayList<HomeGalleryData> homeGalleryData) {
        this.homeGalleryData = homeGalleryData;
    }
}
