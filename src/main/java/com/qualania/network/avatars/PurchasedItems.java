/*
 * Simple XML model of a purchased_items element whose inline items children become BuyedItem
 * entries, each with its own item list.
 */
package com.qualania.network.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "purchased_items", strict = false)
public class PurchasedItems {
    @ElementList(inline = true, name = "items", required = false)
    private ArrayList<BuyedItem> items = new ArrayList<>();

    public ArrayList<BuyedItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BuyedItem> items) {
        this.items = items;
    }
}
