package com.teldanix.adapters.profile;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.badges.Badge;

/**
 * Item that carries one badge inside a horizontal badges row.
 */
public class BadgeItem extends Item {
    private Badge badge;

    /**
     * The badge is stored as passed and read when the single badge cell is bound.
     */
    public BadgeItem(Badge badge) {
        this.badge = badge;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    // view type of a single badge
    @Override
    public int getTypeItem() {
        return 102;
    }
}
