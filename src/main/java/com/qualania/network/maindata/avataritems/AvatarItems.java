/*
 * Top level of the avatar item tree: an avatar_items element whose avatar_items_type children,
 * each holding details that hold single items, are collected in document order.
 */
package com.qualania.network.maindata.avataritems;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "avatar_items", strict = false)
public class AvatarItems {

    /**
     * Inline, so the type elements sit directly under avatar_items.
     */
    @ElementList(inline = true, name = "avatar_items_type", required = false)
    private ArrayList<AvatarItemsType> avatarItemsTypes = new ArrayList<>();

    public ArrayList<AvatarItemsType> getAvatarItemsTypes() {
        return avatarItemsTypes;
    }

    public void setAvatarItemsTypes(ArrayList<AvatarItemsType> avatarItemsTypes) {
        this.avatarItemsTypes = avatarItemsTypes;
    }
}
