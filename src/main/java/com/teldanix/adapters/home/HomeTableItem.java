/*
 * Carries the data for a standings table entry in a list of Item objects: the rows, the tournament
 * and the group standings, exposed through getters and setters, with the fixed item type 210.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;

import java.util.ArrayList;

public class HomeTableItem extends Item {
    private ArrayList<Standing> standingArrayList;
    private Tournament tournament;
    private ArrayList<GroupStandings> groupStandings;
    /**
     * Stores the given references without copying; the setters replace them later.
     */
    public HomeTableItem(ArrayList<Standing> standings, Tournament tournament,
                         ArrayList<GroupStandings> groupStandings) {
        this.standingArrayList = standings;
        this.tournament = tournament;
        this.groupStandings = groupStandings;
    }

    public ArrayList<GroupStandings> getGroupStandings() {
        return groupStandings;
    }

    public void setGroupStandings(ArrayList<GroupStandings> groupStandings) {
        this.groupStandings = groupStandings;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    public ArrayList<Standing> getStandingArrayList() {
        return standingArrayList;
    }

    public void setStandingArrayList(ArrayList<Standing> standingArrayList) {
        this.standingArrayList = standingArrayList;
    }

    /**
     * Returns 210 for every instance, whatever the lists hold.
     */
    @Override
    public int getTypeItem() {
        return 210;
    }
}
