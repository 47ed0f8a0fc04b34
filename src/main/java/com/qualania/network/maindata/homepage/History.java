/*
 * Holds the ScheduleEvents under a history element; HomeEvents pairs it with Live and Next, which
 * share this same structure.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.schedule.ScheduleEvents;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "history", strict = false)
public class History {
    /**
     * Empty list, not null, when the element has no events.
     */
    @ElementList(inline = true, name = "event ", required = false)
    private ArrayList<ScheduleEvents> homeEvents = new ArrayList<>();

    public ArrayList<ScheduleEvents> getHomeEvents() {
        return homeEvents;
    }

    public void setHomeEvents(ArrayList<ScheduleEvents> homeEvents) {
        this.homeEvents = homeEvents;
    }
}
