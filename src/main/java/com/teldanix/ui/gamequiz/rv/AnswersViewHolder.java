/*
 * Binds one answer row by first enabling its layout from the answer's clickable flag. After a 500
 * ms delay it writes the answer text, makes the row visible and fades it in. A tap reports the row
 * layout, the stored position and the question to the AnswersClickListener given at construction.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.quiz.QuizAnswer;
import com.qualania.network.maindata.quiz.QuizQuestion;

import java.util.ArrayList;

public class AnswersViewHolder extends RecyclerView.ViewHolder {

    private TextView tvAnswerValue;
    /**
     * The delayed text update and the click handler read this when they run, so a holder rebound
     * before then uses its newest position.
     */
    private int position = 0;
    private AnswersClickListener answersClickListener;
    private LinearLayout llAnswer;
    private Context context;

    public AnswersViewHolder(@NonNull View itemView, AnswersClickListener answersClickListener) {
        super(itemView);
        this.answersClickListener = answersClickListener;
        initViews(itemView);
    }

    private void initViews(View view) {
        tvAnswerValue = view.findViewById(R.id.tvAnswerValue);
        llAnswer = view.findViewById(R.id.llAnswer);
    }

    public void onBind(Context context, ArrayList<QuizAnswer> quizAnswersArrayList, int position,QuizQuestion quizQuestion) {

        if(quizAnswersArrayList.get(getAdapterPosition()).isClickable()){
            llAnswer.setEnabled(true);
        }else {
            llAnswer.setEnabled(false);
        }

        this.context = context;
        this.position = position;

        // The Handler posts to the looper of the thread that bound the row. The answer text is
        // prefixed with two spaces before it is shown.
        new Handler().postDelayed(() -> {
            tvAnswerValue.setText("  "+quizAnswersArrayList.get(AnswersViewHolder.this.position).getAnswer());
            llAnswer.setVisibility(View.VISIBLE);
            Animation animFadeIn = AnimationUtils.loadAnimation(AnswersViewHolder.this.context, R.anim.fragment_fade_enter);
            llAnswer.startAnimation(animFadeIn);
        },500);

        llAnswer.setOnClickListener(v -> {
            answersClickListener.onAnswerClick(llAnswer,AnswersViewHolder.this.position,quizQuestion);
        });

    }
}
