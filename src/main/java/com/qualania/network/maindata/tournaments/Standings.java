/*
 * Root of a standings document: each group child becomes a GroupStandings in the order it appears,
 * and with no groups the list stays empty.
 */
package com.qualania.network.maindata.tournaments;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "standings", strict = false)
public class Standings {

    @ElementList(inline = true, name = "group", required = false)
    private ArrayList<GroupStandings> groups = new ArrayList<GroupStandings>();

    public ArrayList<GroupStandings> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupStandings> groups) {
        this.groups = groups;
    }

}
