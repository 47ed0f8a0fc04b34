/*
 * Maps a sticker pack from an XML "element" whose values are child elements rather than
 * attributes. Most values are plain text. The "tray_image_file" child is read into a nested
 * TrayImageFile, and a "stickers" child is read into a list of Stickers. Three further fields are
 * not mapped to XML at all and are filled only through their setters. Every mapped field has a
 * getter and a setter, so a pack can also be built by hand.
 */
package com.qualania.network.maindata.whatsappstickers;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "element" , strict = false)
public class StickerPacks
{

    /**
     * The constructor pre-fills every XML-mapped field, including a fresh TrayImageFile and an
     * empty sticker list, so those getters return non-null values when an element is absent. The
     * three unannotated fields further down are not set here and start as null.
     */
    public StickerPacks() {
        this.identifier = "";
        this.license_agreement_website = "";
        this.name = "";
        this.privacy_policy_website = "";
        this.publisher = "";
        this.publisher_website = "";
        this.tray_image_file_object = new TrayImageFile();
        this.image_data_version = "";
        this.stickers = new ArrayList<>();
    }




    /**
     * Each text field is optional (required = false); a missing child element leaves the empty
     * string from the constructor.
     */
    @Element(name = "identifier" , required = false)
    private String identifier;

    @Element(name = "license_agreement_website" , required = false)
    private String license_agreement_website;

    @Element(name = "name" , required = false)
    private String name;

    @Element(name = "privacy_policy_website" , required = false)
    private String privacy_policy_website;

    @Element(name = "publisher" , required = false)
    private String publisher;

    @Element(name = "publisher_website" , required = false)
    private String publisher_website;

    /**
     * The "tray_image_file" child is read as a nested TrayImageFile, and its own "android"
     * attribute carries the file name.
     */
    @Element(name = "tray_image_file" , required = false)
    private TrayImageFile tray_image_file_object;

    @Element(name = "image_data_version" , required = false)
    private String image_data_version;

    /**
     * This list is not inline, so its entries sit inside a wrapping "stickers" element, each one
     * read as a Stickers object. If the wrapper is absent, the empty list from the constructor
     * remains.
     */
    @ElementList(name = "stickers" , required = false)
    private List<Stickers> stickers;

    /**
     * This setter writes the plain-text tray_image_file field below, not the TrayImageFile object
     * read from XML, so getTray_image_file_object is unaffected.
     */
    public void setTray_image_file(String tray_image_file) {
        this.tray_image_file = tray_image_file;
    }

    /**
     * These three fields have no Simple XML annotation, so reading XML never fills them. They hold
     * only what their setters store and are null until then.
     */
    private String stickers_pack_id;
    private String tray_image_file;
    private String coins_price;

    public String getStickers_pack_id() {
        return stickers_pack_id;
    }

    public void setStickers_pack_id(String stickers_pack_id) {
        this.stickers_pack_id = stickers_pack_id;
    }

    public String getCoins_price() {
        return coins_price;
    }

    public void setCoins_price(String coins_price) {
        this.coins_price = coins_price;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLicense_agreement_website(String license_agreement_website) {
        this.license_agreement_website = license_agreement_website;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivacy_policy_website(String privacy_policy_website) {
        this.privacy_policy_website = privacy_policy_website;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPublisher_website(String publisher_website) {
        this.publisher_website = publisher_website;
    }

    public void setImage_data_version(String image_data_version) {
        this.image_data_version = image_data_version;
    }

    /**
     * Passing null here replaces the constructor's empty list, after which getStickers returns
     * null.
     */
    public void setStickers(List<Stickers> stickers) {
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLicense_agreement_website() {
        return license_agreement_website;
    }

    public String getName() {
        return name;
    }

    public String getPrivacy_policy_website() {
        return privacy_policy_website;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisher_website() {
        return publisher_website;
    }

    public TrayImageFile getTray_image_file_object() {
        return tray_image_file_object;
    }

    public String getImage_data_version() {
        return image_data_version;
    }

    public List<Stickers> getStickers() {
        return stickers;
    }




    /**
     * This setter replaces the nested object from the XML read; passing null makes
     * getTray_image_file_object return null, unlike the constructor default.
     */
    public void setTray_image_file_object(TrayImageFile tray_image_file_object) {
        this.tray_image_file_object = tray_image_file_object;
    }
}
