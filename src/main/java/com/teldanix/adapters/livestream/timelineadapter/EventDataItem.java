package com.teldanix.adapters.livestream.timelineadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.livestream.EventData;

/**
 * Timeline row for one live match event; type code 12 selects the live_event_row layout and
 * bindNormalEvent in TimeLineAdapter.
 */
public class EventDataItem extends Item {

    private EventData eventData;

    public EventDataItem(EventData eventData) {
        this.eventData = eventData;
    }

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    @Override
    public int getTypeItem() {
        // This code must stay 12. HeaderItem also carries EventData but uses 11, so only this code
        // tells the two rows apart.
        return 12;
    }

}
