/*
 * Simple XML mapping that holds the text of a `wallet` element, nested in UserInfo, as a string.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 *
 * wallet coins element within user info xml data
 */
@Root(name = "wallet", strict = false)
public class WalletCoins {

    /**
     * Absent text leaves "" here.
     */
    @Text(required = false)
    private String walletCoins = "";

    public String getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(String walletCoins) {
        this.walletCoins = walletCoins;
    }
}
