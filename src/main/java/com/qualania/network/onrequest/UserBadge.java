package com.qualania.network.onrequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Badge element within user info xml data. An empty type id means no new badge was earned.
 */
@Root(name = "badge", strict = false)
public class UserBadge {

    /**
     * Matched against the badge_type_id of the main-data badge catalogue; "" when absent.
     */
    @Attribute(name = "badge_type_id", required = false)
    private String typeId = "";

    public String getTypeId() {
        return typeId;
    }

    /**
     * The rule that "" means no new badge needs a non-null value; passing null here breaks it.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
