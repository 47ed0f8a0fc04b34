/*
 * One ranked user in a quiz ranking, read from a user element's attributes; every value, including
 * points and the rank number, is kept as the raw string from the XML.
 */
package com.qualania.network.maindata.quizranking;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user", strict = false)
public class User {

    @Attribute(name = "user_id", required = false)
    private String userId;

    @Attribute(name = "user_nick", required = false)
    private String userNick;

    @Attribute(name = "points", required = false)
    private String points;

    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl;

    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs;

    /**
     * Taken from the rn attribute and exposed as getRankNumber; like the avatar fields it has no
     * setter, so it is filled only by parsing.
     */
    @Attribute(name = "rn", required = false)
    private String rankNumber;

    /**
     * All attributes are optional, so each starts as an empty string and a missing one reads back
     * as empty rather than null.
     */
    public User() {
        userId = "";
        userNick = "";
        points = "";
        avatarUrl = "";
        avatarTs = "";
        rankNumber = "";
    }

    public String getRankNumber() {
        return rankNumber;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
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

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
