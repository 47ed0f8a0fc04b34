/*
 * Shows a fantasy ranking list, plus a separate row with the current user's rank, nickname and
 * points. When the view is created, the widgets and translated labels are bound first, and then
 * one betting request is sent through NetworkViewModel. The request passes this fragment both as
 * the BettingInterface and as the FantasyRankingInterface. The ranking result reaches
 * onDownloadCompleted, which stores the users and the user's own rank in fields and then builds
 * the adapter. Errors reach onBetError, and the other BettingInterface callbacks do nothing here.
 */
package com.teldanix.ui.betting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.betting.rv.FantasyRankingAdapter;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.betting.Bets;
import com.qualania.network.onrequest.betting.BettingInterface;
import com.qualania.network.onrequest.betting.FantasyRankingInterface;
import com.qualania.network.onrequest.betting.RankList;
import com.qualania.network.onrequest.betting.RankListPeriod;
import com.qualania.network.onrequest.betting.User;
import com.qualania.network.onrequest.betting.UserRank;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class FantasyRankingFragment extends Fragment implements FantasyRankingInterface, BettingInterface {

    private RecyclerView rvFantasyRanking;
    private Context context;

    /**
     * Holds this same fragment. It is assigned in onCreateView before prepareData passes it to the
     * network call as the ranking callback.
     */
    private FantasyRankingInterface fantasyRankingInterface;

    /**
     * These start as empty objects rather than null, so building the own-position row still has a
     * UserRank to read when a response carries none.
     */
    private RankList rankLists = new RankList();
    private UserRank userRank = new UserRank();
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Request parameters. The map is replaced with a new one on every request.
     */
    private HashMap<String, String> data = new HashMap<>();
    private LinearLayout llMyPosition;
    private TextView tvMyPosition, tvPosition, tvUsername, tvPoints;
    private ImageView ivUserAvatar;
    private RelativeLayout rlNotification;
    private FantasyRankingAdapter fantasyRankingAdapter;
    private RelativeLayout rlNoRankList;
    private TextView tvNoData, tvRankingCoins, tvRankingUsername;

    public FantasyRankingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fantasy_ranking, container, false);
        context = getContext();
        fantasyRankingInterface = this;
        // Views are looked up before the request is sent, so the callbacks find every widget
        // already bound.
        initViews(view);
        prepareData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The context is captured in onCreateView, and this check skips stats collection when
        // getContext returned null at that time.
        if (context != null)
            Util.collectUserStats(context, "55");
    }

    private void prepareData() {
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("action", "3");
        // The stored user id is sent so that the response can carry this user's own rank.
        data.put("user_id", Settings.getUserR(context));
        NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // The ranking payload comes back through onDownloadCompleted, and failures come back
        // through onBetError.
        networkViewModel.bettingNetworkCall(data, this, context, fantasyRankingInterface);
    }

    private void initViews(View view) {
        rvFantasyRanking = view.findViewById(R.id.rvFantasyRanking);
        llMyPosition = view.findViewById(R.id.llMyPosition);
        tvMyPosition = view.findViewById(R.id.tvMyPosition);
        tvPosition = view.findViewById(R.id.tvPosition);
        tvUsername = view.findViewById(R.id.tvUsername);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        rlNotification = view.findViewById(R.id.rlNotification);
        rlNoRankList = view.findViewById(R.id.rlNoRankList);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvRankingCoins = view.findViewById(R.id.tvRankingCoins);
        tvRankingUsername = view.findViewById(R.id.tvRankingUsername);
        tvNoData.setText(AppUtil.getTerm(AppConstants.no_data));
        tvRankingUsername.setText(AppUtil.getTerm(AppConstants.fantasyRankingUsername));
        tvRankingCoins.setText(AppUtil.getTerm(AppConstants.fantasyRankingCoins));
    }

    /**
     * An empty Bundle is still set, so getArguments returns a non-null value.
     */
    public static FantasyRankingFragment newInstance() {
        Bundle args = new Bundle();
        FantasyRankingFragment fragment = new FantasyRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDownloadCompleted(RankListPeriod rankListPeriod) {
        // The empty-state layout is hidden only when the response holds at least one ranked user.
        if (rankListPeriod != null && rankListPeriod.getRankLists().getUsers().size() > 0) {
            rlNoRankList.setVisibility(View.GONE);
            rankLists = rankListPeriod.getRankLists();
            // The users list is replaced only by a non-empty list. Otherwise the users from an
            // earlier response are kept.
            if (rankLists != null && rankLists.getUsers() != null && rankLists.getUsers().size() > 0) {
                users = rankLists.getUsers();
            }
            // Without a rank in the response, the previous userRank is kept; on the first load
            // that is the empty object set at its declaration.
            if (rankListPeriod.getUserRank() != null) {
                userRank = rankListPeriod.getUserRank();
            }
            createAdapterAndDisplayMyPositionStatus();
        } else {
            rlNoRankList.setVisibility(View.VISIBLE);
            llMyPosition.setVisibility(View.GONE);
        }
    }

    private void createAdapterAndDisplayMyPositionStatus() {
        boolean userPositionFound = false;
        for (int u = 0; u < users.size(); u++) {
            if (users.get(u).getUserId().equals(Settings.getUserR(context))) {
                llMyPosition.setVisibility(View.GONE);
                userPositionFound = true;
            }

            if (!userPositionFound) {
                llMyPosition.setVisibility(View.VISIBLE);
                tvMyPosition.setText(AppUtil.getTerm("my_position:"));
                // The rank is shown with a trailing dot, so an rn of "7" displays as "7.".
                tvPosition.setText(userRank.getRn() + ".");
                tvUsername.setText(Settings.getUserNick(context));
                tvPoints.setText(userRank.getPoints());
            }
        }

        // A new adapter is built around the users field on every call, and the layout manager is
        // attached after it.
        fantasyRankingAdapter = new FantasyRankingAdapter(context, users);
        rvFantasyRanking.setAdapter(fantasyRankingAdapter);
        rvFantasyRanking.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onBetsDownloaded(Bets bets) {

    }

    @Override
    public void onBetPlaced(String response) {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {

    }

    @Override
    public void onMoreBetsClicked(int position) {

    }

    /**
     * The message is used as a term key for AppUtil.getTerm, and the notification is shown inside
     * this fragment's own rlNotification container.
     */
    @Override
    public void onBetError(String message) {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), (rlNotification), 2000, 500);
        rlNoRankList.setVisibility(View.VISIBLE);
    }
}
