/*
 * Maps one partner element's attributes (id, picture URL, ts, name and link URL) onto string
 * fields, each defaulting to an empty string when the attribute is missing, while strict=false
 * lets extra attributes pass without error. Unlike Picture, every field also has a setter, so the
 * object can be built or changed in code as well as filled by Simple XML.
 */
package com.qualania.network.maindata.partners;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "partner",strict = false)
public class Partner {

    @Attribute(name = "partner_id",required = false)
    private String partnerId = "";

    @Attribute(name = "pic_url",required = false)
    private String picUrl = "";

    /**
     * The ts attribute is stored as picChangeTime, the same mapping used in Picture and Einfo.
     */
    @Attribute(name = "ts",required = false)
    private String picChangeTime = "";

    @Attribute(name = "partner_name",required = false)
    private String partnerName = "";

    @Attribute(name = "partner_url",required = false)
    private String partnerUrl = "";

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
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

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    public void setPartnerUrl(String partnerUrl) {
        this.partnerUrl = partnerUrl;
    }
}
