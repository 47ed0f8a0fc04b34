/*
 * Collects the text of each games_linking_id child of a games_linking element into a list of
 * strings, which starts empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "games_linking", strict = false)
public class GamesLinking {

    /**
     * Items are games_linking_id children placed directly under the root with no wrapper. The list
     * may be absent.
     */
    @ElementList(entry = "games_linking_id", inline = true, required = false)
    private ArrayList<String> gamesLinkingIds;

    public GamesLinking() {
        gamesLinkingIds = new ArrayList<>();
    }

    public ArrayList<String> getGamesLinkingIds() {
        return gamesLinkingIds;
    }

    public void setGamesLinkingIds(ArrayList<String> gamesLinkingIds) {
        this.gamesLinkingIds = gamesLinkingIds;
    }
}
