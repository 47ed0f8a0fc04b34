package com.teldanix.adapters.profilephotoandvideo;

import com.teldanix.adapters.general.Item;
import com.qualania.network.onrequest.usergalleryvideo.Video;

/**
 * Grid cell for one of the user's videos on the delete screen; view type 61. The clicked flag
 * marks the video as selected for deletion and starts unselected.
 */
public class VideosItem extends Item {
    private Video video;
    /**
     * The selection lives in the item, not the cell view, so it survives recycling of grid cells.
     */
    private boolean clicked = false;

    public VideosItem(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * This only changes the flag. The cell has to be rebound before the new selection appears.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    @Override
    public int getTypeItem() {
        // Must stay 61 so DeletePhotoOrVideoAdapter binds this cell with bindVideos.
        return 61;
    }
}
