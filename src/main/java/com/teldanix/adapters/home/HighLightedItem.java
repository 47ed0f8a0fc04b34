/*
 * Home-list entry holding highlighted news and reporting TYPE_HOME_HIGHLIGHTED_NEWS. The list is
 * kept by reference, not copied, so later changes to the passed list also show through
 * getHighLightNews.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.HighLightNews;

import java.util.ArrayList;

public class HighLightedItem extends Item {
    ArrayList<HighLightNews> highLightNews;

    public HighLightedItem(ArrayList<HighLightNews> highLightNews) {
        this.highLightNews = highLightNews;
    }

    public ArrayList<HighLightNews> getHighLightNews() {
        return highLightNews;
    }

    public void setHighLightNews(ArrayList<HighLightNews> highLightNews) {
        this.highLightNews = highLightNews;
    }

    @Override
    public int getTypeItem() {
        return Item.TYPE_HOME_HIGHLIGHTED_NEWS;
    }
}
