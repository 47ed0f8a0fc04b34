/*
 * Callback for an answer tap, passing the tapped row layout, its position and the question shown.
 */
package com.teldanix.ui.gamequiz.rv;

import android.widget.LinearLayout;

import com.qualania.network.maindata.quiz.QuizQuestion;

public interface AnswersClickListener {

    public void onAnswerClick(LinearLayout linearLayout, int position,QuizQuestion quizQuestion);

}
