/*
 * Maps a "meritum" XML root that may carry an "events_next" schedule. Unknown elements are
 * ignored, and an empty NextGames is built first for feeds that leave that element out.
 */
package com.qualania.network.fantasygame;

import com.qualania.network.schedule.NextGames;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "meritum", strict = false)
public class FantasyGamesXml {

    @Element(name = "events_next", required = false)
    private NextGames fantasyGames;

    public FantasyGamesXml() {
        this.fantasyGames = new NextGames();
    }


    public NextGames getFantasyGames() {
        return fantasyGames;
    }

    public void setFantasyGames(NextGames fantasyGames) {
        this.fantasyGames = fantasyGames;
    }
}
