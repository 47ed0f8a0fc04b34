/*
 * Keeps a wallet element's text as an unparsed string; callers do any numeric conversion, and
 * missing text leaves it empty.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "wallet",strict = false)
public class WalletCoins {

    @Text(required = false)
    private String walletCoins = "";

    public String getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(String walletCoins) {
        this.walletCoins = walletCoins;
    }
}
