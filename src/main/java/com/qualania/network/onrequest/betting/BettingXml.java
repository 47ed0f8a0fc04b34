/*
 * Maps the `meritum` root returned from the bet_game service: `status` and `term` attributes plus
 * nested bets, ranklist_period and user_info elements. Each child is pre-built, so when an element
 * is missing, its getter returns an empty default object rather than null. For example,
 * getBets().getBetsList() is then an empty list and getMorePages() is 0. strict=false ignores
 * anything else in the response.
 */
package com.qualania.network.onrequest.betting;

import com.qualania.network.onrequest.UserInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bet xml response
 */

@Root(name = "meritum", strict = false)
public class BettingXml {

    /**
     * Root attributes; both stay "" if omitted.
     */
    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    @Element(name = "bets", required = false)
    private Bets bets = new Bets();
    @Element(name = "ranklist_period", required = false)
    private RankListPeriod rankListPeriod = new RankListPeriod();
    @Element(name = "user_info", required = false)
    private UserInfo userInfo = new UserInfo();

    public String getStatus() {
        return status;
    }

    public String getTerm() {
        return term;
    }

    public Bets getBets() {
        return bets;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setBets(Bets bets) {
        this.bets = bets;
    }

    public RankListPeriod getRankListPeriod() {
        return rankListPeriod;
    }

    public void setRankListPeriod(RankListPeriod rankListPeriod) {
        this.rankListPeriod = rankListPeriod;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
