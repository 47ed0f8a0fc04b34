/*
 * Holds the ScheduleEvents under a live element, with the same inline list layout as History and
 * Next inside HomeEvents.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.schedule.ScheduleEvents;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "live", strict = false)
public class Live {
    /**
     * Empty list, not null, when no events are present.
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
