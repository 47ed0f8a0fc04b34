/*
 * Maps a gallery_data element: its metadata comes from attributes, while its MediaInfo items come
 * from repeated media_info children. HomeGalleryData objects are listed by HomeGalleryNew. Missing
 * attributes leave empty strings and a missing media list leaves an empty list, so no getter
 * returns null unless a setter stored it.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "gallery_data", strict = false)
public class HomeGalleryData {
    /**
     * All metadata are XML attributes, not child elements, so moving a value to an element in the
     * feed requires switching the annotation.
     */
    @Attribute(name = "gallery_id",required = false)
    private String galleryId = "";
    @Attribute(name = "app_id",required = false)
    private String appId = "";
    @Attribute(name = "gallery_type",required = false)
    private String galleryType = "";
    @Attribute(name = "gallery_name",required = false)
    private String galleryName = "";
    /**
     * Stored in desc from the description attribute.
     */
    @Attribute(name = "description",required = false)
    private String desc = "";
    /**
     * Dates are left as raw text; any comparison or formatting is up to callers.
     */
    @Attribute(name = "start_date",required = false)
    private String startDate = "";
    @Attribute(name = "end_date",required = false)
    private String endDate = "";
    /**
     * The active flag is text too, not a boolean, and is never interpreted here.
     */
    @Attribute(name = "active",required = false)
    private String active = "";
    /**
     * Media items are child elements listed inline, one per media_info, kept in document order.
     */
    @ElementList(inline = true, name = "media_info",required = false)
    private ArrayList<MediaInfo> mediaInfos = new ArrayList<>();

    public ArrayList<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public void setGalleryType(String galleryType) {
        this.galleryType = galleryType;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
