/*
 * Top of a quiz_ranking response: each quiz_details child becomes a QuizName in document order,
 * and the list starts empty, so a response with no quizzes yields an empty list.
 */
package com.qualania.network.maindata.quizranking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz_ranking", strict = false)
public class QuizRanking {

    @ElementList(inline = true, name = "quiz_details", required = false)
    private ArrayList<QuizName> quizName;

    public QuizRanking() {
        quizName = new ArrayList<>();
    }

    public ArrayList<QuizName> getQuizName() {
        return quizName;
    }

    public void setQuizName(ArrayList<QuizName> quizName) {
        this.quizName = quizName;
    }
}
