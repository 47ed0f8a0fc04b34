/*
 * Holds the entries of a badges element as a list of BadgeUserAdd objects, with a getter and a
 * setter. The constructor starts the list empty.
 */
package com.mivivan.network.userAdd;

import com.mivivan.network.pojo.BadgeUserAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "badges", strict = false)
public class Badges {

    /**
     * Inline means badge children sit directly under badges with no wrapper. Optional, so a badges
     * element with no entries still parses.
     */
    @ElementList(name = "badge", inline = true, required = false)
    private ArrayList<BadgeUserAdd> badgeUserAdd;

    public Badges() {
        badgeUserAdd = new ArrayList<>();
    }

    public ArrayList<BadgeUserAdd> getBadgeUserAdd() {
        return badgeUserAdd;
    }

    public void setBadgeUserAdd(ArrayList<BadgeUserAdd> badgeUserAdd) {
        this.badgeUserAdd = badgeUserAdd;
    }
}
