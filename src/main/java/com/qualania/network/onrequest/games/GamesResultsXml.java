/*
 * Receives the meritum reply that both the games and quiz endpoints return, carrying ms, status
 * and term attributes with optional user_info, share_info and game_id children. Because the root
 * is not strict, extra tags are ignored. Because each mapping is optional, a missing attribute
 * stays an empty string and a missing user_info or share_info stays a default-constructed object.
 * GameResultsInterface hands this object on when a result is sent or shared.
 */
package com.qualania.network.onrequest.games;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="meritum", strict=false)
public class GamesResultsXml {
    @Attribute(name="ms", required=false)
    private String ms = "";
    @Attribute(name="status", required=false)
    private String status = "";
    @Element(name="user_info", required=false)
    private UserInfo userInfo = new UserInfo();
    @Element(name="share_info", required=false)
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * There is no default here, so getGameId yields null when the reply lacks game_id.
     */
    @Element(name="game_id", required=false)
    private GameId gameId;
    @Attribute(name="term", required=false)
    private String term = "";

    public GamesResultsXml() {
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
