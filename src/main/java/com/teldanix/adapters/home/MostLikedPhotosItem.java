package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.homepage.MediaInfo;

import java.util.ArrayList;

/**
 * Home list row carrying the most liked gallery photos; it reports view type 209 to the home
 * adapter.
 */
public class MostLikedPhotosItem extends Item {
    /**
     * The list is stored as passed, not copied. Later changes the caller makes to it show up in
     * this row.
     */
    ArrayList<MediaInfo> mediaInfos;

    public MostLikedPhotosItem(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public ArrayList<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    @Override
    public int getTypeItem() {
        // View type code; must stay unique among home item types.
        return 209;
    }
}
