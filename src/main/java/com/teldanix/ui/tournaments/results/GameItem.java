/*
 * Wraps one finished game's schedule event as a list entry and reports item type 1, so the results
 * adapter binds it as a game row.
 */
package com.teldanix.ui.tournaments.results;

import com.teldanix.adapters.general.Item;
import com.qualania.network.schedule.ScheduleEvents;

public class GameItem extends Item {

    private ScheduleEvents historyEvents;

    public GameItem(ScheduleEvents historyEvents) {
        this.historyEvents = historyEvents;
    }

    public ScheduleEvents getHistoryEvents() {
        return historyEvents;
    }

    @Override
    public int getTypeItem() {
        return 1;
    }
}
