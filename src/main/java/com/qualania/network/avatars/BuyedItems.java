package com.qualania.network.avatars;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the avatar item calls (buy, list purchased): status, term, the wallet balance and the
 * purchased item groups. Every field is optional.
 */
@Root(name = "meritum", strict = false)
public class BuyedItems {

    /**
     * Attributes default to "", so an absent status or term reads as an empty string, not null.
     */
    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String termId = "";
    /**
     * wallet is read as the text of a child element, unlike status and term, which are attributes.
     */
    @Element(name = "wallet", required = false)
    private String wallet = "";
    /**
     * An absent purchased_items element keeps this empty default, so the getter is not null.
     */
    @Element(name = "purchased_items", required = false)
    private PurchasedItems purchasedItems = new PurchasedItems();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public PurchasedItems getPurchasedItems() {
        return purchasedItems;
    }

    /**
     * Stores what it is given; passing null here replaces the non-null default kept for an absent
     * purchased_items.
     */
    public void setPurchasedItems(PurchasedItems purchasedItems) {
        this.purchasedItems = purchasedItems;
    }
}
