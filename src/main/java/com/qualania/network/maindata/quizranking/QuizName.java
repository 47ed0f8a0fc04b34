/*
 * Groups the ranked users of one quiz, read from a quiz_details element that carries a quiz_id
 * attribute and any number of user children.
 */
package com.qualania.network.maindata.quizranking;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz_details", strict = false)
public class QuizName {


    @Attribute(name = "quiz_id", required = false)
    private String quiz_id;


    /**
     * Inline list, so user elements sit directly under quiz_details; it starts empty and stays
     * empty when the quiz has no ranked users.
     */
    @ElementList(inline = true, name = "user", required = false)
    private ArrayList<User> userArrayList;


    public QuizName() {
        quiz_id = "";
        userArrayList = new ArrayList<>();
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public ArrayList<User> getUserArrayList() {
        return userArrayList;
    }

    public void setUserArrayList(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }
}
