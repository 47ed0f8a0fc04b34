/*
 * Simple XML mapping that keeps the text of a `share_coins` element as an unparsed string.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * post share coin element within share info element
 */
@Root(name = "share_coins", strict = false)
public class ShareCoins {

    /**
     * Absent text leaves "", unlike the "0" default used for reward coins.
     */
    @Text(required = false)
    private String shareCoins = "";

    public String getShareCoins() {
        return shareCoins;
    }

    public void setShareCoins(String shareCoins) {
        this.shareCoins = shareCoins;
    }
}
