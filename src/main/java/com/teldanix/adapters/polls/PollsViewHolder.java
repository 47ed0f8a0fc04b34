/*
 * Draws one poll or survey entry: its name, its date range or an hours-left clock, and a gray or
 * hidden state. A tap opens the matching dialog. Answered state comes from two sources: a list
 * stored in MyApplication under "pollIdArrray" and the record's own isPollAnswered and isHistory
 * flags. Type "1" opens PollQuestionsAnswersFragment with the poll id, the history flag and an
 * answered flag. Other types open SurveyQuestionsAnswersDialogFragment with the record serialized
 * by Gson. After either show call, the tapped record is also stored in MyApplication under
 * "pollDetails".
 */
package com.teldanix.adapters.polls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.fragments.pollsfragments.PollQuestionsAnswersFragment;
import com.teldanix.fragments.surveys.SurveyQuestionsAnswersDialogFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.PollId;

import java.util.ArrayList;

public class PollsViewHolder extends RecyclerView.ViewHolder {
    private TextView tvQuestionGameItems;
    public ImageView ivPollImage;
    private TextView tvDate;
    private TextView tvHoursLeft;
    private LinearLayout llDate;
    private LinearLayout llItem;
    //int for position for identifying which position our view is clicked
    private int pstn = 0;
    private FragmentManager fragmentManager;
    private Context ctx;
    private GameRefreshInterface gameRefreshInterface;
    private LinearLayout llClock;
    /**
     * Replaced on every bind by the list stored in MyApplication, so it can be null.
     */
    private ArrayList<PollId> pollIdArrayList;
    /**
     * Captured once at inflation so that each bind can first restore the original text colors
     * before deciding whether to gray the row.
     */
    private ColorStateList defaultQuestionColors;

    public PollsViewHolder(@NonNull View itemView, FragmentManager fragmentManager, GameRefreshInterface gameRefreshInterface) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        this.gameRefreshInterface = gameRefreshInterface;
        initViews(itemView);
        pollIdArrayList = new ArrayList<>();
    }

    private void initViews(View itemView) {
        tvQuestionGameItems = itemView.findViewById(R.id.tvQuestionGameItems);
        defaultQuestionColors = tvQuestionGameItems.getTextColors();
        tvDate = itemView.findViewById(R.id.tvDate);
        llItem = itemView.findViewById(R.id.llItem);
        tvHoursLeft = itemView.findViewById(R.id.tvHoursLeft);
        llClock = itemView.findViewById(R.id.llClock);
        llDate = itemView.findViewById(R.id.llDate);
    }

    public void onBind(ArrayList<PollsDetails> pollsDetails, Context context, int position, String surveyId) {
        this.ctx = context;
        this.pstn = position;
        String hoursLeftValue;
        String displayDate = "";
        // Visibility is reset because an earlier bind of this recycled holder may have hidden the
        // row.
        llItem.setVisibility(View.VISIBLE);
        tvQuestionGameItems.setTextColor(defaultQuestionColors);
        // The stored object is cast without a check; the key text must match whatever stores the
        // list.
        pollIdArrayList = (ArrayList<PollId>) MyApplication.getInstance().get("pollIdArrray");
        if (pollIdArrayList != null) {
            if (pollIdArrayList.size() > 0) {
                // When the poll id is in the stored list, type "2" rows are hidden and every other
                // type is grayed.
                if (pollIdArrayList.contains(pollsDetails.get(position).getPoll_id())) {
                    if (pollsDetails.get(position).getPollType().equals("2")) {
                        llItem.setVisibility(View.GONE);
                    } else {
                        tvQuestionGameItems.setTextColor(context.getResources().getColor(R.color.game_solved_gray));
                    }
                } else {
                    // Otherwise a row is greyed when answered or when isHistory is "1".
                    if (pollsDetails.get(position).isPollAnswered() || pollsDetails.get(position).getIsHistory().equals("1")) {
                        tvQuestionGameItems.setTextColor(context.getResources().getColor(R.color.game_solved_gray));
                    }
                }
            } else {
                // With an empty or missing stored list, the same flag rule applies: the row is
                // grayed when answered or when isHistory is "1".
                if (pollsDetails.get(position).isPollAnswered() || pollsDetails.get(position).getIsHistory().equals("1")) {
                    tvQuestionGameItems.setTextColor(context.getResources().getColor(R.color.game_solved_gray));
                }
            }

        } else {
            if (pollsDetails.get(position).isPollAnswered() || pollsDetails.get(position).getIsHistory().equals("1")) {
                tvQuestionGameItems.setTextColor(context.getResources().getColor(R.color.game_solved_gray));
            }
        }
        // An empty converted string is treated below as "no time", both for the hours-left
        // calculation and for the date text.
        String displayTimeStart = DateConvertUtil.conDateForPolls(context, pollsDetails.get(position).getTimeStart());
        String displayTimeEnd = DateConvertUtil.conDateForPolls(context, pollsDetails.get(position).getTimeEnds());
        tvDate.setText(displayTimeStart + " - " + displayTimeEnd);
        // Hours left are only computed when there is a displayable end time; otherwise the empty
        // value keeps the clock hidden.
        if (!displayTimeEnd.equals("")) {
            hoursLeftValue = DateConvertUtil.calculateTimeLeftForGames(pollsDetails.get(position).getTimeEnds());
        } else {
            hoursLeftValue = "";
        }
        // Three cases apply. With both times the text is "start -  end". With only a start time it
        // is the start followed by the no_end_time term. Otherwise only the no_end_time term is
        // shown, even if an end time exists.
        if (!displayTimeStart.equals("") && !displayTimeEnd.equals("")) {
            displayDate = displayTimeStart + " -  " + displayTimeEnd;
        } else if (!displayTimeStart.equals("") && displayTimeEnd.equals("")) {
            displayDate = displayTimeStart + " -  " + AppUtil.getTerm(AppConstants.no_end_time);
        } else {
            displayDate = AppUtil.getTerm(AppConstants.no_end_time);
        }
        // The && order matters: an empty value stops evaluation before parseInt, but a non-empty
        // value must be an integer string. For example, "30" on a non-history poll shows the
        // clock, while "72" hides it and centers the date.
        if (!hoursLeftValue.equals("") && Integer.parseInt(hoursLeftValue) <= 48 && pollsDetails.get(position).getIsHistory().equals("0")) {
            tvHoursLeft.setText(hoursLeftValue);
            llClock.setVisibility(View.VISIBLE);
        } else {
            llClock.setVisibility(View.GONE);
            llDate.setVisibility(View.VISIBLE);
            // The cast requires llDate's parent to be a RelativeLayout; the centering rule is
            // added to its existing params.
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) llDate.getLayoutParams();
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            llDate.setLayoutParams(relativeParams);
        }
        // This replaces the plain start-end text set earlier with the version that may carry the
        // no_end_time term.
        tvDate.setText(displayDate);

        // The final clock text is the value plus " h", for example "30 h". When the value is
        // empty, the clock was already hidden above.
        tvHoursLeft.setText(hoursLeftValue + " h");
        tvQuestionGameItems.setText(pollsDetails.get(position).getPollName());
        clickListener(pollsDetails.get(pstn), pollIdArrayList, position, surveyId);
    }

    private void clickListener(PollsDetails pollsDetails, ArrayList<PollId> pollIdArrayList, int position, String surveyId) {
        // Because && binds tighter than ||, this reads as (id equals surveyId and type "2") or
        // (type "2" and already answered). Only type "2" entries can lose their listener here.
        if ((pollsDetails.getPoll_id().equals(surveyId) && pollsDetails.getPollType().equals("2")) || pollsDetails.getPollType().equals("2") && pollsDetails.isPollAnswered()) {
            llItem.setOnClickListener(null);
        } else {
            llItem.setOnClickListener(view -> {
                Util.handleMultipleClicks(view);
                // When this check fails, the tap does nothing further.
                if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                    if (pollsDetails.getPollType().equals("1")) {
                        PollQuestionsAnswersFragment pollQuestionsAnswersFragment = PollQuestionsAnswersFragment.newInstance(gameRefreshInterface, position);
                        Bundle bundle = new Bundle();
                        bundle.putString("pollId", pollsDetails.getPoll_id());
                        bundle.putString("isHistory", pollsDetails.getIsHistory());
                        // pollAnswered is true when the stored list contains this poll id. The
                        // loop repeats the same contains test on every pass, so the number of
                        // passes does not change the result. The key stays unset when the list is
                        // null or empty.
                        if (pollIdArrayList != null) {
                            if (pollIdArrayList.size() > 0) {
                                for (int i = 0; i < pollIdArrayList.size(); i++) {
                                    if (pollIdArrayList.contains(pollsDetails.getPoll_id())) {
                                        bundle.putBoolean("pollAnswered", true);
                                    } else {
                                        bundle.putBoolean("pollAnswered", false);
                                    }
                                }
                            }
                        }

                        pollQuestionsAnswersFragment.setArguments(bundle);
                        pollQuestionsAnswersFragment.show(fragmentManager, "poll_question_answers_fragment");
                    } else {
                        // Surveys get their position both through newInstance and as
                        // "surveyPosition", plus the whole record as JSON.
                        SurveyQuestionsAnswersDialogFragment fragment = SurveyQuestionsAnswersDialogFragment.newInstance(gameRefreshInterface, position);
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        bundle.putInt("surveyPosition", position);
                        String json = gson.toJson(pollsDetails);
                        bundle.putString("surveyJson", json);
                        bundle.putString("isHistory", pollsDetails.getIsHistory());
                        fragment.setArguments(bundle);
                        fragment.show(fragmentManager, "survey_dialog_fragment");
                    }
                    // This runs on every tap that passes the login check, after the dialog's show
                    // call, for polls and surveys alike.
                    MyApplication.getInstance().set("pollDetails", pollsDetails);
                }
            });
        }
    }
}
