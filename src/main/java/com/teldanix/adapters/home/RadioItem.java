/*
 * Holds one HomeRadioDetail as an Item whose getTypeItem returns 203, which separates it from the
 * other home items in this package. The field is package-visible and can also be replaced through
 * the setter.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.HomeRadioDetail;

public class RadioItem extends Item {
    HomeRadioDetail radioDetails;

    public RadioItem(HomeRadioDetail radioDetails) {
        this.radioDetails = radioDetails;
    }

    public HomeRadioDetail getRadioDetails() {
        return radioDetails;
    }

    public void setRadioDetails(HomeRadioDetail radioDetails) {
        this.radioDetails = radioDetails;
    }

    @Override
    public int getTypeItem() {
        return 203;
    }
}
