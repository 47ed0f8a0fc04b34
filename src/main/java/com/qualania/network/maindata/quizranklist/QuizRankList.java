/*
 * Lists UserNick entries found directly under a quiz_rank_list element. With no constructor, the
 * list field is null until entries are parsed or the setter is called.
 */
package com.qualania.network.maindata.quizranklist;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "quiz_rank_list", strict = false)
public class QuizRankList {


    @ElementList(inline = true, name = "user_nick", required = false)
    private ArrayList<UserNick> userNickArrayList;


    public ArrayList<UserNick> getUserNickArrayList() {
        return userNickArrayList;
    }

    public void setUserNickArrayList(ArrayList<UserNick> userNickArrayList) {
        this.userNickArrayList = userNickArrayList;
    }
}
