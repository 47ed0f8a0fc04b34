/*
 * One avatar_items_type element, the level between AvatarItems and AvatarItemsDetails: it names an
 * avatar type by id and name and lists the detail groups under it. Its id attribute is
 * avatar_type_id, the same attribute name AvatarType reads, whereas the details use
 * avatar_items_type_id.
 */
package com.qualania.network.maindata.avataritems;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "avatar_items_type", strict = false)
public class AvatarItemsType {

    @Attribute(name = "avatar_type_id", required = false)
    private String avatar_type_id = "";

    @Attribute(name = "avatar_type_name", required = false)
    private String avatar_type_name = "";

    /**
     * Missing detail elements leave the initial empty list in place.
     */
    @ElementList(name="avatar_items_details", inline = true, required = false)
    private ArrayList<AvatarItemsDetails> avatarItemsDetails= new ArrayList<>();

    public String getAvatar_type_id() {
        return avatar_type_id;
    }

    public void setAvatar_type_id(String avatar_type_id) {
        this.avatar_type_id = avatar_type_id;
    }

    public String getAvatar_type_name() {
        return avatar_type_name;
    }

    public void setAvatar_type_name(String avatar_type_name) {
        this.avatar_type_name = avatar_type_name;
    }

    public ArrayList<AvatarItemsDetails> getAvatarItemsDetails() {
        return avatarItemsDetails;
    }

    public void setAvatarItemsDetails(ArrayList<AvatarItemsDetails> avatarItemsDetails) {
        this.avatarItemsDetails = avatarItemsDetails;
    }
}
