/*
 * Holds a list of HomeNews video stories as a single Item and returns the fixed type code 204 from
 * getTypeItem. The list is stored and returned by reference, never copied.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

public class VideoStoriesHomeItem extends Item {

    ArrayList<HomeNews> videoStories;

    public VideoStoriesHomeItem(ArrayList<HomeNews> videoStories) {
        this.videoStories = videoStories;
    }

    public ArrayList<HomeNews> getVideoStories() {
        return videoStories;
    }

    public void setVideoStories(ArrayList<HomeNews> videoStories) {
        this.videoStories = videoStories;
    }

    @Override
    public int getTypeItem() {
        return 204;
    }

}
