/*
 * Maps a homeYoutubeFeed XML element through Simple XML: a more_pages attribute and any number of
 * homeNews children placed directly inside it. Unknown markup is skipped because strict is false.
 */
package com.qualania.network.maindata.homeyoutubefeed;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "homeYoutubeFeed", strict = false)
public class HomeYoutubeFeed {
    @Attribute(name = "more_pages", required = false) private String more_pages = "";

    /**
     * Inline means there is no wrapper element around the entries; when there are none, the list
     * stays empty rather than null.
     */
    @ElementList(inline=true, name = "homeNews", required = false)
    private ArrayList<HomeNews> homeNews = new ArrayList<HomeNews>();

    public ArrayList<HomeNews> getHomeNews() {
        return homeNews;
    }

    public void setHomeNews(ArrayList<HomeNews> homeNews) {
        this.homeNews = homeNews;
    }

    public String getMore_pages() {
        return more_pages;
    }

    public void setMore_pages(String more_pages) {
        this.more_pages = more_pages;
    }
}
