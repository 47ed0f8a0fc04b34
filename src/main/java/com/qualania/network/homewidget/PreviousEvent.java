package com.qualania.network.homewidget;

import org.simpleframework.xml.Root;

/**
 * The previousEvent child of homeWidget. No value of it is read by the app, so nothing is mapped; strict =
 * false skips whatever the element holds.
 */
@Root(name = "previousEvent", strict = false)
public class PreviousEvent {

    /**
     * The XML library uses this no-arg constructor to create the instance while reading.
     */
    public PreviousEvent() {
    }
}
