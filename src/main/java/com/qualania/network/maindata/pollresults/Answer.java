/*
 * Maps one answer element of a poll-results response, read by Simple XML, holding an answer id and
 * its vote text as strings that default to empty when the attributes are absent.
 */
package com.qualania.network.maindata.pollresults;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "answer", strict = false)
public class Answer {

    @Attribute(name = "answer_id", required = false)
    private String answerId = "";

    @Attribute(name = "vote", required = false)
    private String vote = "";

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
