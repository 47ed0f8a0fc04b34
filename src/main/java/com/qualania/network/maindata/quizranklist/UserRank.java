/*
 * Holds the current user's own points and rank position, read from user_rank_list attributes; both
 * default to empty strings and have no setters, so they are filled only by parsing.
 */
package com.qualania.network.maindata.quizranklist;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "user_rank_list", strict = false)
public class UserRank {

    @Attribute(name = "points", required = false)
    private String points;

    @Attribute(name = "rn", required = false)
    private String userRankPosition;

    public UserRank() {
        points = "";
        userRankPosition = "";
    }


    public String getPoints() {
        return points;
    }

    public String getUserRankPosition() {
        return userRankPosition;
    }
}
