/*
 * Holds one HomeLineUpDetail as an Item whose getTypeItem returns 201. The setter swaps the
 * wrapped detail without creating a new item.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.HomeLineUpDetail;

public class LineUpItem extends Item{

    private HomeLineUpDetail homeLineUpDetail;

    public LineUpItem(HomeLineUpDetail homeLineUpDetail) {
        this.homeLineUpDetail = homeLineUpDetail;
    }

    public HomeLineUpDetail getHomeLineUpDetail() {
        return homeLineUpDetail;
    }

    public void setHomeLineUpDetail(HomeLineUpDetail homeLineUpDetail) {
        this.homeLineUpDetail = homeLineUpDetail;
    }

    @Override
    public int getTypeItem() {
        return 201;
    }
}
