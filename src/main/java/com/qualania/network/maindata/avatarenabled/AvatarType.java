/*
 * Carries the id and name attributes of one avatar_type element as strings; both are optional, and
 * other content is ignored because the root is not strict.
 */
package com.qualania.network.maindata.avatarenabled;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "avatar_type", strict = false)
public class AvatarType
{
    /**
     * A missing attribute leaves the empty-string default rather than null.
     */
    @Attribute(name = "avatar_type_id", required = false)
    private String avatar_type_id = "";

    @Attribute(name = "avatar_name", required = false)
    private String avatar_name = "";

    public String getAvatar_type_id() {
        return avatar_type_id;
    }

    public void setAvatar_type_id(String avatar_type_id) {
        this.avatar_type_id = avatar_type_id;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }
}
