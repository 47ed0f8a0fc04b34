/*
 * Groups a store link with a list of StickerPacks. Unlike the XML classes around it, it carries no
 * Simple XML annotations, so its values come only through the setters.
 */
package com.qualania.network.maindata.whatsappstickers;

import java.util.ArrayList;
import java.util.List;

public class Contents {


    private String android_play_store_link;

    public String getAndroid_play_store_link() {
        return android_play_store_link;
    }

    public void setAndroid_play_store_link(String android_play_store_link) {
        this.android_play_store_link = android_play_store_link;
    }

    private List<StickerPacks> sticker_packs;

    /**
     * Defaults keep both getters from returning null: the link starts as "" and the pack list
     * starts empty.
     */
    public Contents()
    {
        android_play_store_link = "";
        sticker_packs = new ArrayList<>();
    }

    public List<StickerPacks> getSticker_packs() {
        return sticker_packs;
    }

    public void setSticker_packs(List<StickerPacks> sticker_packs) {
        this.sticker_packs = sticker_packs;
    }
}
