/*
 * Holds one sticker image read from the "image_id", "pic_url" and "ts" attributes of a "sticker"
 * element. Each value starts as an empty string.
 */
package com.qualania.network.maindata.whatsappstickers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "sticker" , strict = false )
public class Sticker {

    public Sticker() {
        this.imageId = "";
        this.pictureUrl = "";
        this.ts = "";
    }

    @Attribute(name = "image_id" , required = false)
    private String imageId;

    @Attribute(name = "pic_url" , required = false)
    private String pictureUrl;

    @Attribute(name = "ts" , required = false)
    private String ts;

    /**
     * This is the only setter. The picture URL can be replaced after reading, while the image id
     * and ts change only through an XML read.
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTs() {
        return ts;
    }
}
