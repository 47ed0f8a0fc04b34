package com.teldanix.dialogs;

import com.qualania.network.onrequest.UserBadge;

/**
 * Lets a caller hand a newly earned UserBadge to whatever component displays it.
 */
public interface BadgeInterface {
    void showBadge(UserBadge userBadge);
}
