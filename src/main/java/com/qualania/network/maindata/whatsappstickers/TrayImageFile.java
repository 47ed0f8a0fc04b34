/*
 * Holds a tray icon file name, read from the "android" attribute of a "tray_image_file" element
 * nested inside StickerPacks. It starts as an empty string.
 */
package com.qualania.network.maindata.whatsappstickers;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "tray_image_file" ,strict = false)
public class TrayImageFile {

    @Attribute(name = "android" , required = false)
    private String tray_image_file;

    public String getTray_image_file() {
        return tray_image_file;
    }

    public void setTray_image_file(String tray_image_file) {
        this.tray_image_file = tray_image_file;
    }


    public TrayImageFile()
    {
        tray_image_file="";
    }

}
