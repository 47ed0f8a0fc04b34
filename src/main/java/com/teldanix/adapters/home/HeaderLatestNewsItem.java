/*
 * List entry with no data that only reports the TYPE_HOME_HEADER_LATEST_NEWS row code.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;

public class HeaderLatestNewsItem extends Item {
    @Override
    public int getTypeItem() {
        return Item.TYPE_HOME_HEADER_LATEST_NEWS;
    }
}
