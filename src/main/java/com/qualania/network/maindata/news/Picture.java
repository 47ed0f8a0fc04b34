/*
 * Maps one prev_picture element whose data lives entirely in its attributes: width, height, URL,
 * ts, ratio and uid. Values such as pic_width stay raw strings. Because strict is false and every
 * attribute is optional, unknown attributes are ignored and missing ones read back as empty
 * strings. The class only offers getters, so Simple XML fills the private fields directly after
 * the no-argument constructor runs.
 */
package com.qualania.network.maindata.news;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "prev_picture",strict = false)
public class Picture {

    @Attribute(name = "pic_width",required = false)
    private String picWidth = "";

    @Attribute(name = "pic_height",required = false)
    private String picHeight = "";

    @Attribute(name = "pic_url",required = false)
    private String picURL = "";

    @Attribute(name = "ts",required = false)
    private String picChangeTime = "";

    @Attribute(name = "pic_ratio",required = false)
    private String picRatio = "";

    @Attribute(name = "pic_uid",required = false)
    private String picUid = "";


    //region Constructors
    public Picture() {
    }
    //endregion


    //region Getters


    public String getPicRatio() {
        return picRatio;
    }

    public String getPicUid() {
        return picUid;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }
    //endregion
}
