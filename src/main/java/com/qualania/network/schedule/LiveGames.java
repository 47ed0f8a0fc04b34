/*
 * Collects live events from an events_live element. Each inline entry becomes one ScheduleEvents,
 * and an absent list leaves the empty default.
 */
package com.qualania.network.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "events_live", strict = false)
public class LiveGames {

    @ElementList(name = "event", inline = true, required = false)
    private ArrayList<ScheduleEvents> liveEvents = new ArrayList<>();

    public ArrayList<ScheduleEvents> getLiveEvents() {
        return liveEvents;
    }

    public void setLiveEvents(ArrayList<ScheduleEvents> liveEvents) {
        this.liveEvents = liveEvents;
    }


}
