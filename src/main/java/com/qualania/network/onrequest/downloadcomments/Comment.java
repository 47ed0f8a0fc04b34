/*
 * Holds one comment parsed from a comment element. Author, time, approval flag and avatar data
 * come from its attributes, and the body comes from the element's own text. Setters let code build
 * or edit comments locally, and view_type is a client-side marker that the parser never fills.
 */
package com.qualania.network.onrequest.downloadcomments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "comment", strict = false)
public class Comment {
    @Attribute(name = "user_id", required = false)
    private String userId = "";
    @Attribute(name = "datetime", required = false)
    private String datetime = "";
    @Attribute(name = "user_nick", required = false)
    private String userNick = "";
    /**
     * The body is the text content of the comment element itself, not an attribute or child
     * element.
     */
    @Text(required = false)
    private String comment = "";
    @Attribute(name = "approved", required = false)
    private String approved = "";
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";
    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarTs() {

        return avatarTs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getApproved() {
        return approved;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public enum VIEW_TYPE {
        INITIAL_COMMENTS, NEXT
    }

    /**
     * Not annotated, so parsing leaves it at INITIAL_COMMENTS; only setView_type changes it.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.INITIAL_COMMENTS;

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }
}
