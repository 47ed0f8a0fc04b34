/*
 * Maps one polls_history_answer element with the answer id, text and vote count as string
 * attributes, plus a percentage field that parsing leaves empty for callers to fill.
 */
package com.qualania.network.maindata.pollshistory;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "polls_history_answer", strict = false)
public class PollsHistoryAnswers {

    @Attribute(name = "polls_answer_id", required = false)
    private String polls_answer_id = "";

    /**
     * Reads the polls_content attribute, the same attribute name PollsAnswer uses for its answer
     * text.
     */
    @Attribute(name = "polls_content", required = false)
    private String polls_answer_content = "";

    @Attribute(name = "polls_votes", required = false)
    private String votes = "";

    /**
     * Has no XML binding, so it holds an empty string until a caller sets it.
     */
    private String percentage = "";

    public String getPolls_answer_id() {
        return polls_answer_id;
    }

    public void setPolls_answer_id(String polls_answer_id) {
        this.polls_answer_id = polls_answer_id;
    }

    public String getPolls_answer_content() {
        return polls_answer_content;
    }

    public void setPolls_answer_content(String polls_answer_content) {
        this.polls_answer_content = polls_answer_content;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
