package com.qualania.network.maindata.pollresults;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The answer the user voted for. When the element is absent, an empty Answer stays, so its id
 * reads as "".
 */
@Root(name = "user_votes", strict = false)
public class UserVotes {

    @Element(name = "answer", required = false)
    private Answer answer = new Answer();

    /**
     * Simple XML fills fields after this runs, so the default Answer stays only when the answer
     * element is absent.
     */
    public UserVotes() {
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }
}
