/*
 * List item that holds the badges for one horizontal row; its type 101 makes BadgesAdapter inflate
 * and bind it as a badge row.
 */
package com.teldanix.adapters.profile;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.badges.Badge;

import java.util.ArrayList;

public class BadgesRow extends Item {
    private ArrayList<Badge> badgeArrayList     = new ArrayList<>();

    public BadgesRow(ArrayList<Badge> badgeArrayList) {
        // Stores the given list itself, so later changes the caller makes to that list show up in
        // the row.
        this.badgeArrayList = badgeArrayList;
    }

    public ArrayList<Badge> getBadgeArrayList() {
        return badgeArrayList;
    }

    public void setBadgeArrayList(ArrayList<Badge> badgeArrayList) {
        this.badgeArrayList = badgeArrayList;
    }

    // view type of a badges row
    @Override
    public int getTypeItem() {
        return 101;
    }
}
