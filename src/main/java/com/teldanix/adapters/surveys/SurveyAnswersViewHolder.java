/*
 * Shows one poll answer row and, while the poll is open, makes it clickable. A tap highlights the
 * row at once, then reports the answer, question id, full list, row view, question and position to
 * SurveyInterface, which handles the rest of the selection. Once the poll is answered, only the
 * click listener is cleared.
 */
package com.teldanix.adapters.surveys;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.network.onrequest.survey.SurveyInterface;

import java.util.ArrayList;

public class SurveyAnswersViewHolder extends RecyclerView.ViewHolder {

    private TextView tvSurveyAnswers;
    private LinearLayout rlSurveyAnswer;
    private SurveyInterface surveyInterface;

    public SurveyAnswersViewHolder(@NonNull View itemView, SurveyInterface surveyInterface) {
        super(itemView);
        this.surveyInterface = surveyInterface;
        tvSurveyAnswers = (TextView) itemView.findViewById(R.id.tvSurveyAnswers);
        rlSurveyAnswer = (LinearLayout) itemView.findViewById(R.id.rlSurveyAnswer);

    }

    public void onBind(ArrayList<PollsAnswer> answers, int position, Context context, SurveyInterface surveyInterface, PollsQuestion surveyQuestions, boolean pollAnswered) {
        tvSurveyAnswers.setText(answers.get(position).getPolls_answer_content());
        // On this path the background and text color stay as they were last set.
        if (pollAnswered) {
            rlSurveyAnswer.setOnClickListener(null);
        } else {
            rlSurveyAnswer.setOnClickListener(view -> {
                // The highlight is applied before the callback, so the tap shows even before any
                // rebind; answers and position are captured as they were at bind time.
                rlSurveyAnswer.setBackgroundResource(R.drawable.survey_selected_answer_bg);
                tvSurveyAnswers.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                surveyInterface.onAnswerClick(answers.get(position), surveyQuestions.getPollsQuestionId(), answers, rlSurveyAnswer, surveyQuestions, position);
            });
            // Colors are restored from isClicked on each bind, because a recycled row keeps the
            // previous answer's look.
            if (answers.get(position).isClicked()) {
                rlSurveyAnswer.setBackgroundResource(R.drawable.survey_selected_answer_bg);
                tvSurveyAnswers.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            } else {
                rlSurveyAnswer.setBackgroundResource(R.drawable.survey_transparent_answer_bg);
                tvSurveyAnswers.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            }
        }
    }

}
