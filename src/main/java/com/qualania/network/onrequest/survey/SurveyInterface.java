/*
 * A survey screen reports to its implementer through these callbacks. An answer tap passes the
 * chosen answer, a result string, the question's answer list, the layout holding them and the
 * tapped index. The other callbacks report moving on, a sent PollResultsXml, an error reason, or a
 * UserInfo from a reward.
 */
package com.qualania.network.onrequest.survey;

import android.widget.LinearLayout;

import com.qualania.network.maindata.pollresults.PollResultsXml;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.network.onrequest.UserInfo;

import java.util.ArrayList;

public interface SurveyInterface {

    void onAnswerClick(PollsAnswer pollsAnswer, String result, ArrayList<PollsAnswer> answerArrayList, LinearLayout cont, PollsQuestion pollsQuestion, int itemClicked);

    void onNextClick();

    void onResultSent(PollResultsXml pollResultsXml);

    void onResultError(String reason);

    void onReceivedReward(UserInfo userInfo);
}
