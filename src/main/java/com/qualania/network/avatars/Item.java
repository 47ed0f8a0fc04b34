/*
 * Maps an item element to its item_id attribute only; strict = false skips everything else, and a
 * missing attribute leaves "" instead of null.
 */
package com.qualania.network.avatars;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One purchased item of an items group.
 */
@Root(name = "item", strict = false)
public class Item {

    @Attribute(name = "item_id", required = false)
    private String itemId = "";

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
