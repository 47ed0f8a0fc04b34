/*
 * Collects past events from an events_history element. Each inline entry becomes one
 * ScheduleEvents, and the list starts empty, so a missing or empty history yields zero items.
 */
package com.qualania.network.schedule;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "events_history", strict = false)
public class HistoryGames {

    @ElementList(name = "event", inline = true, required = false)
    private ArrayList<ScheduleEvents> historyEvents = new ArrayList<>();

    public ArrayList<ScheduleEvents> getHistoryEvents() {
        return historyEvents;
    }

    /**
     * Replaces the whole list reference and does not merge with the old one.
     */
    public void setHistoryEvents(ArrayList<ScheduleEvents> historyEvents) {
        this.historyEvents = historyEvents;
    }

}
