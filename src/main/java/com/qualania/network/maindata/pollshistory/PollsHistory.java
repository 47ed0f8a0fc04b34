/*
 * Maps the polls_history root element, gathering each inline polls_history_details child into a
 * list of PollsHistoryDetails that starts empty and stays empty when the response has none.
 */
package com.qualania.network.maindata.pollshistory;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls_history", strict = false)
public class PollsHistory {

    @ElementList(inline = true, name = "polls_history_details", required = false)
    private ArrayList<PollsHistoryDetails> pollsHistoryDetails = new ArrayList<>();


    public ArrayList<PollsHistoryDetails> getPollsHistoryDetails() {
        return pollsHistoryDetails;
    }

    public void setPollsHistoryDetails(ArrayList<PollsHistoryDetails> pollsHistoryDetails) {
        this.pollsHistoryDetails = pollsHistoryDetails;
    }
}
