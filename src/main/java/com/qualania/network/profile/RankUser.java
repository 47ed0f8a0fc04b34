/*
 * One row of a ranking, built from the attributes of a user element: rank (rn), nick, points, user
 * id, and avatar URL with its timestamp. Every value is kept as a string and defaults to empty, so
 * callers that need numbers such as points must parse them and handle the empty case.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class RankUser {

    /**
     * Like every field here, a missing attribute leaves the empty default in place instead of
     * null.
     */
    @Attribute(name = "rn", required = false)
    private String rn = "";
    @Attribute(name = "user_nick", required = false)
    private String userNick = "";
    @Attribute(name = "points", required = false)
    private String points = "";
    @Attribute(name = "user_id", required = false)
    private String userId = "";
    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";

    /**
     * Setters only replace values in memory, and nothing here sends them back.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public void setAvatarTs(String avatarTs) {
        this.avatarTs = avatarTs;
    }
}
