package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.sponsors.Banner;

/**
 * Home list row for a sponsor banner shown as a video; it reports view type 65 to the home
 * adapter.
 */
public class BannerVideoItem extends Item {
    /**
     * This field is package-private, so classes in this package can read the banner without
     * calling the getter.
     */
    Banner banner;

    public BannerVideoItem(Banner banner) {
        this.banner = banner;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    @Override
    public int getTypeItem() {
        // View type code; must stay unique among home item types.
        return 65;
    }
}
