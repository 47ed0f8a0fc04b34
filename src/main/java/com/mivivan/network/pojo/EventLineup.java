/*
 * Maps an event_lineup element to a list of SportEventId entries that repeat directly inside it,
 * inline, with no wrapping list element.
 */
package com.mivivan.network.pojo;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="event_lineup", strict = false)
public class EventLineup {

    @ElementList(name = "sport_event_id", inline=true, required = false)
    private ArrayList<SportEventId> sportEventIdArrayList = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so changes made through it change this object.
     */
    public ArrayList<SportEventId> getSportEventIdArrayList() {
        return sportEventIdArrayList;
    }

    public void setSportEventIdArrayList(ArrayList<SportEventId> sportEventIdArrayList) {
        this.sportEventIdArrayList = sportEventIdArrayList;
    }
}
