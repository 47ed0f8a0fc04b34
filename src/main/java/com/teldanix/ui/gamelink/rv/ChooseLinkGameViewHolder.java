/*
 * Fills one row of the link-game list from its GameLinkingDetails entry. The row is hidden when
 * the game's id is in the application-wide "gameLinkingIds" list. Otherwise it shows the name, a
 * start–end date range and a countdown when the end is 48 hours away or less. For unsolved games a
 * tap opens LinkGameDialogFragment. Before the dialog is shown, the tapped game and its questions
 * are written into MyApplication under "gameLinkingDetails" and "gameLinkingQuestions", so those
 * shared values always reflect the most recent tap.
 */
package com.teldanix.ui.gamelink.rv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamelink.LinkGameDialogFragment;
import com.qualania.network.maindata.gamelinking.GameLinkingDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.mivivan.network.userAdd.GamesLinkingIds;

import java.util.ArrayList;

public class ChooseLinkGameViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout llClock , llItem;
    private TextView tvQuestionGameItems, tvDate , tvHoursLeft;
    private ArrayList<GamesLinkingIds> linkingGameIdsList;
    private FragmentManager fragmentManager;
    private GameRefreshInterface gameRefreshInterface;

    public ChooseLinkGameViewHolder(@NonNull View itemView, FragmentManager fragmentManager, GameRefreshInterface gameRefreshInterface) {
        super(itemView);
        this.gameRefreshInterface = gameRefreshInterface;
        tvQuestionGameItems = itemView.findViewById(R.id.tvQuestionGameItems);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvHoursLeft = itemView.findViewById(R.id.tvHoursLeft);
        llClock = itemView.findViewById(R.id.llClock);
        llItem = itemView.findViewById(R.id.llItem);
        this.fragmentManager = fragmentManager;
    }

    public void onBind(Context context, ArrayList<GameLinkingDetails> gamesList, int position) {

        // The field is only assigned when something is stored, so a reused holder keeps the list
        // it read on an earlier bind if the stored value is now null.
        if (MyApplication.getInstance().get("gameLinkingIds") != null) {
            linkingGameIdsList =  (ArrayList<GamesLinkingIds>) MyApplication.getInstance().get("gameLinkingIds");
        }

        llItem.setVisibility(View.VISIBLE);
        if (linkingGameIdsList != null && linkingGameIdsList.size() > 0) {
            // Hides the row for a linked game; the row is shown again above on every bind.
            if (linkingGameIdsList.contains(gamesList.get(position).getGameId())) {
                llItem.setVisibility(View.GONE);
            }
        }

        tvQuestionGameItems.setText(gamesList.get(position).getGameName());

        String gameStart = "";
        // An empty start time is shown as N/A; any other value is formatted for display.
        if (gamesList.get(position).getTimeStart().equals("")) {
            gameStart = "N/A";
        } else {gameStart = DateConvertUtil.conDateForPolls(context, gamesList.get(position).getTimeStart());}

        String gameEnd = "";
        if (gamesList.get(position).getTimeEnd().equals("")) {
            gameEnd = AppUtil.getTerm(AppConstants.no_end_time);
        } else {gameEnd = DateConvertUtil.conDateForPolls(context, gamesList.get(position).getTimeEnd());}

        // The single term is shown only when both formatted parts equal the no-end-time term; an
        // empty start becomes N/A rather than that term, so an empty start and an empty end still
        // show as N/A, a dash and the term.
        if (gameStart.equals(AppUtil.getTerm(AppConstants.no_end_time)) && gameEnd.equals(AppUtil.getTerm(AppConstants.no_end_time))) {
            tvDate.setText(AppUtil.getTerm(AppConstants.no_end_time));
        } else {tvDate.setText(gameStart + " - " + gameEnd);}

        // The countdown needs a real end time. The result is parsed as whole hours, so "30" shows
        // "30 h" and the clock, while "72" hides the clock.
        if (!gameEnd.equals(AppUtil.getTerm(AppConstants.no_end_time))) {
            String hoursLeft = DateConvertUtil.calculateTimeLeftForGames(gamesList.get(position).getTimeEnd());
            if (Integer.parseInt(hoursLeft) > 48) {llClock.setVisibility(View.GONE);}else {
                tvHoursLeft.setText(hoursLeft + " h");
                llClock.setVisibility(View.VISIBLE);
            }
        } else {llClock.setVisibility(View.GONE);}

        // Solved games clear the listener, so a recycled view does not keep the tap handler from
        // an earlier unsolved game.
        if (gamesList.get(position).getGameSolved()) {itemView.setOnClickListener(null);} else {

            itemView.setOnClickListener(v -> {

                Util.handleMultipleClicks(v);

                // A tap does nothing unless this user check passes.
                if (AppUtil.checkIfUserIsConfAndLoggedIn()) {

                    // position is the index captured at bind time, while getAdapterPosition()
                    // below is read at tap time; the two can differ after the list changes.
                    MyApplication.getInstance().set("gameLinkingDetails", gamesList.get(position));
                    MyApplication.getInstance().set("gameLinkingQuestions", gamesList.get(position).getGameLinkingQuestions());

                    LinkGameDialogFragment dialogFragment = LinkGameDialogFragment.newInstance(gameRefreshInterface);
                    dialogFragment.setEnterTransition(new Fade());
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", getAdapterPosition());
                    dialogFragment.show(fragmentManager, null);

                }
            });
        }


    }
}
