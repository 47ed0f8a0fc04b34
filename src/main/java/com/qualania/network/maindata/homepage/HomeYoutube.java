/*
 * Collects the youtube_details children of a youtube element as HomeYoutubeDetail objects; HomeXml
 * reads it from its youtube child.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "youtube", strict = false)
public class HomeYoutube {
    /**
     * Empty by default, so a missing section gives an empty list.
     */
    @ElementList(inline = true, name = "youtube_details", required = false)
    private ArrayList<HomeYoutubeDetail> homeYoutubeDetails = new ArrayList<>();

    public ArrayList<HomeYoutubeDetail> getHomeYoutubeDetails() {
        return homeYoutubeDetails;
    }

    public void setHomeYoutubeDetails(ArrayList<HomeYoutubeDetail> homeYoutubeDetails) {
        this.homeYoutubeDetails = homeYoutubeDetails;
    }


}
