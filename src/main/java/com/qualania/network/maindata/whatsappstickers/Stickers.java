/*
 * Holds one sticker file name, read from the "android" attribute of an "image_file" element. It
 * starts as an empty string.
 */
package com.qualania.network.maindata.whatsappstickers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "image_file" ,strict = false)
public class Stickers
{

    @Attribute(name = "android" ,required = false)
    private String image_file;

    public String getImage_file() {
        return image_file;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public Stickers()
    {
        image_file = "";
    }
}
