/*
 * Maps a picURL element that has picWidth and ts attributes and the address as its text. @Text
 * puts the element's body into url, while the attributes fill the other two fields. Any missing
 * part reads back as an empty string.
 */
package com.qualania.network.maindata.playerinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "picURL",strict = false)
public class PicUrl {

    @Attribute(name = "picWidth",required = false)
    private String picWidth = "";

    @Attribute(name = "ts",required = false)
    private String picChangeTime = "";

    @Text(required = false)
    private String url = "";

    public String getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
