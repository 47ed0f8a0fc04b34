/*
 * Maps one polls_question element. Id, content text, picture URL and ts value come from attributes
 * as strings, and each inline polls_answer child becomes a PollsAnswer in a list. PollsDetails
 * holds a list of these, and PollsList wraps a single one.
 */
package com.qualania.network.maindata.polls;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls_question", strict = false)
public class PollsQuestion {

    @Attribute(name = "polls_question_id", required = false)
    private String pollsQuestionId = "";

    @Attribute(name = "polls_question_content", required = false)
    private String pollsQuestionContent = "";

    @Attribute(name = "pic_url", required = false)
    private String picUrl = "";

    /**
     * Answer elements appear directly under the question with no wrapper; the list starts empty
     * and remains empty when the question has no answers.
     */
    @ElementList(inline = true, name = "polls_answer", required = false)
    private ArrayList<PollsAnswer> pollsAnswers = new ArrayList<>();

    /**
     * The ts attribute lands here under a different field name, matching the same mapping in
     * PollsDetails.
     */
    @Attribute(name = "ts", required = false)
    private String picChangeTime = "";

    public String getPollsQuestionId() {
        return pollsQuestionId;
    }

    public void setPollsQuestionId(String pollsQuestionId) {
        this.pollsQuestionId = pollsQuestionId;
    }

    public String getPollsQuestionContent() {
        return pollsQuestionContent;
    }

    public void setPollsQuestionContent(String pollsQuestionContent) {
        this.pollsQuestionContent = pollsQuestionContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public ArrayList<PollsAnswer> getPollsAnswers() {
        return pollsAnswers;
    }

    public void setPollsAnswers(ArrayList<PollsAnswer> pollsAnswers) {
        this.pollsAnswers = pollsAnswers;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }
}
