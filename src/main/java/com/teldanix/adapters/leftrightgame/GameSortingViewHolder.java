/*
 * Binds one game row: its name, either a start-to-end date line or an hours-left clock, and
 * whether the row is visible and clickable. The list of game ids is read once from the app-wide
 * store when the holder is built, so existing holders do not see later changes to that entry.
 * onBind stores the context, list and position in fields first, because clickListener and
 * openFragment read them when the row is tapped.
 */
package com.teldanix.adapters.leftrightgame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.fragments.gamesorting.GameSortingDialogFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.gamedirection.GameDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.mivivan.network.userAdd.GamesDirectionIds;

import java.util.ArrayList;

public class GameSortingViewHolder extends RecyclerView.ViewHolder {

    private Context ctx;
    private TextView tvGameItems;
    private LinearLayout llItem;
    /**
     * Position from the last bind, so a tap opens the game this holder was most recently bound to.
     */
    private int pstn = 0;
    private ArrayList<GameDetails> gameDetailsArrayList;
    private GameRefreshInterface gameRefreshInterface;
    private FragmentManager fragmentManager;
    private ArrayList<GamesDirectionIds> gamesDirectionIds;
    private LinearLayout llClock, llDate;
    private TextView tvHoursLeft;
    private TextView tvDate;

    public GameSortingViewHolder(@NonNull View itemView, FragmentManager fragmentManager, GameRefreshInterface gameRefreshInterface) {
        super(itemView);
        this.gameRefreshInterface = gameRefreshInterface;
        this.fragmentManager = fragmentManager;
        initViews(itemView);
        // Unchecked cast of the app-wide "gamesDirectionIds" entry. A null value is handled like
        // an empty list by both the visibility and the click checks.
        gamesDirectionIds = (ArrayList<GamesDirectionIds>) MyApplication.getInstance().get("gamesDirectionIds");
    }

    private void initViews(View itemView) {
        tvGameItems = itemView.findViewById(R.id.tvQuestionGameItems);
        llItem = itemView.findViewById(R.id.llItem);
        tvHoursLeft = itemView.findViewById(R.id.tvHoursLeft);
        tvDate = itemView.findViewById(R.id.tvDate);
        llClock = itemView.findViewById(R.id.llClock);
        llDate = itemView.findViewById(R.id.llDate);
    }

    public void onBind(Context ctx, ArrayList<GameDetails> gameDetailsArrayList, int pstn, String gameId) {
        this.ctx = ctx;
        this.gameDetailsArrayList = gameDetailsArrayList;
        this.pstn = pstn;

        // Rows are hidden only when the id list is non-empty. With no ids, a solved game stays
        // visible but is still made unclickable in clickListener. A recycled row is shown again
        // first.
        llItem.setVisibility(View.VISIBLE);
        if (gamesDirectionIds != null && gamesDirectionIds.size() > 0) {
            if (gamesDirectionIds.contains(gameDetailsArrayList.get(pstn).getGameSortingId()))
                llItem.setVisibility(View.GONE);
            else if (gameDetailsArrayList.get(pstn).isGameSolved()) {
                llItem.setVisibility(View.GONE);
            }
        }
        tvGameItems.setText(this.gameDetailsArrayList.get(this.pstn).getGameSortingName());
        String startTime = DateConvertUtil.conDateForPolls(ctx, this.gameDetailsArrayList.get(this.pstn).getGameSortingStartTime());
        String endTime = DateConvertUtil.conDateForPolls(ctx, this.gameDetailsArrayList.get(this.pstn).getGameSortingEndTime());
        String timeLeft = "";
        // An empty end time means no deadline. No hours-left value is computed, and the end
        // becomes the no-end-time term, which also makes endTime non-empty below.
        if (!endTime.equals("")) {
            timeLeft = DateConvertUtil.calculateTimeLeftForGames(this.gameDetailsArrayList.get(this.pstn).getGameSortingEndTime());
        } else {
            endTime = AppUtil.getTerm(AppConstants.no_end_time);
        }
        String date = "";
        // Falls back to the no-end-time term alone only when the start time is empty, since the
        // end can no longer be empty here.
        if (!startTime.equals("") && !endTime.equals(""))
            date = startTime + " -  " + endTime;
        else {
            date = AppUtil.getTerm(AppConstants.no_end_time);
        }
        // With 48 hours or fewer left, the clock is shown; with more, or with no deadline, the
        // centered date is shown. For example "30" shows "30 h" and "72" shows the date. timeLeft
        // must be empty or an integer string, or parseInt throws.
        if (timeLeft.equals("") || Integer.parseInt(timeLeft) > 48) {
            llClock.setVisibility(View.GONE);
            llDate.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            llDate.setLayoutParams(params);
        } else {
            tvHoursLeft.setText(timeLeft);
            llClock.setVisibility(View.VISIBLE);
        }
        tvDate.setText(date);
        // Overwrites the bare value set above with an hour suffix. In the date case the text is
        // still set, but the clock stays hidden.
        tvHoursLeft.setText(timeLeft + " h");
        clickListener(pstn);
    }

    private void clickListener(int pstn) {

        // Repeats the visibility checks from onBind. The listener is cleared for a listed id or a
        // solved game and set otherwise, so a rebound row never keeps a listener from earlier
        // data.
        if (gamesDirectionIds != null && gamesDirectionIds.size() > 0) {
            if (gamesDirectionIds.contains(gameDetailsArrayList.get(pstn).getGameSortingId()))
                llItem.setOnClickListener(null);
            else if (gameDetailsArrayList.get(pstn).isGameSolved()) {
                llItem.setOnClickListener(null);
            } else {
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.handleMultipleClicks(v);
                        openFragment();
                    }
                });
            }
        } else {
            if (gameDetailsArrayList.get(pstn).isGameSolved()) {
                llItem.setOnClickListener(null);
            } else {
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.handleMultipleClicks(v);
                        openFragment();
                    }
                });
            }
        }

    }

    private void openFragment() {

        // Nothing happens on a tap unless this login check passes.
        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
            // The tapped game goes into the app-wide store under "lrGame" before the dialog is
            // created. The dialog itself receives only the refresh interface and the position.
            MyApplication.getInstance().set("lrGame", gameDetailsArrayList.get(pstn));
            GameSortingDialogFragment fragment = GameSortingDialogFragment.newInstance(gameRefreshInterface, pstn);
            Fade fade = new Fade();
            fragment.setEnterTransition(fade);
            fragment.show(fragmentManager, "left_right_game_second_dialog_fragment");
        }
    }

}
