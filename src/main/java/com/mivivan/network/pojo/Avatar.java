package com.mivivan.network.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The user's avatar in a <meritum> reply (login, user add, e-mail and avatar replies): the image
 * URL and its time stamp, both "" when absent. Callers append the time stamp to the URL so a
 * changed avatar gets a new address.
 */
@Root(name = "avatar", strict = false)
public class Avatar {

    /**
     * With required = false a reply without the attribute still parses, and the field keeps its ""
     * default. The same holds for "ts" below.
     */
    @Attribute(name = "url", required = false)
    private String imageUrl = "";

    @Attribute(name = "ts", required = false)
    private String timeStamp = "";

    public Avatar() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
