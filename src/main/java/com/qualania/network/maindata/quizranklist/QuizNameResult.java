package com.qualania.network.maindata.quizranklist;

import org.simpleframework.xml.Root;

/**
 * The "quiz_name" element of the quiz ranking and result replies. No value of it is read by the
 * app, so nothing is mapped; strict = false skips whatever the element holds.
 */
@Root(name = "quiz_name", strict = false)
public class QuizNameResult {

    /**
     * Lets Simple XML build an instance for the quiz_name element.
     */
    public QuizNameResult() {
    }
}
