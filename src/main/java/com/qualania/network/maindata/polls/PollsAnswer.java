/*
 * Holds one polls_answer element. Its id, text and vote count come from XML attributes, while
 * percentage, the clicked and clickable flags and a view type are local fields that Simple XML
 * does not fill and that callers set afterwards.
 */
package com.qualania.network.maindata.polls;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "polls_answer", strict = false)
public class PollsAnswer {


    @Attribute(name = "polls_answer_id", required = false)
    private String polls_answer_id = "";

    /**
     * The XML attribute is polls_content, not polls_answer_content, so the annotation string, not
     * the field name, decides which attribute supplies the answer text.
     */
    @Attribute(name = "polls_content", required = false)
    private String polls_answer_content = "";

    @Attribute(name = "polls_votes", required = false)
    private String votes = "";

    /**
     * Has no annotation, so it stays empty after parsing until a caller stores a value.
     */
    private String percentage = "";

    private boolean isClicked = false;

    private boolean clickable = false;

    /**
     * Starts as ANSWER; NEXT is the enum's only other value.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.ANSWER;

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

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

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }


    public enum VIEW_TYPE
    {
        ANSWER, NEXT
    }
}
