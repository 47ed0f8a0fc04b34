package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the rankings call: status, term, the user's coins and points, and the fantasy and
 * global rank lists. Each part defaults to an empty instance, so a getter never yields null for
 * a missing element.
 */
@Root(name = "meritum", strict = false)
public class UserRankings {

    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    /**
     * Holds the user's coins and points. It defaults to an empty instance, so a reply without
     * user_info still gives a non-null object.
     */
    @Element(name = "user_info", required = false)
    private UserInfoProfile userInfo = new UserInfoProfile();
    /**
     * The fantasy game rank list.
     */
    @Element(name = "user_ranklist", required = false)
    private UserRankList userRankList = new UserRankList();
    /**
     * Same type as the fantasy list under another element name. A reply carrying only one list
     * leaves the other empty, never null.
     */
    @Element(name = "user_global_ranklist", required = false)
    private UserRankList userGlobalRankList = new UserRankList();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public UserInfoProfile getUserInfo() {
        return userInfo;
    }

    /**
     * Setters accept null, which would break the no-null guarantee of the getters.
     */
    public void setUserInfo(UserInfoProfile userInfo) {
        this.userInfo = userInfo;
    }

    public UserRankList getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(UserRankList userRankList) {
        this.userRankList = userRankList;
    }

    public UserRankList getUserGlobalRankList() {
        return userGlobalRankList;
    }

    public void setUserGlobalRankList(UserRankList userGlobalRankList) {
        this.userGlobalRankList = userGlobalRankList;
    }
}
