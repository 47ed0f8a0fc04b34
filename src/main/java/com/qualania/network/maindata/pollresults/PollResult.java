package com.qualania.network.maindata.pollresults;

import org.simpleframework.xml.Root;

/**
 * A poll result entry. No value of it is read by the app, so nothing is mapped; strict = false
 * skips whatever the element holds.
 */
@Root(name = "poll_result", strict = false)
public class PollResult {

    /**
     * Lets Simple XML build an instance for each poll_result element.
     */
    public PollResult() {
    }
}
