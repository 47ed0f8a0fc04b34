/*
 * Maps the meritum reply to a like request. ms, status and term come from attributes of the root.
 * The three item ids, liked and the like count come from child elements, and user_info is read
 * into a nested UserInfo. Every part is optional and unknown parts are ignored, so whatever is
 * absent keeps its empty default. UserLikeService returns this type for its news, image and video
 * calls.
 */
package com.qualania.network.onrequest.usercountlikes;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class UserCountLikesXml {

    /**
     * ms and status are attributes on the meritum root itself, not child elements, so text in a
     * child element of the same name would not fill them.
     */
    @Attribute(name = "ms", required = false)
    private String ms = "";

    @Attribute(name = "status", required = false)
    private String status = "";

    @Element(name = "video_id", required = false)
    private String video_id = "";

    @Element(name = "gallery_picture_id", required = false)
    private String gallery_picture_id = "";

    @Element(name = "news_id", required = false)
    private String news_id = "";

    @Element(name = "liked", required = false)
    private String liked = "";

    /**
     * This is read from the counts element as a raw string. It has a getter but no setter, so only
     * the parser fills it. If counts is absent the value is an empty string, which
     * Integer.parseInt rejects, so check it before parsing.
     */
    @Element(name = "counts", required = false)
    private String likesCount ="";

    /**
     * term is declared among the elements but read as a root attribute. The mapping goes by
     * annotation and name, not by field order.
     */
    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * The field starts as a fresh UserInfo, so getUserInfo does not return null when the reply has
     * no user_info element.
     */
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();


    public String getLikesCount() {
        return likesCount;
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

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getGallery_picture_id() {
        return gallery_picture_id;
    }

    public void setGallery_picture_id(String gallery_picture_id) {
        this.gallery_picture_id = gallery_picture_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
