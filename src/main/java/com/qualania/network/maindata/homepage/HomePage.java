/*
 * Parses a mainNews element into its home_news entries and a more_pages attribute, the same shape
 * HomeNewsFeed uses under different element names.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "mainNews", strict = false)
public class HomePage {
    /**
     * Raw attribute text, empty when the server omits it; nothing here turns it into a flag.
     */
    @Attribute(name = "more_pages", required = false)
    private String more_pages = "";

    @ElementList(inline = true, name = "home_news", required = false)
    private ArrayList<HomeNews> homeNews = new ArrayList<>();

    public ArrayList<HomeNews> getHomeNews() {
        return homeNews;
    }

    public String getMore_pages() {
        return more_pages;
    }

    public void setMore_pages(String more_pages) {
        this.more_pages = more_pages;
    }

    public void setHomeNews(ArrayList<HomeNews> homeNews) {
        this.homeNews = homeNews;
    }
}
