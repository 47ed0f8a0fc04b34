/*
 * Maps a quiz element whose quiz_details children are read straight into a list with no wrapper
 * element. The list starts empty, so a quiz with no details gives an empty list, not null.
 */
package com.qualania.network.maindata.quiz;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz", strict = false)
public class Quiz {

    @ElementList(inline = true, name = "quiz_details", required = false)
    private ArrayList<QuizDetails> quizzes;

    public Quiz() {
        quizzes = new ArrayList<>();
    }

    public ArrayList<QuizDetails> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(ArrayList<QuizDetails> quizzes) {
        this.quizzes = quizzes;
    }
}
