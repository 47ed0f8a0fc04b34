package com.qualania.network.maindata.clubteams;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Players of a category grouped by position; the list is empty, not null, when none are present.
 */
@Root(name = "players", strict = false)
public class Players {

    /**
     * Each position may also hold manager entries, since Positions maps both players and managers.
     */
    @ElementList(inline = true, name = "position", required = false)
    private ArrayList<Positions> positions = new ArrayList<>();

    public ArrayList<Positions> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<Positions> positions) {
        this.positions = positions;
    }
}
