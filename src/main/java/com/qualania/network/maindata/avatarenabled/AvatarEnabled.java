/*
 * Holds the avatar_type children of an avatar_enabled element as AvatarType objects, read directly
 * from the element with no wrapping list element.
 */
package com.qualania.network.maindata.avatarenabled;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "avatar_enabled", strict = false)
public class AvatarEnabled {

    /**
     * An element with no avatar_type children leaves the initial empty list.
     */
    @ElementList(name="avatar_type", inline = true, required = false)
    private ArrayList<AvatarType> avatarTypes = new ArrayList<>();

    public ArrayList<AvatarType> getAvatarTypes() {
        return avatarTypes;
    }

    public void setAvatarTypes(ArrayList<AvatarType> avatarTypes) {
        this.avatarTypes = avatarTypes;
    }
}
