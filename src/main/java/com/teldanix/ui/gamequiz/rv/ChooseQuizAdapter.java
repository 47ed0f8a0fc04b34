/*
 * Lists quizzes in choose_quiz_item rows. Each ChooseQuizViewHolder gets the fragment manager and
 * the QuizInterface and GameRefreshInterface callbacks when it is created. On bind it gets the
 * whole QuizDetails list with a position, so it reads its own entry and opens the quiz dialog or
 * ranking screen itself.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.ui.gamequiz.QuizInterface;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.quiz.QuizDetails;

import java.util.ArrayList;

public class ChooseQuizAdapter extends RecyclerView.Adapter<ChooseQuizViewHolder> {

    private Context context;
    /**
     * Held by reference; its size is the row count, and the same list is passed to every holder.
     */
    private ArrayList<QuizDetails> quizDetails;
    private FragmentManager fragmentManager;
    private QuizInterface quizInterface;
    private String gameId;
    private GameRefreshInterface gameRefreshInterface;

    public ChooseQuizAdapter(Context context, ArrayList<QuizDetails> quizDetails, FragmentManager fragmentManager, QuizInterface quizInterface, GameRefreshInterface gameRefreshInterface) {
        this.context = context;
        this.quizDetails = quizDetails;
        this.fragmentManager = fragmentManager;
        this.quizInterface = quizInterface;
        this.gameId = gameId;
        this.gameRefreshInterface = gameRefreshInterface;
    }

    @NonNull
    @Override
    public ChooseQuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_quiz_item,parent,false);
        return new ChooseQuizViewHolder(view,fragmentManager, quizInterface, gameRefreshInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseQuizViewHolder holder, int position) {
        // The holder gets the whole list rather than one item because its click handler keeps
        // reading entries from it by position.
        holder.onBind(context,quizDetails,position);
    }

    @Override
    public int getItemCount() {
        return quizDetails.size();
    }
}
