/*
 * Parsed from the reply of the buyWallpaper call: a meritum element with ms, term and status
 * attributes, a wallpaper_id element holding an id as text, and a wallet element read as
 * WalletCoins. Strict mode is off, so other nodes are skipped.
 */
package com.qualania.network.onrequest.wallpapers;

import com.qualania.network.onrequest.WalletCoins;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class BuyWallpaperXml {
    @Attribute(name = "ms", required = false)
    private String ms;
    @Attribute(name = "term", required = false)
    private String term;
    @Attribute(name = "status", required = false)
    private String status;
    @Element(name = "wallpaper_id", required = false)
    private WallpaperId wallpaperId;
    /**
     * Only the element name wallet is fixed here; WalletCoins maps what is inside it.
     */
    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins;

    /**
     * Every field starts non-null, so a reply that omits any attribute or child still leaves empty
     * strings and blank WallpaperId and WalletCoins objects.
     */
    public BuyWallpaperXml() {
        ms = "";
        term = "";
        status = "";
        wallpaperId = new WallpaperId();
        walletCoins = new WalletCoins();
    }

    public WalletCoins getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(WalletCoins walletCoins) {
        this.walletCoins = walletCoins;
    }

    public WallpaperId getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(WallpaperId wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
