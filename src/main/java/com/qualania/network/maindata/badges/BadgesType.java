/*
 * Wraps a badge_type element whose badge children sit directly under it, with no wrapper element,
 * and parses each one into a Badge in a list that stays empty if none appear.
 */
package com.qualania.network.maindata.badges;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "badge_type", strict = false)
public class BadgesType {
    @ElementList(inline = true, name = "badge", required = false)
    private ArrayList<Badge> badgeArrayList = new ArrayList<Badge>();

    public ArrayList<Badge> getBadgeArrayList() {
        return badgeArrayList;
    }

    public void setBadgeArrayList(ArrayList<Badge> badgeArrayList) {
        this.badgeArrayList = badgeArrayList;
    }
}
