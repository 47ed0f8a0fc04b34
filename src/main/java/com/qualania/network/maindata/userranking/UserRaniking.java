/*
 * Maps a "user_ranking" XML document, collecting its "user" children into a list of
 * UserRankingUsers in document order.
 */
package com.qualania.network.maindata.userranking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "user_ranking" , strict = false)
public class UserRaniking
{
    /**
     * With an empty starting list, a document that has no "user" elements yields an empty list
     * rather than null.
     */
    public  UserRaniking()
    {
       userRankingUsersArrayList = new ArrayList<>();
    }

    /**
     * inline = true means the "user" elements sit directly under the root, with no wrapping list
     * element.
     */
    @ElementList(inline = true,name = "user",required = false)
    private ArrayList<UserRankingUsers> userRankingUsersArrayList;

    public ArrayList<UserRankingUsers> getUserRankingUsersArrayList() {
        return userRankingUsersArrayList;
    }

    public void setUserRankingUsersArrayList(ArrayList<UserRankingUsers> userRankingUsersArrayList) {
        this.userRankingUsersArrayList = userRankingUsersArrayList;
    }
}
