package com.qualania.network.homewidget;

import org.simpleframework.xml.Root;

/**
 * The liveEvent child of homeWidget. No value of it is read by the app, so nothing is mapped; strict =
 * false skips whatever the element holds.
 */
@Root(name = "liveEvent", strict = false)
public class LiveEvent {

    /**
     * The XML library uses this no-arg constructor to create the instance while reading.
     */
    public LiveEvent() {
    }
}
