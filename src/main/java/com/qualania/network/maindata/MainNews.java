package com.qualania.network.maindata;

import com.qualania.network.maindata.news.HomeNews;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * News block of the main data: inline home_news entries, empty when none are present.
 */
@Root(name = "main_news", strict = false)
public class MainNews {

    /**
     * Inline: home_news entries sit directly under main_news with no wrapper element. Without any,
     * the preset empty list stays.
     */
    @ElementList(inline = true, name = "home_news", required = false)
    private ArrayList<HomeNews> homeNewsArrayList = new ArrayList<>();

    public ArrayList<HomeNews> getHomeNewsArrayList() {
        return homeNewsArrayList;
    }

    public void setHomeNewsArrayList(ArrayList<HomeNews> homeNewsArrayList) {
        this.homeNewsArrayList = homeNewsArrayList;
    }
}
