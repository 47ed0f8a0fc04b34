/*
 * Maps a "whatsapp_sticker" document, collecting its direct "tray" children into a list of Tray
 * objects. There is no setter, so only a read or edits to the returned list change it.
 */
package com.qualania.network.maindata.whatsappstickers;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "whatsapp_sticker" , strict = false)
public class StickersXml {

    public StickersXml()
    {
        traysList = new ArrayList<>();
    }

    @ElementList(inline = true,name = "tray",required = false)
    private ArrayList<Tray> traysList;

    public ArrayList<Tray> getTraysList() {
        return traysList;
    }
}
