/*
 * Maps a meritum XML response from the video gallery service: three root attributes plus optional
 * video_id, user_info, video and videos children. Strict mode is off, so unknown nodes are
 * ignored. Absent nodes keep their starting values, which are empty strings or freshly built
 * objects.
 */
package com.qualania.network.onrequest.usergalleryvideo;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
@SuppressWarnings("unused")
public class UserGalleryVideoXml {
    @Attribute(name = "term", required = false)
    private String term = "";
    @Attribute(name = "ms", required = false)
    private String ms = "";
    @Attribute(name = "status", required = false)
    private String status = "";

    /**
     * Read from the text of a video_id child element, unlike ms, term and status, which are
     * attributes of the root.
     */
    @Element(name = "video_id", required = false)
    private String videoID = "";
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();
    @Element(name = "video", required = false)
    private Video video = new Video();
    /**
     * Holds the video list and the more_pages value for paging; setVideos replaces it as a whole
     * and accepts null.
     */
    @Element(name = "videos", required = false)
    private Videos videos = new Videos();

    public Video getVideo() {
        return video;
    }

    public String getTerm() {
        return term;
    }

    public String getVideoID() {
        return videoID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }

}
