/*
 * Maps a polls_votes element whose answer children are read inline, with no wrapper element, into
 * a list of Answer objects; the list starts empty rather than null.
 */
package com.qualania.network.maindata.pollresults;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls_votes", strict = false)
public class PollVotes {


    @ElementList(inline = true, name = "answer", required = false)
    private ArrayList<Answer> pollsAnswers = new ArrayList<>();

    public ArrayList<Answer> getPollsAnswers() {
        return pollsAnswers;
    }

    public void setPollsAnswers(ArrayList<Answer> pollsAnswers) {
        this.pollsAnswers = pollsAnswers;
    }
}
