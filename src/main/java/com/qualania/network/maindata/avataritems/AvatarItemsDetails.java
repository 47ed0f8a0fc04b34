/*
 * Middle level of the avatar item tree: one avatar_items_details element, under an
 * AvatarItemsType, that names an item type by id and name and holds its avatar_items_item
 * children. Absent attributes leave empty strings and an absent item list leaves an empty list, so
 * readers need no null checks unless a setter has stored null.
 */
package com.qualania.network.maindata.avataritems;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "avatar_items_details", strict = false)
public class AvatarItemsDetails {

    @Attribute(name = "avatar_items_type_id", required = false)
    private String avatar_items_type_id = "";

    @Attribute(name = "avatar_items_type_name", required = false)
    private String avatar_items_type_name = "";

    /**
     * Item elements appear directly inside this element, without a wrapper.
     */
    @ElementList(inline = true,name = "avatar_items_item", required = false)
    private ArrayList<AvatarItemsItem> avatarItemsItems = new ArrayList<>();

    public String getAvatar_items_type_id() {
        return avatar_items_type_id;
    }

    public void setAvatar_items_type_id(String avatar_items_type_id) {
        this.avatar_items_type_id = avatar_items_type_id;
    }

    public String getAvatar_items_type_name() {
        return avatar_items_type_name;
    }

    public void setAvatar_items_type_name(String avatar_items_type_name) {
        this.avatar_items_type_name = avatar_items_type_name;
    }

    public ArrayList<AvatarItemsItem> getAvatarItemsItems() {
        return avatarItemsItems;
    }

    public void setAvatarItemsItems(ArrayList<AvatarItemsItem> avatarItemsItems) {
        this.avatarItemsItems = avatarItemsItems;
    }
}
