/*
 * Collects the HomeNews entries of a homeFacebookFeed element, reusing the HomeNews type that
 * HomeNewsFeed and HomePage also list.
 */
package com.qualania.network.maindata.homefacebookfeed;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "homeFacebookFeed", strict = false)
public class HomeFacebookFeed {
    /**
     * Defaults to an empty list when the feed has no entries.
     */
    @ElementList(inline = true, name = "homeNews", required = false)
    private ArrayList<HomeNews> homeNewsArrayList = new ArrayList<HomeNews>();

    public ArrayList<HomeNews> getHomeNewsArrayList() {
        return homeNewsArrayList;
    }

    public void setHomeNewsArrayList(ArrayList<HomeNews> homeNewsArrayList) {
        this.homeNewsArrayList = homeNewsArrayList;
    }
}
