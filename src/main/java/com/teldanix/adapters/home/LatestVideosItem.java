/*
 * Carries a whole list of HomeNews entries as one Item, the same list type LatestVideosAdapter
 * takes. getTypeItem returns 206, unlike the other home items in this package.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

public class LatestVideosItem extends Item {
    private ArrayList<HomeNews> videoNews;

    public LatestVideosItem(ArrayList<HomeNews> videoNews) {
        this.videoNews = videoNews;
    }

    public ArrayList<HomeNews> getVideoNews() {
        return videoNews;
    }

    public void setVideoNews(ArrayList<HomeNews> videoNews) {
        this.videoNews = videoNews;
    }

    @Override
    public int getTypeItem() {
        return 206;
    }
}
