/*
 * Simple XML model of an items element: an id attribute plus repeated item children gathered into
 * a list.
 */
package com.qualania.network.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "items", strict = false)
public class BuyedItem {

    @Attribute(name = "items_id", required = false)
    private String itemsId = "";
    /**
     * With inline = true, item elements sit directly under items with no wrapper, and the list
     * stays empty when none appear.
     */
    @ElementList(inline = true, name = "item", required = false)
    ArrayList<Item> items = new ArrayList<>();

    public String getItemsId() {
        return itemsId;
    }

    public void setItemsId(String itemsId) {
        this.itemsId = itemsId;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }
}
