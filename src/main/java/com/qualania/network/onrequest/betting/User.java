/*
 * Maps a `user` element's six optional attributes (points, rn, user id, nick, avatar URL and
 * avatar ts) onto strings, ignoring any others because strict is false.
 */
package com.qualania.network.onrequest.betting;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class User {


    /**
     * points stays text; a missing attribute gives "", so check for empty before parsing.
     */
    @Attribute(name = "points", required = false)
    private String points = "";

    /**
     * `rn` is kept exactly as sent; UserRank reads an attribute of the same name.
     */
    @Attribute(name = "rn", required = false)
    private String rn = "";

    @Attribute(name = "user_id", required = false)
    private String userId = "";

    @Attribute(name = "user_nick", required = false)
    private String userNick = "";

    /**
     * avatar_ts and avatar_url are read independently; neither is checked against the other.
     */
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";

    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public void setAvatarTs(String avatarTs) {
        this.avatarTs = avatarTs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
