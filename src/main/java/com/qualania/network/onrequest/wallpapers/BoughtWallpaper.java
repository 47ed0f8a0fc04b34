/*
 * Maps a meritum response about a wallpaper: ms, term and status root attributes plus wallpaper_id
 * and wallet children, with unknown nodes skipped. Its fields and annotations are the same as
 * BuyWallpaperXml's.
 */
package com.qualania.network.onrequest.wallpapers;

import com.qualania.network.onrequest.WalletCoins;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class BoughtWallpaper {
    @Attribute(name = "ms", required = false)
    private String ms;
    @Attribute(name = "term", required = false)
    private String term;
    @Attribute(name = "status", required = false)
    private String status;
    /**
     * Parsed through WallpaperId, which takes the element's text as the id.
     */
    @Element(name = "wallpaper_id", required = false)
    private WallpaperId wallpaperId;
    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins;


    /**
     * Fills every field before parsing, so any attribute or child missing from the reply reads as
     * an empty string or a blank object rather than null.
     */
    public BoughtWallpaper() {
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
