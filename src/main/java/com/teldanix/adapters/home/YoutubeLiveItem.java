/*
 * Holds one HomeYoutubeDetail as a single Item and returns the fixed type code 202 from
 * getTypeItem. The detail is stored and handed back as the same reference, and can be replaced
 * through the setter.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.HomeYoutubeDetail;

public class YoutubeLiveItem extends Item {

    HomeYoutubeDetail homeYoutubeDetail;

    public YoutubeLiveItem(HomeYoutubeDetail homeYoutubeDetail) {
        this.homeYoutubeDetail = homeYoutubeDetail;
    }

    public HomeYoutubeDetail getHomeYoutubeDetail() {
        return homeYoutubeDetail;
    }

    public void setHomeYoutubeDetail(HomeYoutubeDetail homeYoutubeDetail) {
        this.homeYoutubeDetail = homeYoutubeDetail;
    }

    @Override
    public int getTypeItem() {
        return 202;

    }

}
