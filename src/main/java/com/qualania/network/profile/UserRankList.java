/*
 * Groups three optional parts of a ranking reply: the full ranklist, the user's own slice in
 * user_rank_in_list, and a single user_rank with rank and points. Each starts as an empty object,
 * so a part the reply omits is read as empty rather than null.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Element;

public class UserRankList {

    @Element(name = "ranklist", required = false)
    private RankListUser rankListUser = new RankListUser();
    /**
     * Uses the same RankListUser type as ranklist, so its entries are also inline user rows.
     */
    @Element(name = "user_rank_in_list", required = false)
    private RankListUser userRankInList = new RankListUser();
    @Element(name = "user_rank", required = false)
    private RankUserUnique rankUser = new RankUserUnique();

    public RankListUser getUserRankInList() {
        return userRankInList;
    }

    public void setUserRankInList(RankListUser userRankInList) {
        this.userRankInList = userRankInList;
    }

    public RankListUser getRankListUser() {
        return rankListUser;
    }

    public void setRankListUser(RankListUser rankListUser) {
        this.rankListUser = rankListUser;
    }

    /**
     * The setters replace a whole part, and a null stored here would reach callers of the getters.
     */
    public RankUserUnique getRankUser() {
        return rankUser;
    }

    public void setRankUser(RankUserUnique rankUser) {
        this.rankUser = rankUser;
    }
}
