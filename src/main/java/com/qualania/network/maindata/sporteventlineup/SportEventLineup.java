/*
 * Wraps one optional lineupPlayer child as a LineUpPlayers object, whose fresh default means
 * getLineUpPlayers returns an empty holder, not null, when the element is absent.
 */
package com.qualania.network.maindata.sporteventlineup;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "sport_event_lineup", strict = false)
public class SportEventLineup {

    @Element(name = "lineupPlayer", required = false)
    private LineUpPlayers lineUpPlayers = new  LineUpPlayers();

    public LineUpPlayers getLineUpPlayers() {
        return lineUpPlayers;
    }

    public void setLineUpPlayers(LineUpPlayers lineUpPlayers) {
        this.lineUpPlayers = lineUpPlayers;
    }
}
