/*
 * Describes one media item in a gallery, read entirely from attributes of a media_info element:
 * ids, picture and thumbnail URLs with ts values, text, counters and the posting user's nick and
 * avatar. HomeGalleryData holds a list of these. One field, userLiked, is not mapped to XML and is
 * set only in code. Every mapped value is a string that stays empty when its attribute is missing.
 */
package com.qualania.network.maindata.homepage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "media_info", strict = false)
public class MediaInfo {
    /**
     * Fields default to empty strings, so a partial media_info still yields non-null values from
     * every getter.
     */
    @Attribute(name = "media_id",required = false)
    private String mediaId = "";
    /**
     * Filled from the gallery_id attribute; the field and accessors are spelled gallerId.
     */
    @Attribute(name = "gallery_id",required = false)
    private String gallerId = "";
    @Attribute(name = "pic_url",required = false)
    private String picUrl = "";
    @Attribute(name = "ts",required = false)
    private String ts = "";
    @Attribute(name = "thumbnail_url",required = false)
    private String thumbnailUrl = "";
    @Attribute(name = "thumbnail_ts", required = false)
    private String thumbnailTs = "";
    @Attribute(name = "description", required = false)
    private String desc = "";
    @Attribute(name = "hashtags", required = false)
    private String hashTags = "";
    /**
     * Counts arrive as text; a caller doing arithmetic must parse them and handle the empty
     * default.
     */
    @Attribute(name = "count_views", required = false)
    private String countViews = "";
    @Attribute(name = "count_likes", required = false)
    private String countLikes = "";
    @Attribute(name = "count_comments", required = false)
    private String countComments = "";
    /**
     * User nick and avatar fields have getters but no setters, so only parsing fills them.
     */
    @Attribute(name = "user_nick", required = false)
    private String userNick = "";
    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";

    /**
     * Carries no annotation, so Simple XML neither reads nor writes it; it holds only what
     * setUserLiked stores, starting empty.
     */
    private String userLiked = "";

    public String getUserNick() {
        return userNick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public String getUserLiked() {
        return userLiked;
    }

    /**
     * Lets callers record the like state locally after parsing, without touching the parsed
     * counts.
     */
    public void setUserLiked(String userLiked) {
        this.userLiked = userLiked;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getGallerId() {
        return gallerId;
    }

    public void setGallerId(String gallerId) {
        this.gallerId = gallerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailTs() {
        return thumbnailTs;
    }

    public void setThumbnailTs(String thumbnailTs) {
        this.thumbnailTs = thumbnailTs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHashTags() {
        return hashTags;
    }

    public void setHashTags(String hashTags) {
        this.hashTags = hashTags;
    }

    public String getCountViews() {
        return countViews;
    }

    public void setCountViews(String countViews) {
        this.countViews = countViews;
    }

    public String getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(String countLikes) {
        this.countLikes = countLikes;
    }

    public String getCountComments() {
        return countComments;
    }

    public void setCountComments(String countComments) {
        this.countComments = countComments;
    }
}
