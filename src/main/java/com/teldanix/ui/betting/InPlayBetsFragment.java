/*
 * Lists the user's in-play bets with the same paging scheme as the history list, but it reloads
 * from scratch on every resume. onPause drops the adapter, the list and the paging cursor.
 * onResume rebuilds the tournament list and club icons from the application-wide store and, unless
 * the stored user id is "0", calls prepareData to request the first page. onBetsDownloaded appends
 * results to betsList, adds a MORE_BETS placeholder row when more pages remain, and creates
 * InPlayBetsAdapter or updates it. onMoreBetsClicked removes the placeholder, uses the last bet's
 * time as the next datetime and requests again, while errors and empty responses show the no-bets
 * layout.
 */
package com.teldanix.ui.betting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.rv.InPlayBetsAdapter;
import com.qualania.network.maindata.tournaments.Category;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.betting.Bet;
import com.qualania.network.onrequest.betting.Bets;
import com.qualania.network.onrequest.betting.BettingInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InPlayBetsFragment extends Fragment implements BettingInterface {

    private Context context;
    private RecyclerView rvInPlayBets;
    private HashMap<String, String> data = new HashMap<>();
    private InPlayBetsAdapter inPlayBetsAdapter;
    private int morePages = 0;
    /**
     * The paging cursor, which is reset in onPause and replaced by the last bet's time on each
     * "more" tap.
     */
    private String betDateTime = "";
    private ProgressBar progressBar;
    private List<Category> tournamentsCategory = new ArrayList<>();
    private List<Tournament> tournamentsList = new ArrayList<>();
    private ArrayList<Bet> betsList;
    private String clubIcons = "";
    private BettingInterface bettingInterface;
    private RelativeLayout rlNoBets;
    private TextView tvNoBets;
    /**
     * The position of the tapped placeholder, which is given to addMoreBets when the following
     * page arrives.
     */
    private int adapterPosition;

    public InPlayBetsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No request is sent here. Loading happens in onResume, so it runs again each time the
        // fragment comes back to the foreground.
        View view = inflater.inflate(R.layout.fragment_inplay_bets, container, false);
        context = getContext();
        bettingInterface = this;
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        // Clearing the adapter makes the next onBetsDownloaded build a new list and adapter
        // instead of appending to the old one.
        inPlayBetsAdapter = null;
        // betsList stays null between onPause and onResume, and onResume assigns a fresh list.
        betsList = null;
        tournamentsCategory = null;
        morePages = 0;
        // Resetting the cursor means the first request after resuming asks for the first page
        // again.
        betDateTime = "";
        clubIcons = "";
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null)
            Util.collectUserStats(context, "53");
        // New lists are created on each resume, so tournaments are not added a second time on top
        // of the previous ones.
        betsList = new ArrayList<>();
        tournamentsCategory = new ArrayList<>();
        tournamentsList = new ArrayList<>();
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        tournamentsCategory = (List<Category>) MyApplication.getInstance().get("tournamentsList");
        if (tournamentsCategory != null && tournamentsCategory.size() > 0) {
            for (int i = 0; i < tournamentsCategory.size(); i++) {
                // Every category's tournaments are flattened into the single list passed to the
                // adapter.
                tournamentsList.addAll(tournamentsCategory.get(i).getTournamentList());
            }
        }
        if (!Settings.getUserR(context).equals("0")) {
            prepareData();
        } else {
            // With a user id of "0", only the empty-state layout is shown and no request is made.
            rlNoBets.setVisibility(View.VISIBLE);
        }
    }

    private void prepareData() {
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("action", "0");
        data.put("user_id", Settings.getUserR(context));
        // The datetime parameter is added whenever the cursor is non-null, which includes the
        // first request after a reset.
        if (betDateTime != null) {
            data.put("datetime", betDateTime);
        }
        // The spinner is hidden again by both onBetsDownloaded and onBetError.
        progressBar.setVisibility(View.VISIBLE);
        // ViewModelProvider(this) returns the same NetworkViewModel instance for this fragment on
        // repeated calls.
        NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        networkViewModel.bettingNetworkCall(data, bettingInterface, context, null);
    }

    private void initViews(View view) {
        rvInPlayBets = view.findViewById(R.id.rvInPlayBets);
        progressBar = view.findViewById(R.id.progress_bar);
        rlNoBets = view.findViewById(R.id.rlNoBets);
        tvNoBets = view.findViewById(R.id.tvNoBets);
        tvNoBets.setText(AppUtil.getTerm("fantasy_nodata_inplay"));
    }

    public static InPlayBetsFragment newInstance() {
        Bundle args = new Bundle();
        InPlayBetsFragment fragment = new InPlayBetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBetsDownloaded(Bets bets) {
        progressBar.setVisibility(View.GONE);
        // A null response, a null list and an empty list all lead to the same empty-state layout
        // with the list hidden.
        if (bets != null) {
            if (bets.getBetsList() != null) {
                if (bets.getBetsList().size() > 0) {
                    rlNoBets.setVisibility(View.GONE);
                    rvInPlayBets.setVisibility(View.VISIBLE);
                    // A new list is created only when there is no adapter yet. Later pages are
                    // added to the same list the adapter holds.
                    if (inPlayBetsAdapter == null) {
                        betsList = new ArrayList<>();
                    }
                    betsList.addAll(bets.getBetsList());
                    morePages = bets.getMorePages();
                    // For example, a page of 15 bets with more pages left gives 16 rows, and the
                    // last one is the MORE_BETS placeholder.
                    if (morePages > 0) {
                        Bet bet = new Bet();
                        bet.setViewType(Bet.VIEW_TYPE.MORE_BETS);
                        betsList.add(bet);
                    }
                    if (inPlayBetsAdapter == null) {
                        inPlayBetsAdapter = new InPlayBetsAdapter(betsList, context, bettingInterface, tournamentsList, clubIcons);
                        rvInPlayBets.setAdapter(inPlayBetsAdapter);
                        rvInPlayBets.setLayoutManager(new LinearLayoutManager(context));
                    } else {
                        // Only the position and count are given. The new page is already in the
                        // adapter's list, which is betsList.
                        inPlayBetsAdapter.addMoreBets(morePages, adapterPosition, bets.getBetsList().size());
                    }
                } else {
                    rlNoBets.setVisibility(View.VISIBLE);
                    rvInPlayBets.setVisibility(View.GONE);
                }
            } else {
                rlNoBets.setVisibility(View.VISIBLE);
                rvInPlayBets.setVisibility(View.GONE);
            }
        } else {
            rlNoBets.setVisibility(View.VISIBLE);
            rvInPlayBets.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBetPlaced(String response) {

    }

    @Override
    public void onMoreBetsClicked(int position) {
        adapterPosition = position;
        // This drops the trailing placeholder before the cursor is read, so the cursor comes from
        // a real bet.
        betsList.remove(betsList.size() - 1);
        // For example, for the list [b1, b2, b3, MORE], MORE is removed and b3's bet time becomes
        // the datetime for the next page.
        betDateTime = betsList.get(betsList.size() - 1).getBetTime();
        prepareData();
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null && getActivity() != null) {
            ((MainActivity)getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void onBetError(String message) {
        // This casts the host to MainActivity, so it is skipped when the fragment is detached.
        if (getActivity() != null) {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), ((MainActivity) getActivity()).getRlNotification(), 2000, 500);
        }
        // The spinner and the empty-state layout are updated even when no notification could be
        // shown.
        progressBar.setVisibility(View.GONE);
        rlNoBets.setVisibility(View.VISIBLE);
        rvInPlayBets.setVisibility(View.GONE);
    }
}
