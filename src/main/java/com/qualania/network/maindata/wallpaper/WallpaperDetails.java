/*
 * Holds one wallpaper read from the attributes of a "wallpaper" element: id, name, description,
 * picture URL, timestamp and price. Every XML field is optional and is initialised to "". The
 * class also carries a purchased flag that is not part of the XML mapping. That flag can only
 * change through its setter.
 */
package com.qualania.network.maindata.wallpaper;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "wallpaper" , strict = false)
public class WallpaperDetails
{

    /**
     * Defaults are set before Simple XML fills the fields, so any attribute absent from the
     * element stays "" and the purchased flag starts as false.
     */
    public WallpaperDetails()
    {
        wallpaperId = "";
        name = "";
        description = "";
        picUrl = "";
        picChangeTime = "";
        wallpaper_price = "";
        wallpaperPurchased = false;
    }

    @Attribute(name = "wallpaper_id" , required = false)
    private String wallpaperId;

    @Attribute(name = "name" , required = false)
    private String name;

    @Attribute(name = "description" , required = false)
    private String description;

    /**
     * The picture address is stored as text exactly as received, with no URL check.
     */
    @Attribute(name = "pic_url" , required = false)
    private String picUrl;

    /**
     * The field name differs from the XML name: the value comes from the "ts" attribute.
     */
    @Attribute(name = "ts" , required = false)
    private String picChangeTime;

    /**
     * The price comes from the "price" attribute and is stored as text, so arithmetic on it needs
     * a numeric parse first.
     */
    @Attribute(name = "price" , required = false)
    private String wallpaper_price;

    /**
     * This field has no Simple XML annotation, so reading XML never sets it. It stays false from
     * the constructor until setWallpaperPurchased changes it.
     */
    private boolean wallpaperPurchased;

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }

    public String getWallpaper_price() {
        return wallpaper_price;
    }

    public void setWallpaper_price(String wallpaper_price) {
        this.wallpaper_price = wallpaper_price;
    }

    public boolean isWallpaperPurchased() {
        return wallpaperPurchased;
    }

    public void setWallpaperPurchased(boolean wallpaperPurchased) {
        this.wallpaperPurchased = wallpaperPurchased;
    }
}
