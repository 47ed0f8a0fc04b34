/*
 * Maps a videos element: a more_pages attribute and the video elements directly inside it. Inline
 * mode reads them without any wrapper element.
 */
package com.qualania.network.onrequest.usergalleryvideo;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "videos", strict = false)
@SuppressWarnings("unused")
public class Videos {
    /**
     * Stays 0 when the attribute is absent, the Java default for an int.
     */
    @Attribute(name = "more_pages", required = false)
    private int morePages;
    /**
     * Starts empty, so a page with no video elements yields an empty list, not null.
     */
    @ElementList(inline = true, name = "video", required = false)
    private ArrayList<Video> videoArrayList = new ArrayList<>();

    public int getMorePages() {
        return morePages;
    }

    public ArrayList<Video> getVideoArrayList() {
        return videoArrayList;
    }

    public void setVideoArrayList(ArrayList<Video> videoArrayList) {
        this.videoArrayList = videoArrayList;
    }
}
