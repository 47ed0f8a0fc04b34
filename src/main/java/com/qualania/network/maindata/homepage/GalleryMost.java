package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Unknown children of gallery_most are skipped rather than failing the parse. Unlike gallery_new,
 * its media_info entries sit directly under it, with no gallery_data level.
 */
@Root(name = "gallery_most", strict = false)
public class GalleryMost {
    /**
     * Inline list: each media_info child is one entry, and none leaves the list empty.
     */
    @ElementList(inline = true, name = "media_info", required = false)
    private ArrayList<MediaInfo> mediaInfos = new ArrayList<>();

    /**
     * Returns the list held by this object, so changes made through it show up here.
     */
    public ArrayList<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    /**
     * Replaces the list outright; passing null here gives up the empty-list default that
     * getMediaInfos otherwise guarantees.
     */
    public void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }
}
