/*
 * Maps one elInfo element of an extraInfo block: an info id and value, a term id, a picture URL
 * and ts. All of these are kept as strings that default to empty when the attribute is absent.
 * Each field has a matching getter and setter.
 */
package com.qualania.network.maindata.playerinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "elInfo",strict = false)
public class Einfo {

    @Attribute(name = "infoID",required = false)
    private String infoID = "";

    @Attribute(name = "infoValue",required = false)
    private String infoValue = "";

    @Attribute(name = "termID",required = false)
    private String termID = "";


    /**
     * XML attribute names are case-sensitive, so the source must spell this attribute exactly
     * picuRL for it to be read.
     */
    @Attribute(name = "picuRL",required = false)
    private String picuRL = "";

    @Attribute(name = "ts",required = false)
    private String picChangeTime = "";

    public String getInfoID() {
        return infoID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }

    public String getTermID() {
        return termID;
    }

    public void setTermID(String termID) {
        this.termID = termID;
    }

    public String getPicuRL() {
        return picuRL;
    }

    public void setPicuRL(String picuRL) {
        this.picuRL = picuRL;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }
}
