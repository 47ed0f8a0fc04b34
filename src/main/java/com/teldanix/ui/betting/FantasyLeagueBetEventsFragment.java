/*
 * Lists one tournament's upcoming games, grouped under local-date headers. onCreateView rebuilds
 * the tournament from the JSON "tournament" argument, reads two app-wide settings, shows a
 * progress bar and starts a schedule download after 600 ms. The result arrives in
 * onDownloadCompleted, which either shows the no-data panel or calls prepareData. prepareData
 * sorts the events and fills a fresh FixturesAdapter with date headers and game rows. The fragment
 * also serves as the adapter's NoBetsInterface and shows an error notification when the adapter
 * reports an empty bet click.
 */
package com.teldanix.ui.betting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.tournaments.fixtures.DateItem;
import com.teldanix.ui.tournaments.fixtures.FixturesAdapter;
import com.teldanix.ui.tournaments.fixtures.GameItem;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.qualania.network.DownloadCallback;
import com.qualania.network.DownloadSchedule;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.NextGames;
import com.qualania.network.schedule.Schedule;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class FantasyLeagueBetEventsFragment extends Fragment implements DownloadCallback,
        NoBetsInterface {
    private Context context;
    /**
     * Read from MyApplication and passed unchanged to FixturesAdapter, together with clubIcons.
     */
    private String droidBetGameEnabled = "";
    private String clubIcons = "";
    private Tournament tournament;
    private String json = "";
    private ArrayList<ScheduleEvents> nextEvents = new ArrayList<>();
    /**
     * Starts out empty and is replaced by the downloaded schedule's next games.
     */
    private NextGames nextGames = new NextGames();
    private FixturesAdapter fixturesAdapter;

    private TextView tvNoFixtureEvent;
    private RecyclerView rvFixtureEvents;
    private ProgressBar progressBar;
    private NoBetsInterface noBetsInterface;
    private RelativeLayout rlNoData;
    private RelativeLayout rlNotification;

    public static FantasyLeagueBetEventsFragment newInstance() {
        Bundle args = new Bundle();

        FantasyLeagueBetEventsFragment fragment = new FantasyLeagueBetEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixtures, container, false);
        context = getContext();
        // Passed to the adapter so that its empty-bet clicks reach onEmptyBetClick.
        noBetsInterface = this;

        initViews(view);

        Gson gson = new Gson();
        // The "tournament" argument is required: the delayed download reads
        // tournament.getTournamentID().
        if (getArguments() != null) {
            json = getArguments().getString("tournament");
            tournament = gson.fromJson(json, Tournament.class);
        }

        // The cast requires both settings to be stored as Strings.
        droidBetGameEnabled = (String) MyApplication.getInstance().get("droidBetGameEnabled");
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");

        progressBar.setVisibility(View.VISIBLE);

        // Posted to the thread that runs onCreateView, so the download starts 600 ms after the
        // view is created, with the progress bar already showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadSchedule(tournament.getTournamentID());
            }
        }, 600);

        return view;
    }

    private void prepareData() {
        // A null schedule, null event list or empty event list all show the no-data panel.
        if (nextGames == null || nextGames.getNextEvents() == null || nextGames.getNextEvents().size() <= 0) {
            rvFixtureEvents.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);

        } else {
            rvFixtureEvents.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);

            nextEvents = nextGames.getNextEvents();

            // Start times compare as strings, which matches time order because the fixed-width
            // "yyyy-MM-dd HH:mm:ss" form sorts its fields from largest to smallest, e.g.
            // "09:30:00" before "14:00:00".
            Collections.sort(nextEvents, (t0, t1) -> {
                String s1 = t0.getStartTime();
                String s2 = t1.getStartTime();

                return s1.compareTo(s2);
            });

            // A new adapter is built on each call, so rows from an earlier download are not
            // repeated.
            createAdapter();

            String uDate = "";
            String lDate = "";

            // uDate starts empty, so the first event always gets a header; events on local days A,
            // A, B give header A, game, game, header B, game.
            for (int i = 0; i < nextEvents.size(); i++) {
                lDate = (DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEE dd MMM yyyy", nextEvents.get(i).getStartTime()));
                if (!uDate.equals(lDate)) {
                    uDate = lDate;
                    fixturesAdapter.addItem(new DateItem(uDate));
                }
                fixturesAdapter.addItem(new GameItem(nextEvents.get(i)));
            }
        }
    }

    private void createAdapter() {
        fixturesAdapter = new FixturesAdapter(context, droidBetGameEnabled, clubIcons, getParentFragmentManager(), tournament, null, noBetsInterface);
        rvFixtureEvents.setAdapter(fixturesAdapter);
        rvFixtureEvents.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(View view) {
        tvNoFixtureEvent = view.findViewById(R.id.tvNoFixtureEvent);
        rvFixtureEvents = view.findViewById(R.id.rvFixtureEvents);
        progressBar = view.findViewById(R.id.progress_bar);
        rlNotification = view.findViewById(R.id.rlNotification);
        rlNoData = view.findViewById(R.id.rlNoData);

        tvNoFixtureEvent.setText(AppUtil.getTerm(AppConstants.no_data));
    }

    //DOWNLOAD SECTION ****************************************************************************
    private void downloadSchedule(String tournamentExtID) {
        // This fragment is the callback, so the result arrives in onDownloadCompleted.
        DownloadSchedule ds = new DownloadSchedule(context, this);
        ds.downloadSchedule(tournamentExtID);
    }

    @Override
    public void onDownloadCompleted(String tag, HomeWidget hw, Schedule schedule) {
        progressBar.setVisibility(View.GONE);
        // Any tag other than "OK" only hides the progress bar and leaves the lists as they were.
        if (tag.equals("OK")) {
            if (schedule != null && schedule.getNextGames() != null && schedule.getNextGames().getNextEvents().size() > 0) {
                nextGames = new NextGames();
                nextGames = schedule.getNextGames();
                prepareData();
            } else {
                rvFixtureEvents.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    //DOWNLOAD SECTION ****************************************************************************
    @Override
    public void onEmptyBetClick() {
        // Shows the localized no-odds message in the error style inside rlNotification.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.bet_no_odd), rlNotification, 2000, 500);
    }

    @Override
    public void onSettingsBtnClick(String action, Dialog dialog) {

    }
}
