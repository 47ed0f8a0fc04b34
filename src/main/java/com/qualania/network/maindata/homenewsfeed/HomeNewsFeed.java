/*
 * Parses a homeNewsFeed element into its HomeNews entries plus a more_pages attribute that callers
 * read through getMore_pages.
 */
package com.qualania.network.maindata.homenewsfeed;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "homeNewsFeed", strict = false)
public class HomeNewsFeed {

    /**
     * Kept as raw text, not a boolean or number; when the attribute is absent it stays the empty
     * string, so callers must handle that case.
     */
    @Attribute(name = "more_pages", required = false)
    private String more_pages = "";
    @ElementList(inline = true, name = "homeNews", required = false)
    private ArrayList<HomeNews> homeNewsArrayList = new ArrayList<>();

    public ArrayList<HomeNews> getHomeNewsArrayList() {
        return homeNewsArrayList;
    }

    public void setHomeNewsArrayList(ArrayList<HomeNews> homeNewsArrayList) {
        this.homeNewsArrayList = homeNewsArrayList;
    }

    public String getMore_pages() {
        return more_pages;
    }

    public void setMore_pages(String more_pages) {
        this.more_pages = more_pages;
    }
}
