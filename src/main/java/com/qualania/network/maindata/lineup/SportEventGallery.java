/*
 * Collects the eventGallery children of a sportEventGallery element into a list of EventGallery,
 * each one parsed by that class.
 */
package com.qualania.network.maindata.lineup;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "sportEventGallery", strict = false)
public class SportEventGallery {

    /**
     * Starts empty and stays empty when the element has no eventGallery children.
     */
    @ElementList(inline = true, name = "eventGallery", required = false)
    private ArrayList<EventGallery> eventGallery = new ArrayList<EventGallery>();

    public ArrayList<EventGallery> getEventGallery() {
        return eventGallery;
    }

    public void setEventGallery(ArrayList<EventGallery> eventGallery) {
        this.eventGallery = eventGallery;
    }
}
