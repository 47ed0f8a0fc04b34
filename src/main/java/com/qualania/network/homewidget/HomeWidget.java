/*
 * Holds the three optional event slots of a "homeWidget" XML element: previous, live and next
 * event. Each slot is filled from its own child element, and unknown children are ignored. The
 * constructor builds empty event objects first.
 */
package com.qualania.network.homewidget;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "homeWidget", strict = false)
public class HomeWidget {

    @Element(name = "previousEvent", required = false)
    private PreviousEvent previousEvent;

    @Element(name = "liveEvent", required = false)
    private LiveEvent liveEvent;

    @Element(name = "nextEvent", required = false)
    private NextEvent nextEvent;

    /**
     * These defaults keep the getters non-null when the feed leaves a slot out, unless a setter
     * later passes null.
     */
    public HomeWidget() {
        this.previousEvent = new PreviousEvent();
        this.liveEvent = new LiveEvent();
        this.nextEvent = new NextEvent();
    }

    public PreviousEvent getPreviousEvent() {
        return previousEvent;
    }

    public void setPreviousEvent(PreviousEvent previousEvent) {
        this.previousEvent = previousEvent;
    }

    public LiveEvent getLiveEvent() {
        return liveEvent;
    }

    public void setLiveEvent(LiveEvent liveEvent) {
        this.liveEvent = liveEvent;
    }

    public NextEvent getNextEvent() {
        return nextEvent;
    }

    public void setNextEvent(NextEvent nextEvent) {
        this.nextEvent = nextEvent;
    }
}
