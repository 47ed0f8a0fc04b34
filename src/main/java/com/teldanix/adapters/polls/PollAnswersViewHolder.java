/*
 * Renders one poll answer row. It shows the answer text and a selected background for the user's
 * stored answer or a just-clicked one. When a percentage string is present, it also shows an
 * animated circular result bar tinted by whether the row is the winning index. A tap made while no
 * results are shown saves the choice in the Settings map keyed by poll id, marks the answer
 * clicked and calls PollAnswerClickListener. Results that arrive later through the adapter redraw
 * the row with percentages, which blocks any further saving from the click handler.
 */
package com.teldanix.adapters.polls;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.util.Constants;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class PollAnswersViewHolder extends RecyclerView.ViewHolder {
    private TextView tvPollAnswer;
    private TextView tvPercentage;
    private LinearLayout llPollAnswer;
    private ProgressBar circularProgressbarResults;
    private ProgressBar circularProgressbar;
    private PollAnswerClickListener pollAnswerClickListener;
    private HashMap<String, String> pollAnswerIds;
    /**
     * Holds the percentage string from the most recent bind. The click handler checks this field,
     * so a tap counts only while the row's current bind had no percentage.
     */
    private String percentage = "";
    private Context context;
    private PollAnswersAdapter pollAnswersAdapter;


    public PollAnswersViewHolder(@NonNull View itemView, PollAnswerClickListener pollAnswerClickListener, Context context, PollAnswersAdapter pollAnswersAdapter) {
        super(itemView);
        this.pollAnswerClickListener = pollAnswerClickListener;
        this.context = context;
        this.pollAnswersAdapter = pollAnswersAdapter;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        tvPollAnswer = itemView.findViewById(R.id.tvPollAnswer);
        tvPercentage = itemView.findViewById(R.id.tvPercentage);
        llPollAnswer = itemView.findViewById(R.id.rlPollAnswer);
        circularProgressbarResults = itemView.findViewById(R.id.circularProgressbarResults);
        circularProgressbar = itemView.findViewById(R.id.circularProgressbar);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onBind(ArrayList<PollsAnswer> pollsAnswers, int position, PollsQuestion pollsQuestion, int indexOfMaxPercentage, String pollsId, String userAnswerId) {
        // Clickability comes from the answer's isClickable flag, which disableViewsClick clears.
        // This lookup uses getAdapterPosition, while the rest of the bind uses the position
        // argument.
        if (pollsAnswers.get(getAdapterPosition()).isClickable()) {
            llPollAnswer.setClickable(true);
            llPollAnswer.setFocusable(true);
        } else {
            llPollAnswer.setClickable(false);
            llPollAnswer.setFocusable(false);
        }

        percentage = pollsAnswers.get(position).getPercentage();
        tvPollAnswer.setText(pollsAnswers.get(position).getPolls_answer_content());
        // Both bars are hidden first because holders are recycled; they reappear only when this
        // answer has a percentage.
        circularProgressbarResults.setVisibility(View.GONE);
        circularProgressbar.setVisibility(View.GONE);
        // display user answers highlighted
        if (pollsAnswers.get(position).getPolls_answer_id().equals(userAnswerId)) {
            llPollAnswer.setBackgroundResource(R.drawable.survey_selected_answer_bg);
        }
        // An empty percentage string means no results yet, so the bars and the percentage text are
        // left as they are.
        if (!pollsAnswers.get(position).getPercentage().equals("")) {
            circularProgressbarResults.setVisibility(View.VISIBLE);
            circularProgressbar.setVisibility(View.VISIBLE);
            if (indexOfMaxPercentage == position) {
                circularProgressbarResults.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00B949")));
            } else {
                circularProgressbarResults.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FFD100")));
            }
            // The percentage is parsed as a double and truncated, so "62.5" drives the bar to 62.
            // A single-value ofInt animates from the bar's current progress to that value over 500
            // ms.
            ObjectAnimator anim = ObjectAnimator.ofInt(circularProgressbarResults, "progress", (int) Double.parseDouble(percentage));
            anim.setDuration(500);
            anim.start();
            tvPercentage.setText(percentage + "%");
        }
        // The plain background is used only for an answer that is neither clicked nor the user's
        // stored answer. Every other row gets the bold asset font and the selected background.
        if (!pollsAnswers.get(position).isClicked() && !pollsAnswers.get(position).getPolls_answer_id().equals(userAnswerId)) {
            llPollAnswer.setBackgroundResource(R.drawable.poll_answers_items_bg);
        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), Constants.boldFont);
            tvPollAnswer.setTypeface(typeface);
            llPollAnswer.setBackgroundResource(R.drawable.survey_selected_answer_bg);
        }
        // The listener is reinstalled on each bind so it captures this bind's list, position,
        // question and poll id.
        clickListener(pollsAnswers, position, pollsQuestion, pollsId);
    }


    private void clickListener(ArrayList<PollsAnswer> pollsAnswers, int position, PollsQuestion pollsQuestion, String pollsId) {
        // Clicked answers get their listener removed, so a recycled row cannot keep a handler from
        // an earlier bind.
        if (!pollsAnswers.get(position).isClicked()) {
            llPollAnswer.setOnClickListener(view -> {
                // The map is reloaded from Settings on every tap before the put, then written
                // back. A later tap for the same poll id replaces the stored answer id.
                pollAnswerIds = Settings.getPollAnswerIds(context);
                if (percentage.equals("")) {
                    pollAnswerIds.put(pollsId, pollsAnswers.get(position).getPolls_answer_id());
                    Settings.setPollAnswerIds(context, pollAnswerIds);
                    // Only the model changes here; the row's bold, selected look appears when it
                    // is next bound.
                    pollsAnswers.get(position).setClicked(true);
                    pollAnswerClickListener.onPollAnswerClick(pollsAnswers.get(position).getPolls_answer_id(), pollsQuestion);
                }
            });
        } else {
            llPollAnswer.setOnClickListener(null);
        }
    }
}
