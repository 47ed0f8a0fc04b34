/*
 * Reads a club_teams element and collects each category child, placed directly under it, into a
 * list of TeamCategories; with no category children the list stays empty, not null.
 */
package com.qualania.network.maindata.clubteams;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "club_teams", strict = false)
public class ClubTeams {
    @ElementList(inline = true, name = "category", required = false)
    private ArrayList<TeamCategories> teamCategories = new ArrayList<TeamCategories>();

    public ArrayList<TeamCategories> getTeamCategories() {
        return teamCategories;
    }

    public void setTeamCategories(ArrayList<TeamCategories> teamCategories) {
        this.teamCategories = teamCategories;
    }
}
