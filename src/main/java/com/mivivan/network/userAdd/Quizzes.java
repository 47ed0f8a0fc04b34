/*
 * Gathers the quiz_id children of a quizzes element into a list of QuizId objects. The constructor
 * starts the list empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quizzes", strict = false)
public class Quizzes {

    /**
     * Inline and optional, so quiz_id elements sit directly under quizzes and may be absent.
     */
    @ElementList(name = "quiz_id", inline = true, required = false)
    private ArrayList<QuizId> quizIdsList;

    public Quizzes() {
        quizIdsList = new ArrayList<>();
    }

    public ArrayList<QuizId> getQuizIdsList() {
        return quizIdsList;
    }

    public void setQuizIdsList(ArrayList<QuizId> quizIdsList) {
        this.quizIdsList = quizIdsList;
    }
}
