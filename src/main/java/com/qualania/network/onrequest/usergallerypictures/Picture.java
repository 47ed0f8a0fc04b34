/*
 * Maps one picture element. Most data comes from string attributes, and the element's text goes
 * into pictureName. Two fields, view_type and localCountViews, have no annotation and exist only
 * in memory. Counts, ids, flags and timestamps are kept as raw strings that callers must parse.
 * Every mapped part is optional and unknown parts are ignored, so missing attributes leave empty
 * strings. Pictures gathers these objects into an inline list.
 */
package com.qualania.network.onrequest.usergallerypictures;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "picture", strict = false)
public class Picture {

    /**
     * These are the values for view_type. They are never read from XML.
     */
    public enum VIEW_TYPE {
        INIT, NEXT
    }

    @Attribute(name = "id", required = false)
    private String id = "";

    @Attribute(name = "gallery_id", required = false)
    private String galleryId = "";

    @Attribute(name = "gallery_name", required = false)
    private String galleryName = "";

    @Attribute(name = "description", required = false)
    private String description = "";

    @Attribute(name = "datetime", required = false)
    private String dateTime = "";

    @Attribute(name = "approved", required = false)
    private String approved = "";

    @Attribute(name = "url", required = false)
    private String url = "";

    /**
     * ts goes with url, as tmb_ts goes with tmb_url and avatar_ts with avatar_url. Each pair is
     * stored as two independent strings.
     */
    @Attribute(name = "ts", required = false)
    private String ts = "";

    @Attribute(name = "tmb_url", required = false)
    private String thumbnailUrl = "";

    @Attribute(name = "tmb_ts", required = false)
    private String thumbnailTs = "";

    @Attribute(name = "tag", required = false)
    private String tag = "";

    /**
     * count_views, count_comments and count_likes stay strings. A missing attribute gives an empty
     * string, which Integer.parseInt throws on, so check for it before parsing.
     */
    @Attribute(name = "count_views", required = false)
    private String countViews = "";

    @Attribute(name = "count_comments", required = false)
    private String countComments = "";

    @Attribute(name = "count_likes", required = false)
    private String countLikes = "";

    @Attribute(name = "folder", required = false)
    private String folder = "";

    @Attribute(name = "user_id", required = false)
    private String userId = "";

    @Attribute(name = "user_liked", required = false)
    private String userLiked = "";

    @Attribute(name = "user_nick", required = false)
    private String userNick = "";

    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";

    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";

    /**
     * pic_name and thumb_name, like gallery_id and gallery_name, have getters only, so only the
     * parser sets them.
     */
    @Attribute(name = "pic_name", required = false)
    private String picName = "";

    @Attribute(name = "thumb_name", required = false)
    private String thumbName = "";


    /**
     * This is the element's text content, kept apart from the pic_name attribute. A picture can
     * carry both, and they may differ.
     */
    @Text(required = false)
    private String pictureName = "";

    /**
     * With no annotation, the parser never sets this, so each new Picture starts as INIT until
     * setView_type changes it.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.INIT;
    /**
     * This is also unmapped. It is an int starting at 0, held next to the server's string
     * countViews and never derived from it, so the two can disagree.
     */
    private int localCountViews = 0;


    public String getGalleryId() {
        return galleryId;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public String getPicName() {
        return picName;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setAvatarTs(String avatarTs) {
        this.avatarTs = avatarTs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getThumbnailTs() {
        return thumbnailTs;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The value is only what setLocalCountViews last stored, or 0. Parsing does not change it.
     */
    public int getLocalCountViews() {
        return localCountViews;
    }

    public void setLocalCountViews(int localCountViews) {
        this.localCountViews = localCountViews;
    }

    public String getCountComments() {
        return countComments;
    }

    public void setCountComments(String countComments) {
        this.countComments = countComments;
    }

    public String getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(String countLikes) {
        this.countLikes = countLikes;
    }

    public String getCountViews() {
        return countViews;
    }

    public void setCountViews(String countViews) {
        this.countViews = countViews;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * user_liked is returned as the raw attribute string, so callers decide how to interpret it.
     */
    public String getUserLiked() {
        return userLiked;
    }

    public void setUserLiked(String userLiked) {
        this.userLiked = userLiked;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * This returns the in-memory view type, INIT unless it was changed through setView_type.
     */
    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
