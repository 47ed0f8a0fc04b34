/*
 * Maps a `ranklist_period` element to a RankList child (`ranklist`) and a UserRank child
 * (`user_rank`).
 */
package com.qualania.network.onrequest.betting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ranklist_period", strict = false)
public class RankListPeriod {

    /**
     * Both children start as default objects, so an absent element yields an empty object, with
     * UserRank fields at "".
     */
    @Element(name = "ranklist", required = false)
    private RankList rankLists = new RankList();

    @Element(name = "user_rank", required = false)
    private UserRank userRank = new UserRank();

    public RankList getRankLists() {
        return rankLists;
    }

    public void setRankLists(RankList rankLists) {
        this.rankLists = rankLists;
    }

    public UserRank getUserRank() {
        return userRank;
    }

    public void setUserRank(UserRank userRank) {
        this.userRank = userRank;
    }
}
