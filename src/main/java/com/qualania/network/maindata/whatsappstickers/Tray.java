/*
 * Holds one sticker tray read from a "tray" element. The element carries twelve optional
 * attributes: ids, name, price, publisher, license and privacy links, two store links, picture URL
 * and timestamp. Its inline "sticker" children are read into a list of Sticker objects. The class
 * exposes only getters, so after construction the values come from Simple XML filling the fields.
 * The list can also be changed through the object that getStickersList returns.
 */
package com.qualania.network.maindata.whatsappstickers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tray" , strict = false)
public class Tray
{

    /**
     * Every attribute starts as "" and the sticker list starts empty, so a tray whose element
     * omits any of them still returns non-null values.
     */
    public Tray()
    {
        stickersId = "";
        name = "";
        coinsPrice = "";
        identifier = "";
        publisherName = "";
        publisherUrl = "";
        licenseUrl = "";
        privacyUrl = "";
        iosStoreUrl = "";
        androidStoreUrl = "";
        pictureUrl = "";
        ts = "";
        stickersList = new ArrayList<>();
    }

    @Attribute(name = "stickers_id" , required = false)
    private String stickersId;

    @Attribute(name = "name" , required = false)
    private String name;

    /**
     * The price is kept as text, so it must be parsed before any numeric comparison.
     */
    @Attribute(name = "coins_price" , required = false)
    private String coinsPrice;

    /**
     * The field name differs from the XML name: the value comes from the "whatsapp_identifier"
     * attribute.
     */
    @Attribute(name = "whatsapp_identifier" , required = false)
    private String identifier;

    @Attribute(name = "publisher_name" , required = false)
    private String publisherName;

    @Attribute(name = "publisher_url" , required = false)
    private String publisherUrl;

    @Attribute(name = "license_agreement_url" , required = false)
    private String licenseUrl;

    @Attribute(name = "privacy_policy_url" , required = false)
    private String privacyUrl;

    @Attribute(name = "ios_store_url" , required = false)
    private String iosStoreUrl;

    @Attribute(name = "android_store_url" , required = false)
    private String androidStoreUrl;

    /**
     * The picture URL and ts are read from the same attribute names that Sticker uses for a single
     * sticker.
     */
    @Attribute(name = "pic_url" , required = false)
    private String pictureUrl;

    @Attribute(name = "ts" , required = false)
    private String ts;

    /**
     * inline = true means the "sticker" elements sit directly inside "tray", with no wrapping
     * element.
     */
    @ElementList(inline = true , name = "sticker" , required = false)
    private ArrayList<Sticker> stickersList;

    public String getStickersId() {
        return stickersId;
    }

    public String getName() {
        return name;
    }

    public String getCoinsPrice() {
        return coinsPrice;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getIosStoreUrl() {
        return iosStoreUrl;
    }

    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTs() {
        return ts;
    }

    public ArrayList<Sticker> getStickersList() {
        return stickersList;
    }
}
