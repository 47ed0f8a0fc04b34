/*
 * Holds one gallery video parsed from the attributes of a video element: thumb and video URLs with
 * their ts values, counters, description, ids, the user's avatar, nick and date, the tag text and
 * the approval state. Every value is read as an attribute, never as a child element, and because
 * strict mode is off, unknown attributes are skipped. Every field starts as an empty string except
 * count_comments, which starts at -1. An absent count_comments therefore reads as -1, while a
 * present "0" reads as 0. The class implements Parcelable.
 */
package com.qualania.network.onrequest.usergalleryvideo;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "video", strict = false)
@SuppressWarnings("unused")
public class Video implements Parcelable {
    @Attribute(name = "thumb_ts", required = false)
    private String thumb_ts = "";
    @Attribute(name = "thumb_url", required = false)
    private String thumb_url = "";
    @Attribute(name = "video_ts", required = false)
    private String video_ts = "";
    @Attribute(name = "video_url", required = false)
    private String video_url = "";

    /**
     * The only numeric field. Simple converts the attribute text to int, so a non-numeric value
     * makes the whole parse fail instead of being stored. The -1 start value marks it as absent.
     */
    @Attribute(name = "count_comments", required = false)
    private int count_comments = -1;
    /**
     * Likes and views stay as raw attribute text, so a caller must parse them itself and handle
     * the empty default.
     */
    @Attribute(name = "count_likes", required = false)
    private String count_likes = "";
    @Attribute(name = "count_views", required = false)
    private String count_views = "";
    @Attribute(name = "description", required = false)
    private String description = "";
    @Attribute(name = "id", required = false)
    private String id = "";
    @Attribute(name = "user_id", required = false)
    private String user_id = "";
    @Attribute(name = "user_liked", required = false)
    private String user_liked = "";

    /**
     * These attributes map camelCase Java names to XML names through the annotation, so a Java
     * rename is harmless but the annotation names must match the response.
     */
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";
    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";
    @Attribute(name = "datetime", required = false)
    private String dateTime = "";
    @Attribute(name = "user_nick", required = false)
    private String userNick = "";
    /**
     * Bound to the attribute named tag, not hashTags. Only the annotation name has to match the
     * XML.
     */
    @Attribute(name = "tag", required = false)
    private String hashTags = "";
    @Attribute(name = "approved", required = false)
    private String approved = "";

    public String getUserNick() {
        return userNick;
    }

    public String getHashTags() {
        return hashTags;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getThumb_ts() {
        return thumb_ts;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getVideo_ts() {
        return video_ts;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getCount_comments() {
        return count_comments;
    }

    /**
     * Takes any int. Nothing here keeps the value at or above -1, so a caller that subtracts must
     * avoid going below it.
     */
    public void setCount_comments(int count_comments) {
        this.count_comments = count_comments;
    }

    public String getCount_likes() {
        return count_likes;
    }

    public void setCount_likes(String count_likes) {
        this.count_likes = count_likes;
    }

    public String getCount_views() {
        return count_views;
    }

    public void setCount_views(String count_views) {
        this.count_views = count_views;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Kept as the raw attribute text. This class never interprets it as a boolean.
     */
    public String getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(String user_liked) {
        this.user_liked = user_liked;
    }

    public void setThumb_ts(String thumb_ts) {
        this.thumb_ts = thumb_ts;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setVideo_ts(String video_ts) {
        this.video_ts = video_ts;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setAvatarTs(String avatarTs) {
        this.avatarTs = avatarTs;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setHashTags(String hashTags) {
        this.hashTags = hashTags;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
