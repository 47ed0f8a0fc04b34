/*
 * Holds a parsed games XML element: the ms, status and term attributes plus optional game_id,
 * user_info and share_info children. The root is not strict, so unknown tags are skipped. Every
 * mapping is optional, so a missing attribute leaves an empty string and a missing user_info or
 * share_info leaves a default-constructed object.
 */
package com.qualania.network.onrequest.games;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="games", strict=false)
public class Games {
    @Attribute(name="ms", required=false)
    private String ms = "";
    @Attribute(name="status", required=false)
    private String status = "";

    /**
     * This field has no default, so getGameId returns null when the element is absent; check it
     * before reading its text.
     */
    @Element(name="game_id", required=false)
    private GameId gameId;

    @Element(name="user_info", required=false)
    private UserInfo userInfo = new UserInfo();

    @Element(name="share_info", required=false)
    private ShareInfo shareInfo = new ShareInfo();

    @Attribute(name="term", required=false)
    private String term = "";

    public Games() {
    }

    public String getMs() {
        return this.ms;
    }

    public void setMs(final String ms) {
        this.ms = ms;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public GameId getGameId() {
        return this.gameId;
    }

    public void setGameId(final GameId gameId) {
        this.gameId = gameId;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getTerm() {
        return this.term;
    }

    public void setTerm(final String term) {
        this.term = term;
    }

    public ShareInfo getShareInfo() {
        return this.shareInfo;
    }

    public void setShareInfo(final ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

}
