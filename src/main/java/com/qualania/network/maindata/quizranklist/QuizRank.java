/*
 * Ranked users for a single quiz, read from a quiz_rank element; it reuses the quizranking User
 * type for its user children and offers only getters, so its contents come from parsing alone.
 */
package com.qualania.network.maindata.quizranklist;

import com.qualania.network.maindata.quizranking.User;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz_rank", strict = false)
public class QuizRank {

    @Attribute(name = "quiz_id", required = false)
    private String quizId;

    @ElementList(inline = true, name = "user", required = false)
    private ArrayList<User> usersList;


    public QuizRank() {
        quizId = "";
        usersList = new ArrayList<>();
    }

    public String getQuizId() {
        return quizId;
    }

    public ArrayList<User> getUsersList() {
        return usersList;
    }
}
