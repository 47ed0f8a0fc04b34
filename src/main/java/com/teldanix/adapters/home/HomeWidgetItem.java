/*
 * Holds one row's data for a list of mixed Item types: the events the home widget pager pages
 * through and the pager position to scroll to, tagged with a fixed type code.
 */
package com.teldanix.adapters.home;

import com.teldanix.adapters.general.Item;
import com.qualania.network.schedule.ScheduleEvents;

import java.util.ArrayList;

public class HomeWidgetItem extends Item {

    ArrayList<ScheduleEvents> widgetEvents;

    public ArrayList<ScheduleEvents> getWidgetEvents() {
        return widgetEvents;
    }

    public void setWidgetEvents(ArrayList<ScheduleEvents> widgetEvents) {
        this.widgetEvents = widgetEvents;
    }

    /**
     * Defaults to 0, the first page, though the constructor always sets it explicitly.
     */
    int scrollToPosition = 0;

    public int getScrollToPosition() {
        return scrollToPosition;
    }

    public void setScrollToPosition(int scrollToPosition) {
        this.scrollToPosition = scrollToPosition;
    }

    public HomeWidgetItem(ArrayList<ScheduleEvents> widgetEvents, int scrollToPosition) {
        this.widgetEvents = widgetEvents;
        this.scrollToPosition = scrollToPosition;
    }

    @Override
    public int getTypeItem() {
        // Every instance reports the same constant, 200.
        return 200;
    }
}
