/*
 * Holds the sticker ids read from a stickers element; each inline stickers_id entry becomes one
 * string in the list.
 */
package com.qualania.network.onrequest.whatsappstickers;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "stickers", strict = false)
public class Stickers {

    /**
     * Starts empty, so a reply with no stickers_id entries gives an empty list rather than null.
     */
    @ElementList(entry = "stickers_id", inline = true, required = false)
    private ArrayList<String> stickerIdsList = new ArrayList<>();

    public ArrayList<String> getStickerIdsList() {
        return stickerIdsList;
    }
}
