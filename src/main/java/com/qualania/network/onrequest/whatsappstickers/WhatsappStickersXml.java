/*
 * Maps the meritum root of the stickers reply. Status and term come from attributes, while the
 * purchased pack, wallet and sticker id list come from child elements. Every field is optional and
 * starts with a non-null default, so a reply that omits a part still gives an empty string or an
 * empty Stickers.
 */
package com.qualania.network.onrequest.whatsappstickers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class WhatsappStickersXml {

    @Attribute(name = "status", required = false)
    private String status = "";
    /**
     * Nested holder whose list fills from the stickers_id entries inside this element.
     */
    @Element(name = "stickers", required = false)
    private Stickers stickers = new Stickers();
    @Element(name = "purchased_pack", required = false)
    private String purchasedPack = "";
    @Element(name = "wallet", required = false)
    private String wallet = "";
    @Attribute(name = "term", required = false)
    private String term = "";

    public String getTerm() {
        return term;
    }

    public String getPurchasedPack() {
        return purchasedPack;
    }

    public String getWallet() {
        return wallet;
    }

    public String getStatus() {
        return status;
    }

    public Stickers getStickers() {
        return stickers;
    }

}
