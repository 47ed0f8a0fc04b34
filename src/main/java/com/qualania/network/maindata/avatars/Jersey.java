/*
 * One jersey option taken from the attributes of a jersey element: an item id, a color_number and
 * color_name, a picture URL with its change time, and the coords_name and coords_number strings.
 * Every attribute is optional and kept as text, so an absent one reads as the empty string.
 */
package com.qualania.network.maindata.avatars;

import org.simpleframework.xml.Attribute;

public class Jersey {

    @Attribute(name = "item_id", required = false)
    private String itemId = "";

    /**
     * The field and its accessors share the colorNUmber spelling, so callers use getColorNUmber
     * and setColorNUmber.
     */
    @Attribute(name = "color_number", required = false)
    private String colorNUmber = "";

    @Attribute(name = "color_name", required = false)
    private String colorName = "";

    @Attribute(name = "pic_url", required = false)
    private String picUrl = "";


    /**
     * Kept beside picUrl as the raw pic_change_time text, as FaceItem does.
     */
    @Attribute(name = "pic_change_time", required = false)
    private String picUrlTimeStamp = "";

    /**
     * The coords values are stored exactly as read, with no parsing or validation.
     */
    @Attribute(name = "coords_name", required = false)
    private String coordinatesName = "";

    @Attribute(name = "coords_number", required = false)
    private String coordinatesNumber = "";

    public String getCoordinatesName() {
        return coordinatesName;
    }

    public void setCoordinatesName(String coordinatesName) {
        this.coordinatesName = coordinatesName;
    }

    public String getCoordinatesNumber() {
        return coordinatesNumber;
    }

    public void setCoordinatesNumber(String coordinatesNumber) {
        this.coordinatesNumber = coordinatesNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getColorNUmber() {
        return colorNUmber;
    }

    public void setColorNUmber(String colorNUmber) {
        this.colorNUmber = colorNUmber;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlTimeStamp() {
        return picUrlTimeStamp;
    }

    public void setPicUrlTimeStamp(String picUrlTimeStamp) {
        this.picUrlTimeStamp = picUrlTimeStamp;
    }
}
