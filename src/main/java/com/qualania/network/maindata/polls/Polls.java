/*
 * Maps the polls root element, collecting each inline polls_details child into a list of
 * PollsDetails; the list starts empty, so callers can iterate it even when none are present.
 */
package com.qualania.network.maindata.polls;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls", strict = false)
public class Polls {

    @ElementList(inline = true, name = "polls_details", required = false)
    private ArrayList<PollsDetails> pollsDetails = new ArrayList<>();

    public ArrayList<PollsDetails> getPollsDetails() {
        return pollsDetails;
    }

    public void setPollsDetails(ArrayList<PollsDetails> pollsDetails) {
        this.pollsDetails = pollsDetails;
    }
}
