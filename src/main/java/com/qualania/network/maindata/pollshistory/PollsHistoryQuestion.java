/*
 * Maps one polls_history_question element. Question id, content, type and image come from string
 * attributes that default to empty, and each inline polls_history_answer child becomes a
 * PollsHistoryAnswers entry in a list. PollsHistoryDetails holds exactly one of these.
 */
package com.qualania.network.maindata.pollshistory;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls_history_question", strict = false)
public class PollsHistoryQuestion {

    @Attribute(name = "polls_question_id", required = false)
    private String polls_question_id = "";

    @Attribute(name = "polls_question_content", required = false)
    private String polls_question_content = "";

    /**
     * Kept as raw text; no code here checks or restricts its values.
     */
    @Attribute(name = "polls_question_type", required = false)
    private String polls_question_type = "";

    @Attribute(name = "polls_question_img", required = false)
    private String polls_question_img = "";

    /**
     * Inline answers sit directly under the question element with no wrapper; the list starts
     * empty and is left that way when the history entry has no answer child.
     */
    @ElementList(inline = true, name = "polls_history_answer", required = false)
    private ArrayList<PollsHistoryAnswers> pollsHistoryAnswers = new ArrayList<>();

    public String getPolls_question_id() {
        return polls_question_id;
    }

    public void setPolls_question_id(String polls_question_id) {
        this.polls_question_id = polls_question_id;
    }

    public String getPolls_question_content() {
        return polls_question_content;
    }

    public void setPolls_question_content(String polls_question_content) {
        this.polls_question_content = polls_question_content;
    }

    public String getPolls_question_type() {
        return polls_question_type;
    }

    public void setPolls_question_type(String polls_question_type) {
        this.polls_question_type = polls_question_type;
    }

    public String getPolls_question_img() {
        return polls_question_img;
    }

    public void setPolls_question_img(String polls_question_img) {
        this.polls_question_img = polls_question_img;
    }

    public ArrayList<PollsHistoryAnswers> getPollsHistoryAnswers() {
        return pollsHistoryAnswers;
    }

    public void setPollsHistoryAnswers(ArrayList<PollsHistoryAnswers> pollsHistoryAnswers) {
        this.pollsHistoryAnswers = pollsHistoryAnswers;
    }
}
