/*
 * Collects upcoming events from an events_next element. Each inline entry becomes one
 * ScheduleEvents, and an absent list leaves the empty default.
 */
package com.qualania.network.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "events_next", strict = false)
public class NextGames {

    @ElementList(name = "event", inline = true, required = false)
    private ArrayList<ScheduleEvents> nextEvents = new ArrayList<>();

    public ArrayList<ScheduleEvents> getNextEvents() {
        return nextEvents;
    }

    public void setNextEvents(ArrayList<ScheduleEvents> nextEvents) {
        this.nextEvents = nextEvents;
    }

}
