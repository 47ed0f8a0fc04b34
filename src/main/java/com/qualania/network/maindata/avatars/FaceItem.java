/*
 * One face item read from an item element: its id, picture URL, picture change time and price come
 * from attributes, while the purchased flag is set only by code.
 */
package com.qualania.network.maindata.avatars;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Strict keeps its default of true here, unlike the non-strict roots elsewhere in these mappings.
 */
@Root(name = "item")
public class FaceItem {

    @Attribute(name = "item_id", required = false)
    private String idemId = "";

    @Attribute(name = "pic_url", required = false)
    private String itemUrl = "";

    @Attribute(name = "pic_change_time", required = false)
    private String itemUrlTimeStamp = "";

    /**
     * The attribute text is converted to an int; an absent attribute leaves 0.
     */
    @Attribute(name = "price", required = false)
    private int price = 0;

    /**
     * Not annotated, so parsing never touches it; it stays false until setItemPurchased is called.
     */
    private boolean itemPurchased = false;

    public boolean isItemPurchased() {
        return itemPurchased;
    }

    public void setItemPurchased(boolean itemPurchased) {
        this.itemPurchased = itemPurchased;
    }

    public String getIdemId() {
        return idemId;
    }

    public void setIdemId(String idemId) {
        this.idemId = idemId;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemUrlTimeStamp() {
        return itemUrlTimeStamp;
    }

    public void setItemUrlTimeStamp(String itemUrlTimeStamp) {
        this.itemUrlTimeStamp = itemUrlTimeStamp;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
