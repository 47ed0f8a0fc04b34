/*
 * Lists the user's past bets page by page. prepareData reads the tournament list and club icons
 * from the application-wide store. Then, unless the stored user id is "0", it sends a history
 * request whose optional datetime value marks where the next page starts. onBetsDownloaded appends
 * each page to betsList, adds a trailing MORE_BETS placeholder when the server reports more pages,
 * and either creates the adapter or tells it how many rows were added. A tap on that placeholder
 * reaches onMoreBetsClicked, which removes the placeholder, records the last bet's time and calls
 * prepareData again.
 */
package com.teldanix.ui.betting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.teldanix.ui.betting.rv.HistoryBetsAdapter;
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

public class HistoryBetsFragment extends Fragment implements BettingInterface {

    private RecyclerView rvHistoryBets;
    private Context context;
    private List<Category> tournamentsCategory = new ArrayList<>();
    private List<Tournament> tournamentsList = new ArrayList<>();
    private HistoryBetsAdapter historyBetsAdapter;
    private RelativeLayout noBetsRelative;
    private TextView noBetsTxt;
    /**
     * This is the same list object that HistoryBetsAdapter receives, so pages appended here are
     * already in the adapter's data.
     */
    private ArrayList<Bet> betsList;
    private String clubIcons = "";
    private HashMap<String, String> data;
    private int morePages;
    /**
     * Null for the first page, so the request carries no datetime. After that it holds the time of
     * the last bet shown.
     */
    private String betDateTime;
    private ProgressBar progressBar;
    private int fromProfile = -1;
    private LinearLayout headerLinear;
    private TextView headerTxt;
    /**
     * The position of the tapped placeholder row, which is passed to the adapter when the next
     * page arrives.
     */
    private int adapterPosition;
    private BettingInterface bettingInterface;


    public HistoryBetsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_bets, container, false);
        context = getContext();
        bettingInterface = this;
        // Paging state is reset whenever the view is created, so a recreated view starts again
        // from the first page with a new adapter.
        betsList = new ArrayList<>();
        historyBetsAdapter = null;
        betDateTime = null;
        initViews(view);
        prepareData();
        headerLinear.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null)
            Util.collectUserStats(context, "54");
    }

    private void prepareData() {
        // Both values are read from the shared MyApplication store and cast to the types expected
        // there.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        tournamentsCategory = (List<Category>) MyApplication.getInstance().get("tournamentsList");
        if (tournamentsCategory != null && tournamentsCategory.size() > 0) {
            for (int i = 0; i < tournamentsCategory.size(); i++) {
                // Tournaments from every category are merged into one flat list for the adapter.
                tournamentsList.addAll(tournamentsCategory.get(i).getTournamentList());
            }
        }

        // A stored user id of "0" sends no request and shows the empty-state layout instead.
        if (!Settings.getUserR(context).equals("0")) {
            progressBar.setVisibility(View.VISIBLE);
            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "YOUR_APP_ID");
            data.put("action", "1");
            data.put("user_id", Settings.getUserR(context));
            if (betDateTime != null) {
                data.put("datetime", betDateTime);
            }
            NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
            // Null is passed as the ranking callback, so results come back only through the
            // BettingInterface methods.
            networkViewModel.bettingNetworkCall(data, bettingInterface, context, null);
        } else {
            noBetsRelative.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        rvHistoryBets = view.findViewById(R.id.rvHistoryBets);
        headerLinear = view.findViewById(R.id.header_linear);
        headerTxt = view.findViewById(R.id.header_txt);
        progressBar = view.findViewById(R.id.progress);
        noBetsRelative = view.findViewById(R.id.no_bets_relative);
        noBetsTxt = view.findViewById(R.id.no_bets_available);
        noBetsTxt.setText(AppUtil.getTerm("fantasy_nodata_hist"));
    }

    public static HistoryBetsFragment newInstance() {
        Bundle args = new Bundle();
        HistoryBetsFragment fragment = new HistoryBetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBetsDownloaded(Bets bets) {
        progressBar.setVisibility(View.GONE);
        betsList.addAll(bets.getBetsList());
        morePages = bets.getMorePages();
        // A positive page count adds one placeholder Bet with view type MORE_BETS as the last row.
        if (morePages > 0) {
            Bet bet = new Bet();
            bet.setViewType(Bet.VIEW_TYPE.MORE_BETS);
            betsList.add(bet);
        }
        if (betsList.size() > 0) {
            noBetsRelative.setVisibility(View.GONE);
            if (historyBetsAdapter == null) {
                historyBetsAdapter = new HistoryBetsAdapter(betsList, context, bettingInterface, tournamentsList, clubIcons);
                rvHistoryBets.setAdapter(historyBetsAdapter);
                rvHistoryBets.setLayoutManager(new LinearLayoutManager(context));
            } else {
                // For example, with 20 bets and a placeholder at index 20, a tap removes the
                // placeholder and the next 20 bets are appended, giving addMoreBets(morePages, 20,
                // 20).
                historyBetsAdapter.addMoreBets(morePages, adapterPosition, bets.getBetsList().size());
            }
        } else {
            noBetsRelative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBetPlaced(String response) {

    }

    @Override
    public void onMoreBetsClicked(int position) {
        adapterPosition = position;
        // The last entry must be the MORE_BETS placeholder, which is only added when more pages
        // exist.
        betsList.remove(betsList.size() - 1);
        // After the placeholder is removed, the last real bet's time becomes the cursor for the
        // next request.
        betDateTime = betsList.get(betsList.size() - 1).getBetTime();
        prepareData();
    }

    @Override
    public void onBetError(String message) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            // The host is cast to MainActivity to reach its notification container, so this only
            // runs while the fragment is attached.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), ((MainActivity) getActivity()).getRlNotification(), 2000, 500);
        }
        noBetsRelative.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // A reward is forwarded to the host activity only when both the user info and the activity
        // are present.
        if (userInfo != null && getActivity() != null) {
            ((MainActivity)getActivity()).showDailyReward(userInfo);
        }
    }
}
