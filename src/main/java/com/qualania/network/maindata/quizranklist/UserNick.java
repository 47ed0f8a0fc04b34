package com.qualania.network.maindata.quizranklist;

import org.simpleframework.xml.Root;

/**
 * One "user_nick" entry of "quiz_rank_list". No value of it is read by the app, so nothing is
 * mapped; strict = false skips whatever the element holds.
 */
@Root(name = "user_nick", strict = false)
public class UserNick {

    /**
     * Lets Simple XML build an instance for each user_nick element.
     */
    public UserNick() {
    }
}
