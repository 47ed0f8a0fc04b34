/*
 * Leaf of the avatar item tree: one avatar_items_item element with its id, name and price, all
 * kept as the raw attribute strings.
 */
package com.qualania.network.maindata.avataritems;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "avatar_items_item", strict = false)
public class AvatarItemsItem {

    @Attribute(name = "avatar_items_id", required = false)
    private String avatar_items_id = "";

    @Attribute(name = "avatar_items_name", required = false)
    private String avatar_items_name = "";

    /**
     * The price stays text, so no number parsing happens at read time and non-numeric text is not
     * rejected here, unlike FaceItem, whose price is read as an int.
     */
    @Attribute(name = "avatar_price", required = false)
    private String avatar_price = "";

    public String getAvatar_items_id() {
        return avatar_items_id;
    }

    public void setAvatar_items_id(String avatar_items_id) {
        this.avatar_items_id = avatar_items_id;
    }

    public String getAvatar_items_name() {
        return avatar_items_name;
    }

    public void setAvatar_items_name(String avatar_items_name) {
        this.avatar_items_name = avatar_items_name;
    }

    public String getAvatar_price() {
        return avatar_price;
    }

    public void setAvatar_price(String avatar_price) {
        this.avatar_price = avatar_price;
    }
}
