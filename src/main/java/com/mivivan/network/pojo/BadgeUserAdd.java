/*
 * Maps one badge XML element, reading its badge_type_id and date_achieved attributes as raw
 * strings. Because strict = false, unmapped attributes or children are ignored, and a missing
 * attribute leaves its field as the empty string.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="badge", strict = false)
public class BadgeUserAdd {

    @Attribute(name = "badge_type_id",required = false)
    private String badgeTypeId = "";

    @Attribute(name = "date_achieved",required = false)
    private String dateAchieved = "";

    public String getBadgeTypeId() {
        return badgeTypeId;
    }

    public void setBadgeTypeId(String badgeTypeId) {
        this.badgeTypeId = badgeTypeId;
    }

    public String getDateAchieved() {
        return dateAchieved;
    }

    public void setDateAchieved(String dateAchieved) {
        this.dateAchieved = dateAchieved;
    }

}
