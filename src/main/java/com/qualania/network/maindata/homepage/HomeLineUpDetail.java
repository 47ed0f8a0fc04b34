/*
 * Describes one lineup entry through three optional attributes: an id, a ts value and a picture
 * URL.
 */
package com.qualania.network.maindata.homepage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "lineup_detail", strict = false)
public class HomeLineUpDetail {
    @Attribute(name = "lineup_id", required = false)
    private String lineUpId = "";
    /**
     * The ts attribute is kept in picTs and left as unparsed text.
     */
    @Attribute(name = "ts", required = false)
    private String picTs = "";
    /**
     * Missing attributes leave empty strings, so callers should check for empty before using the
     * URL.
     */
    @Attribute(name = "pic_url", required = false)
    private String picUrl = "";

    public String getLineUpId() {
        return lineUpId;
    }

    public void setLineUpId(String lineUpId) {
        this.lineUpId = lineUpId;
    }

    public String getPicTs() {
        return picTs;
    }

    public void setPicTs(String picTs) {
        this.picTs = picTs;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
