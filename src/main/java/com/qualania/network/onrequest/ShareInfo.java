/*
 * Maps a `share_info` element to its two child objects, `share_points` and `share_coins`; unknown
 * children are skipped because strict is false.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 *
 * Share information about the share rewards
 */
@Root(name = "share_info", strict = false)
public class ShareInfo {

    /**
     * Pre-built defaults mean a missing child yields an object with empty text, not null, so
     * callers can chain getters.
     */
    @Element(name = "share_points", required = false)
    private SharePoints sharePoints = new SharePoints();
    @Element(name = "share_coins", required = false)
    private ShareCoins shareCoins = new ShareCoins();

    public SharePoints getSharePoints() {
        return sharePoints;
    }

    public void setSharePoints(SharePoints sharePoints) {
        this.sharePoints = sharePoints;
    }

    public ShareCoins getShareCoins() {
        return shareCoins;
    }

    public void setShareCoins(ShareCoins shareCoins) {
        this.shareCoins = shareCoins;
    }
}
