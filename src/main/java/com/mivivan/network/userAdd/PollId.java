/*
 * Holds the text content of one polls_id element as a string, which defaults to empty until a
 * value is set.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "polls_id", strict = false)

public class PollId {
    @Text(required = false)
    private String pollsId;

    {
        pollsId = "";
    }

    public String getPollsId() {
        return pollsId;
    }

    public void setPollsId(String pollsId) {
        this.pollsId = pollsId;
    }
}
