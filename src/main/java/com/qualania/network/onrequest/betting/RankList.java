package com.qualania.network.onrequest.betting;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Ranked users of one period, listed inline; empty when none are present.
 */
@Root(name = "ranklist", strict = false)
public class RankList {

    /**
     * user elements sit directly under ranklist; the list keeps them in document order.
     */
    @ElementList(inline = true, name = "user", required = false)
    private ArrayList<User> users = new ArrayList<>();

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }
}
