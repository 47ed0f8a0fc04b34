/*
 * Shows a question's answers in a RecyclerView, inflating answers_item rows and handing each one
 * to AnswersViewHolder with the full list, its position and the question. The adapter holds the
 * answer list by reference. disableViewsClick and enableViewsClick only set the clickable flag on
 * each QuizAnswer, and the holder reads that flag when it binds a row to enable or disable it.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.quiz.QuizAnswer;
import com.qualania.network.maindata.quiz.QuizQuestion;

import java.util.ArrayList;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersViewHolder> {

    private Context context;
    /**
     * This list is used directly, not copied, so its size sets getItemCount and its answers' flags
     * are the ones the holders read.
     */
    private ArrayList<QuizAnswer> answers;
    private AnswersClickListener answersClickListener;
    private QuizQuestion quizQuestion;

    public AnswersAdapter(Context context, ArrayList<QuizAnswer> answers, AnswersClickListener answersClickListener, QuizQuestion quizQuestion) {
        this.context = context;
        this.answers = answers;
        this.answersClickListener = answersClickListener;
        this.quizQuestion = quizQuestion;
    }

    @NonNull
    @Override
    public AnswersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answers_item,parent,false);
        return new AnswersViewHolder(view,answersClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswersViewHolder holder, int position) {
        holder.onBind(context,answers,position,quizQuestion);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Marks every answer unclickable; a row picks up the flag when it is bound.
     */
    public void disableViewsClick(){
        for (int index =0;index<answers.size();index++){
            answers.get(index).setClickable(false);
        }

    }

    public void enableViewsClick(){
        for (int index =0;index<answers.size();index++){
            answers.get(index).setClickable(true);
        }
    }

}
