/*
 * Maps a polls_question element from poll results. Three attributes give the answer id, question
 * id and vote count as strings, and the element's text body fills pollsId. Every field defaults to
 * an empty string when its part is missing.
 */
package com.qualania.network.maindata.pollresults;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "polls_question", strict = false)
public class PollsId {

    @Attribute(name = "answer_id", required = false)
    private String answer_id = "";

    @Attribute(name = "question_id", required = false)
    private String question_id = "";

    @Attribute(name = "votes", required = false)
    private String votes = "";

    /**
     * Bound to the element's text content rather than to an attribute, so it holds whatever text
     * sits between the opening and closing tags.
     */
    @Text(required = false)
    private String pollsId = "";

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getPollsId() {
        return pollsId;
    }

    public void setPollsId(String pollsId) {
        this.pollsId = pollsId;
    }
}
