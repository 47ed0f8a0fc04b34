/*
 * Holds the ScheduleEvents under a next element, laid out like History and Live.
 */
package com.qualania.network.maindata.homepage;

import com.qualania.network.schedule.ScheduleEvents;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root annotation keeps the default strict setting, unlike History and Live, which set strict
 * to false.
 */
@Root(name = "next")
public class Next {
    @ElementList(inline = true, name = "event ", required = false)
    private ArrayList<ScheduleEvents> homeEvents = new ArrayList<>();

    public ArrayList<ScheduleEvents> getHomeEvents() {
        return homeEvents;
    }

    public void setHomeEvents(ArrayList<ScheduleEvents> homeEvents) {
        this.homeEvents = homeEvents;
    }
}
