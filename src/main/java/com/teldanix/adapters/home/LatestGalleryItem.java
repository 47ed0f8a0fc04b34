/*
 * Wraps one HomeGalleryData as an Item so it can sit in a mixed list. getTypeItem returns the
 * fixed code 207, which differs from the codes the other home items in this package return.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.HomeGalleryData;

public class LatestGalleryItem extends Item {
    HomeGalleryData homeGalleryData;

    public LatestGalleryItem(HomeGalleryData homeGalleryData) {
        this.homeGalleryData = homeGalleryData;
    }

    public HomeGalleryData getHomeGalleryData() {
        return homeGalleryData;
    }

    public void setHomeGalleryData(HomeGalleryData homeGalleryData) {
        this.homeGalleryData = homeGalleryData;
    }

    @Override
    public int getTypeItem() {
        return 207;
    }
}
