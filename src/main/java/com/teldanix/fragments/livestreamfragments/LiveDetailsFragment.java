/*
 * Shows one live match: club abbreviations, club icons and scores in a header, and below it a
 * two-column grid that pairs home players on the left with away players on the right. The fragment
 * holds a single ScheduleEvents in liveEvent. If setInitialFile stores it before onCreateView, the
 * first draw shows it. Otherwise nothing is shown until stompMessage supplies stats. onCreateView
 * binds the views, fills the header, builds the grid and lists players. stompMessage later
 * replaces the stats and reruns the header and list steps, which need the views and adapter that
 * onCreateView created.
 */
package com.teldanix.fragments.livestreamfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.livestream.playersadapter.AwayPlayerItem;
import com.teldanix.adapters.livestream.playersadapter.HomeAwayItem;
import com.teldanix.adapters.livestream.playersadapter.HomePlayerItem;
import com.teldanix.adapters.livestream.playersadapter.PlayersDetailsAdapter;
import com.teldanix.adapters.livestream.playersadapter.StartersItem;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.livestream.StatsEventData;
import com.qualania.network.livestream.StreamPlayer;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Constants;

import java.util.Collections;
import java.util.Comparator;

public class LiveDetailsFragment extends Fragment {
    private View view;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView homeIcon, awayIcon;
    private TextView homeResult, awayResult, homeName, awayName, homeFirstHalfResult, awayFirstHalfResult;
    private PlayersDetailsAdapter playersDetailsAdapter;
    /**
     * Shared by the header and the grid. fillAdapter sorts and pads the player lists inside this
     * object in place, so the changes persist across redraws.
     */
    private ScheduleEvents liveEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_details, container, false);
        context = view.getContext();
        // Order matters here. addData writes to the views found by initLayouts, and fillAdapter
        // adds to the adapter created by prepareAdapter, which would still be null if the two
        // calls were swapped.
        initLayouts();
        addData();
        prepareAdapter();
        fillAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the list from scratch each time, so repeated calls from stompMessage do not
     * duplicate rows. Items are added strictly in pairs because the grid has two columns: each
     * even position lands on the left and the following odd position on the right.
     */
    private void fillAdapter() {
        playersDetailsAdapter.clearList();
        if (liveEvent != null && liveEvent.getStatsEventData() != null) {
            // Starters first
            Collections.sort(liveEvent.getStatsEventData().getStreamPlayersHome(),
                    new Comparator<StreamPlayer>() {
                        public int compare(StreamPlayer lhs, StreamPlayer rhs) {
                            // The arguments are reversed, so true sorts before false and starters
                            // come first. Collections.sort is stable, so players keep their
                            // incoming order within each group.
                            return Boolean.compare(rhs.isStarter(), lhs.isStarter());
                        }
                    });

            Collections.sort(liveEvent.getStatsEventData().getStreamPlayersAway(),
                    new Comparator<StreamPlayer>() {
                        public int compare(StreamPlayer lhs, StreamPlayer rhs) {
                            return Boolean.compare(rhs.isStarter(), lhs.isStarter());
                        }
                    });

            // The Home and Away labels form the first row, one per column.
            playersDetailsAdapter.addItem(new HomeAwayItem(AppUtil.getTerm(Constants.home_txt)));
            playersDetailsAdapter.addItem(new HomeAwayItem(AppUtil.getTerm(Constants.away_txt)));

            playersDetailsAdapter.addItem(new StartersItem(AppUtil.getTerm(Constants.starters_txt)));

            // The empty cell fills the right column next to the starters label, so player rows
            // start on a fresh left column.
            playersDetailsAdapter.addItem(new StartersItem(""));

            // Pad the shorter lineup with empty players so both columns have the same number of rows
            if (liveEvent.getStatsEventData().getStreamPlayersHome().size() < liveEvent.getStatsEventData().getStreamPlayersAway().size()) {
                // For example, with 11 home and 13 away players, this loop runs for i = 11 and 12
                // and appends 2 empty StreamPlayer objects to the home list. Both lists then have
                // 13 entries and every row has a right-hand partner.
                for (int i = liveEvent.getStatsEventData().getStreamPlayersHome().size(); i < liveEvent.getStatsEventData().getStreamPlayersAway().size(); i++) {
                    liveEvent.getStatsEventData().getStreamPlayersHome().add(new StreamPlayer());
                }
            } else if (liveEvent.getStatsEventData().getStreamPlayersHome().size() != liveEvent.getStatsEventData().getStreamPlayersAway().size()) {
                for (int i = liveEvent.getStatsEventData().getStreamPlayersAway().size(); i < liveEvent.getStatsEventData().getStreamPlayersHome().size(); i++) {
                    liveEvent.getStatsEventData().getStreamPlayersAway().add(new StreamPlayer());
                }
            }
            // After padding, both lists have the same length, so awayIndex advances in step with
            // j. Each home item is then followed directly by the away item at the same position.
            int awayIndex = 0;
            boolean placeholderAdded = false;

            for (int j = 0; j < liveEvent.getStatsEventData().getStreamPlayersHome().size(); j++) {
                if (liveEvent.getStatsEventData().getStreamPlayersHome().get(j).isStarter()) {
                    playersDetailsAdapter.addItem(new HomePlayerItem(liveEvent.getStatsEventData().getStreamPlayersHome().get(j)));
                } else {
                    // The substitutes label and its empty partner cell are inserted once, just
                    // before the first home player who is not a starter. Where this split falls
                    // depends only on the home list; whether the away player in that row is a
                    // starter plays no part.
                    if (!placeholderAdded) {
                        playersDetailsAdapter.addItem(new StartersItem(AppUtil.getTerm(Constants.subs_txt)));
                        playersDetailsAdapter.addItem(new StartersItem(""));
                        placeholderAdded = true;
                    }
                    playersDetailsAdapter.addItem(new HomePlayerItem(liveEvent.getStatsEventData().getStreamPlayersHome().get(j)));
                }
                // The away player is added after the home player so the pair fills left then
                // right.
                if (awayIndex < liveEvent.getStatsEventData().getStreamPlayersAway().size()) {
                    if (liveEvent.getStatsEventData().getStreamPlayersAway().get(awayIndex).isStarter()) {
                        playersDetailsAdapter.addItem(new AwayPlayerItem(liveEvent.getStatsEventData().getStreamPlayersAway().get(awayIndex)));
                    } else {
                        playersDetailsAdapter.addItem(new AwayPlayerItem(liveEvent.getStatsEventData().getStreamPlayersAway().get(awayIndex)));
                    }
                    awayIndex++;
                }
            }
        }
    }

    private void prepareAdapter() {
        // A span count of 2 produces the home and away columns that fillAdapter relies on.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        playersDetailsAdapter = new PlayersDetailsAdapter(context, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(playersDetailsAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLayouts() {
        // This recyclerView lookup is overwritten by the later one, so the grid ends up bound to
        // players_recaycler.
        recyclerView = (RecyclerView) view.findViewById(R.id.event_data_recycler);
        homeIcon = (ImageView) view.findViewById(R.id.home_icon);
        awayIcon = (ImageView) view.findViewById(R.id.away_icon);
        homeResult = (TextView) view.findViewById(R.id.home_result);
        awayResult = (TextView) view.findViewById(R.id.away_result);
        homeFirstHalfResult = (TextView) view.findViewById(R.id.home_result_first_half);
        awayFirstHalfResult = (TextView) view.findViewById(R.id.away_result_first_half);
        homeName = (TextView) view.findViewById(R.id.home_club_name);
        awayName = (TextView) view.findViewById(R.id.away_club_name);
        recyclerView = (RecyclerView) view.findViewById(R.id.players_recaycler);
    }

    private void addData() {
        if (liveEvent != null) {
            homeName.setText(liveEvent.getHomeAbbr());
            awayName.setText(liveEvent.getAwayAbbr());
            String homeIconUrl = "", awayIconUrl = "";
            // The setting is read as a String. Only the values "3" and "2" build icon URLs. For
            // any other value both URLs stay empty and Glide is given an empty string to load.
            String icons = (String) MyApplication.getInstance().get("clubIcons");
            if (icons.equals("3") || icons.equals("2")) {
                // Appending the timestamp makes the URL change when the icon changes. For example,
                // an icon path ending in logo.png with timestamp 17 becomes logo.png?=17.
                homeIconUrl = liveEvent.getHomeIcon() + "?=" + liveEvent.getHomeIconTs();
                awayIconUrl = liveEvent.getAwayIcon() + "?=" + liveEvent.getAwayIconTs();
            }
            // The timestamp signature keys Glide's cache entry. When the timestamp changes, a new
            // entry is made instead of reusing the old image. RESOURCE caches the decoded,
            // center-cropped result on disk.
            Glide.with(context)
                    .load(homeIconUrl)
                    .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.club_placeholder)
                            .centerCrop())
                    .signature(new ObjectKey(liveEvent.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(homeIcon);

            Glide.with(context)
                    .load(awayIconUrl)
                    .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.club_placeholder)
                            .centerCrop())
                    .signature(new ObjectKey(liveEvent.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);

            // Names and icons are shown even without stats. Scores are written only once stats
            // data exists.
            if (liveEvent.getStatsEventData() != null) {
                homeResult.setText(liveEvent.getStatsEventData().getHomeScore());
                awayResult.setText(liveEvent.getStatsEventData().getAwayScore());
            }
        }
    }

    /**
     * Only stores the event and does not touch any view. It must be called before onCreateView for
     * the first draw to show the match.
     */
    public void setInitialFile(ScheduleEvents findObject) {
        liveEvent = findObject;

    }

    /**
     * Ignored when the data is null or no event has been set. Otherwise the new stats replace the
     * old ones and both the header and the player grid are redrawn from them.
     */
    public void stompMessage(StatsEventData statsEventData) {
        if (statsEventData != null && liveEvent != null) {
            liveEvent.setStatsEventData(statsEventData);
            addData();
            fillAdapter();
        }
    }
}
