/*
 * Feeds one question's answers into rows inflated from poll_answer_items. At creation each
 * PollAnswersViewHolder receives the listener, the context and this adapter. At bind it receives
 * the list, the position, the question, the winning index, the poll id and the user's answer id.
 * updateAnswers swaps in new results and redraws every row. disableViewsClick only clears each
 * answer's clickable flag, and holders read that flag on their next bind.
 */
package com.teldanix.adapters.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsQuestion;

import java.util.ArrayList;

public class PollAnswersAdapter extends RecyclerView.Adapter<PollAnswersViewHolder> {
    private Context context;
    private ArrayList<PollsAnswer> pollsAnswers;
    private PollAnswerClickListener pollAnswerClickListener;
    private PollsQuestion pollsQuestion;
    /**
     * Index into pollsAnswers of the answer whose result bar gets the highlight tint; holders
     * compare it with their position.
     */
    private int indexOfMaxPercentage;
    private String pollsId;
    /**
     * Id of the answer the user already chose; the row with a matching id gets the selected
     * background.
     */
    private String userAnswerId;

    public PollAnswersAdapter(Context context, ArrayList<PollsAnswer> pollsAnswers, PollAnswerClickListener pollAnswerClickListener,
                              PollsQuestion pollsQuestion, int indexOfMaxPercentage, String pollsId, String userAnswerId) {
        this.context = context;
        this.pollsAnswers = pollsAnswers;
        this.pollAnswerClickListener = pollAnswerClickListener;
        this.pollsQuestion = pollsQuestion;
        this.indexOfMaxPercentage = indexOfMaxPercentage;
        this.pollsId = pollsId;
        this.userAnswerId = userAnswerId;
    }

    @NonNull
    @Override
    public PollAnswersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PollAnswersViewHolder pollAnswersViewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.poll_answer_items, parent, false);
        pollAnswersViewHolder = new PollAnswersViewHolder(view, pollAnswerClickListener, context, this);
        return pollAnswersViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PollAnswersViewHolder holder, int position) {
        holder.onBind(pollsAnswers, position, pollsQuestion, indexOfMaxPercentage, pollsId, userAnswerId);
    }

    @Override
    public int getItemCount() {
        return pollsAnswers.size();
    }

    public void updateAnswers(ArrayList<PollsAnswer> pollsAnswers, int indexOfMaxPercentage, String userAnswerId) {
        this.pollsAnswers = pollsAnswers;
        this.indexOfMaxPercentage = indexOfMaxPercentage;
        this.userAnswerId = userAnswerId;
        // A full refresh is used because new percentages, the winning index and the chosen id can
        // change how every row looks.
        notifyDataSetChanged();
    }

    /**
     * No notify call follows, so rows already on screen keep their current clickable state until
     * they are bound again, for example by updateAnswers.
     */
    public void disableViewsClick() {
        for (int i = 0; i < pollsAnswers.size(); i++) {
            pollsAnswers.get(i).setClickable(false);
        }
    }
}
