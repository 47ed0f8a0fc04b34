package com.teldanix.adapters.livestream.timelineadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.livestream.EventData;

/**
 * Timeline row for a match phase event (start, period, break, score, end); type code 11 selects
 * the header_event_row layout and bindHeaderEvent in TimeLineAdapter.
 */
public class HeaderItem extends Item {

    private EventData eventData;

    public HeaderItem(EventData eventData) {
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
        // This code must stay 11. EventDataItem also carries EventData but uses 12, so only this
        // code tells the two rows apart.
        return 11;
    }

}
