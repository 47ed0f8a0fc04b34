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
import com.teldanix.settings.AppConstants;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists the user's open bets whose match has not started yet. The open bets are requested like the
 * in-play tab (action "0"), one page at a time; only bets whose start time lies in the future are
 * shown. The paging cursor is the bet time of the last bet of the page the server sent, so a page
 * that holds no upcoming bet can still be followed by the next one.
 */
public class UpcomingBetsFragment extends Fragment implements BettingInterface {

    private RecyclerView rvUpcomingBets;
    private Context context;
    private List<Category> tournamentsCategory = new ArrayList<>();
    private List<Tournament> tournamentsList = new ArrayList<>();
    private InPlayBetsAdapter upcomingBetsAdapter;
    private RelativeLayout rlNoBets;
    private TextView tvNoBets;
    private ArrayList<Bet> betsList;
    private String clubIcons = "";
    private HashMap<String, String> data;
    private int morePages;
    /**
     * Null on the first page, so no "datetime" is sent; afterwards the bet time of the last bet the
     * server sent.
     */
    private String betDateTime;
    private ProgressBar progressBar;
    private int adapterPosition;
    private BettingInterface bettingInterface;

    public UpcomingBetsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_bets, container, false);
        context = getContext();
        bettingInterface = this;
        // This is reset on every view creation. A recreated view starts again at the first page,
        // with a fresh list, no adapter and no cursor.
        betsList = new ArrayList<>();
        upcomingBetsAdapter = null;
        betDateTime = null;
        initViews(view);
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        // This is null when nothing is stored. Every category's tournaments are flattened into one
        // list for the adapter.
        tournamentsCategory = (List<Category>) MyApplication.getInstance().get("tournamentsList");
        if (tournamentsCategory != null && tournamentsCategory.size() > 0) {
            for (int i = 0; i < tournamentsCategory.size(); i++) {
                tournamentsList.addAll(tournamentsCategory.get(i).getTournamentList());
            }
        }
        prepareData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are recorded on every resume, not only the first time the tab is shown.
        if (context != null)
            Util.collectUserStats(context, AppConstants.fantasyUpcomingScreen);
    }

    private void prepareData() {
        // A user id of "0" is treated as not logged in: no request is sent and the empty state is
        // shown.
        if (!Settings.getUserR(context).equals("0")) {
            // The bar is shown for each page request and hidden again in onBetsDownloaded or
            // onBetError.
            progressBar.setVisibility(View.VISIBLE);
            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "YOUR_APP_ID");
            data.put("action", "0");
            data.put("user_id", Settings.getUserR(context));
            if (betDateTime != null) {
                data.put("datetime", betDateTime);
            }
            NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
            // The reply comes back through this fragment's BettingInterface methods.
            networkViewModel.bettingNetworkCall(data, bettingInterface, context, null);
        } else {
            rlNoBets.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        rvUpcomingBets = view.findViewById(R.id.rvUpcomingBets);
        progressBar = view.findViewById(R.id.progress_bar);
        rlNoBets = view.findViewById(R.id.rlNoBets);
        tvNoBets = view.findViewById(R.id.tvNoBets);
        tvNoBets.setText(AppUtil.getTerm(AppConstants.fantasy_no_bets));
    }

    public static UpcomingBetsFragment newInstance() {
        Bundle args = new Bundle();
        UpcomingBetsFragment fragment = new UpcomingBetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when the match start time ("yyyy-MM-dd HH:mm:ss", UTC) lies after now. A start time in
     * another shape counts as not upcoming.
     */
    private boolean isUpcoming(Bet bet) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Start times are read as UTC. In the device zone, a device at UTC+2 would take "18:00:00"
        // as 16:00 UTC and think the match started two hours earlier.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date startTime = format.parse(bet.getStartTime());
            return startTime != null && startTime.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void onBetsDownloaded(Bets bets) {
        progressBar.setVisibility(View.GONE);
        // This counts every item appended this round, including the "more" placeholder, so the
        // adapter learns how many were added.
        int added = 0;
        if (bets != null && bets.getBetsList() != null) {
            for (Bet bet : bets.getBetsList()) {
                if (isUpcoming(bet)) {
                    betsList.add(bet);
                    added++;
                }
            }
            // The cursor comes from the server's page, not the filtered list, so paging moves on
            // even when every bet on the page has started. An empty page keeps the previous
            // cursor.
            if (bets.getBetsList().size() > 0) {
                betDateTime = bets.getBetsList().get(bets.getBetsList().size() - 1).getBetTime();
            }
            morePages = bets.getMorePages();
        } else {
            // A missing reply counts as the last page, so no "more" placeholder is added.
            morePages = 0;
        }
        // A placeholder Bet with the MORE_BETS view type is the last item whenever the server says
        // there are more pages. onMoreBetsClicked removes it again.
        if (morePages > 0) {
            Bet bet = new Bet();
            bet.setViewType(Bet.VIEW_TYPE.MORE_BETS);
            betsList.add(bet);
            added++;
        }
        // A page with no upcoming bet but more pages still shows the list, holding just the "more"
        // item.
        if (betsList.size() > 0) {
            rlNoBets.setVisibility(View.GONE);
            rvUpcomingBets.setVisibility(View.VISIBLE);
            // The first non-empty result creates the adapter. Later pages reuse it, passing the
            // clicked placeholder's position and the count appended.
            if (upcomingBetsAdapter == null) {
                upcomingBetsAdapter = new InPlayBetsAdapter(betsList, context, bettingInterface, tournamentsList, clubIcons);
                rvUpcomingBets.setAdapter(upcomingBetsAdapter);
                rvUpcomingBets.setLayoutManager(new LinearLayoutManager(context));
            } else {
                upcomingBetsAdapter.addMoreBets(0, adapterPosition, added);
            }
        } else {
            rlNoBets.setVisibility(View.VISIBLE);
            rvUpcomingBets.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBetPlaced(String response) {

    }

    @Override
    public void onMoreBetsClicked(int position) {
        // The position is kept for onBetsDownloaded, which hands it to the adapter with the next
        // page.
        adapterPosition = position;
        // The "more" placeholder is always the last item; the cursor was kept from the last page.
        betsList.remove(betsList.size() - 1);
        prepareData();
    }

    @Override
    public void onBetError(String message) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null)
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), ((MainActivity) getActivity()).getRlNotification(), 2000, 500);
        // Bets already shown stay on screen when a later page fails.
        if (betsList.size() == 0) {
            rlNoBets.setVisibility(View.VISIBLE);
            rvUpcomingBets.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
    }
}
