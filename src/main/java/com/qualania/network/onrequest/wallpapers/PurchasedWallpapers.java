/*
 * Simple XML builds this from the meritum root, reading term and status from its attributes and
 * purchased from its optional wallpapers child. Because strict = false, any other attributes or
 * elements in the reply are skipped.
 */
package com.qualania.network.onrequest.wallpapers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply listing the user's purchased wallpapers; this is the type
 * WallpapersService.listPurchasedWallpapers parses into.
 */
@Root(name = "meritum", strict = false)
public class PurchasedWallpapers {
    @Attribute(name = "term", required = false)
    private String term;
    @Attribute(name = "status", required = false)
    private String status;
    /**
     * Both the element and its contents may be missing without failing the parse.
     */
    @Element(name = "wallpapers", required = false)
    private Purchased purchased;

    /**
     * These defaults stay when the reply omits the attribute or element, so a getter returns "" or
     * an empty Purchased instead of null unless a setter stored null.
     */
    public PurchasedWallpapers() {
        term = "";
        status = "";
        purchased = new Purchased();
    }

    public Purchased getPurchased() {
        return purchased;
    }

    public void setPurchased(Purchased purchased) {
        this.purchased = purchased;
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
