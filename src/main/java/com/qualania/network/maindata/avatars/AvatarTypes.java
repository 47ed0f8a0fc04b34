/*
 * Reads repeated avatar_type entries into an insertion-ordered map from each entry's
 * avatar_type_id attribute to its term_id value, so iteration follows document order.
 */
package com.qualania.network.maindata.avatars;

import java.util.LinkedHashMap;

import org.simpleframework.xml.ElementMap;

public class AvatarTypes {

    @ElementMap( entry = "avatar_type" ,attribute = true, key = "avatar_type_id" , value= "term_id", inline = true )
    private LinkedHashMap<String,String> avatarTypes = new LinkedHashMap<>();

    public LinkedHashMap<String, String> getAvatarTypes() {
        return avatarTypes;
    }

    public void setAvatarTypes(LinkedHashMap<String, String> avatarTypes) {
        this.avatarTypes = avatarTypes;
    }
}
