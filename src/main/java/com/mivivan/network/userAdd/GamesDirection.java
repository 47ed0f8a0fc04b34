/*
 * Collects the text of each games_direction_id child of a games_direction element into a list of
 * strings, which starts empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "games_direction", strict = false)
public class GamesDirection {

    /**
     * The entry name selects which children become items. Inline means they sit directly under
     * games_direction; optional means none may appear.
     */
    @ElementList(entry = "games_direction_id", inline = true, required = false)
    private ArrayList<String> gamesDirectionIds;

    public GamesDirection() {
        gamesDirectionIds = new ArrayList<>();
    }

    public ArrayList<String> getGamesDirectionIds() {
        return gamesDirectionIds;
    }

    public void setGamesDirectionIds(ArrayList<String> gamesDirectionIds) {
        this.gamesDirectionIds = gamesDirectionIds;
    }
}
