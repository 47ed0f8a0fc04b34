/*
 * Wraps a list of RankUser entries read inline, so repeated user elements sit directly under the
 * enclosing element.
 */
package com.qualania.network.profile;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class RankListUser {

    /**
     * Empty by default, so a missing list yields zero entries; the setter replaces the whole list
     * reference.
     */
    @ElementList(name = "ranklist", inline = true, required = false)
    private ArrayList<RankUser> rankUserArrayList = new ArrayList<>();

    public ArrayList<RankUser> getRankUserArrayList() {
        return rankUserArrayList;
    }

    public void setRankUserArrayList(ArrayList<RankUser> rankUserArrayList) {
        this.rankUserArrayList = rankUserArrayList;
    }


}
