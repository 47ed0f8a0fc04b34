package com.qualania.network.onrequest.galleriesbypageid;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One thumbnail of a gallery. Both attributes default to "", which is also what a padding
 * thumbnail made with the no-argument constructor holds.
 */
@Root(name = "thumbnail", strict = false)
public class Thumbnail {
    @Attribute(name = "url", required = false)
    private String url = "";
    /**
     * Kept as raw text; callers append it to the url and use it as the image cache signature.
     */
    @Attribute(name = "ts", required = false)
    private String ts = "";

    public Thumbnail() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * For ts "5" the cache signature is "5"; a changed ts gives a new signature, so the image
     * loads again.
     */
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
