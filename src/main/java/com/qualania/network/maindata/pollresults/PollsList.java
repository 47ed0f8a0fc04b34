/*
 * Maps a polls_list element that wraps a single polls_question child, read as a PollsQuestion from
 * the polls package; a new empty PollsQuestion is in place before parsing.
 */
package com.qualania.network.maindata.pollresults;

import com.qualania.network.maindata.polls.PollsQuestion;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "polls_list", strict = false)
public class PollsList {

    @Element(name = "polls_question", required = false)
    private PollsQuestion pollsQuestion = new PollsQuestion();

    public PollsQuestion getPollsQuestion() {
        return pollsQuestion;
    }

    public void setPollsQuestion(PollsQuestion pollsQuestion) {
        this.pollsQuestion = pollsQuestion;
    }
}
