/*
 * Holds a single HomeNews entry as an Item. getTypeItem returns 208, which tells it apart from the
 * other home item kinds in this package.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.news.HomeNews;

public class LatestNewsItem extends Item {

    private HomeNews homeNews;

    public LatestNewsItem(HomeNews homeNews) {
        this.homeNews = homeNews;
    }

    public HomeNews getHomeNews() {
        return homeNews;
    }

    public void setHomeNews(HomeNews homeNews) {
        this.homeNews = homeNews;
    }

    @Override
    public int getTypeItem() {
        return 208;
    }
}
