package com.teldanix.adapters.videostream;

import com.teldanix.adapters.general.Item;
import com.qualania.network.onrequest.usergalleryvideo.Video;

/**
 * Row of the video feed; VideoStreamAdapter hands its video to VideoViewHolder.onBind.
 */
public class VideoItem extends Item {
    private Video video;

    public VideoItem(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public int getTypeItem() {
        // Type code 66 must stay distinct from the other row codes in any adapter that mixes it
        // with them.
        return 66;
    }
}
