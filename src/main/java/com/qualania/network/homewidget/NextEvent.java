package com.qualania.network.homewidget;

import org.simpleframework.xml.Root;

/**
 * The nextEvent child of homeWidget. No value of it is read by the app, so nothing is mapped; strict =
 * false skips whatever the element holds.
 */
@Root(name = "nextEvent", strict = false)
public class NextEvent {

    /**
     * The XML library uses this no-arg constructor to create the instance while reading.
     */
    public NextEvent() {
    }
}
