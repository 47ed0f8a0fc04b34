/*
 * Read-only view of a user_info element: nick, coins, points, avatar URL with timestamp, and like,
 * upload and comment counters, all taken from attributes as strings. There are no setters, so
 * values change only through parsing.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "user_info", required = false)
public class UserInfoProfile {
    @Attribute(name = "user_nick", required = false)
    private String userNick = "";
    @Attribute(name = "coins", required = false)
    private String coins = "";
    @Attribute(name = "points", required = false)
    private String points = "";
    @Attribute(name = "avatar_url", required = false)
    private String avatarUrl = "";
    @Attribute(name = "avatar_ts", required = false)
    private String avatarTs = "";
    /**
     * The three counters default to "0" rather than empty, so Integer.parseInt on a missing count
     * gives 0 instead of throwing. The other fields default to empty strings.
     */
    @Attribute(name = "likes_count", required = false)
    private String likesCount = "0";
    @Attribute(name = "upload_count", required = false)
    private String uploadCount = "0";
    @Attribute(name = "comments_count", required = false)
    private String commentsCount = "0";

    public String getUserNick() {
        return userNick;
    }

    public String getCoins() {
        return coins;
    }

    public String getPoints() {
        return points;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarTs() {
        return avatarTs;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public String getUploadCount() {
        return uploadCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

}
