/*
 * Holds one manager read from a manager XML element: optional string attributes for id, order,
 * country, picture, thumbnail and flag with their ts values, plus the manager_data children as a
 * list. A position name is kept alongside but is not bound to XML, so code outside parsing must
 * set it. The root is non-strict, so unrecognized attributes and elements are skipped.
 */
package com.qualania.network.maindata.clubteams;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "manager", strict = false)
public class Manager {
    /**
     * Each attribute here is optional; when absent, the field keeps its empty-string initializer
     * instead of becoming null.
     */
    @Attribute(name = "manager_id", required = false)
    private String managerId = "";
    /**
     * Stored as text, so any numeric ordering by it needs a parse first; comparing the strings
     * directly would put "10" before "9".
     */
    @Attribute(name = "ordnum", required = false)
    private String ordnum = "";
    @Attribute(name = "country_2iso", required = false)
    private String country2Iso = "";
    @Attribute(name = "picture", required = false)
    private String picture = "";
    @Attribute(name = "ts", required = false)
    private String ts = "";
    @Attribute(name = "thumbnail", required = false)
    private String thumbnail = "";
    @Attribute(name = "thumbnail_ts", required = false)
    private String thumbnailTs = "";
    @Attribute(name = "flag_ico", required = false)
    private String flagIco = "";
    @Attribute(name = "flag_ts", required = false)
    private String flagTs = "";
    /**
     * Inline list: manager_data elements appear straight under manager, and with none present the
     * list stays empty.
     */
    @ElementList(inline = true, name = "manager_data", required = false)
    private  ArrayList<ManagerData> managerData = new ArrayList<ManagerData>();

    /**
     * No annotation, so parsing never sets it; it is empty until setPositionName is called.
     */
    private  String positionName = "";

    public String getManagerId() {
        return managerId;
    }




    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getOrdnum() {
        return ordnum;
    }

    public void setOrdnum(String ordnum) {
        this.ordnum = ordnum;
    }

    public String getCountry2Iso() {
        return country2Iso;
    }

    public void setCountry2Iso(String country2Iso) {
        this.country2Iso = country2Iso;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Returns the stored list itself, so changes made through it change this Manager.
     */
    public  ArrayList<ManagerData> getManagerData() {
        return managerData;
    }

    public void setManagerData( ArrayList<ManagerData> managerData) {
        this.managerData = managerData;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailTs() {
        return thumbnailTs;
    }

    public void setThumbnailTs(String thumbnailTs) {
        this.thumbnailTs = thumbnailTs;
    }

    public String getFlagIco() {
        return flagIco;
    }

    public void setFlagIco(String flagIco) {
        this.flagIco = flagIco;
    }

    public String getFlagTs() {
        return flagTs;
    }

    public void setFlagTs(String flagTs) {
        this.flagTs = flagTs;
    }
}
