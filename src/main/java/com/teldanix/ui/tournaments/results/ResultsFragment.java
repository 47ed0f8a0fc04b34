/*
 * Shows a tournament's finished games, newest first, grouped under local-day headers. onCreateView
 * takes the history list from the schedule given at construction and sorts it by start time. It
 * then creates the adapter and, for each game, appends a DateItem whenever the local day changes,
 * followed by a GameItem. With no schedule, no history or an empty list, the list is hidden and
 * the no-data panel is shown instead. onResume reports a usage statistic once a context has been
 * captured.
 */
package com.teldanix.ui.tournaments.results;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.HistoryGames;
import com.qualania.network.schedule.Schedule;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class ResultsFragment extends Fragment {

    private RecyclerView rvScheduleHistoryEvents;
    private TextView tvNoBets;
    private ResultsAdapter resultsAdapter;
    /**
     * Defaults to an empty history, so the emptiness check in onCreateView has an object to test
     * even when no schedule was given.
     */
    private HistoryGames historyGames = new HistoryGames();
    private Context context;
    private String clubIcons = "";
    private ArrayList<ScheduleEvents> historyEvents = new ArrayList<>();
    private RelativeLayout rlNoBets;
    private Schedule schedule;
    private Tournament tournament;

    public ResultsFragment() {
    }

    /**
     * schedule and tournament are held only in fields; the argument bundle carries neither of
     * them.
     */
    public ResultsFragment(Schedule schedule, Tournament tournament) {
        this.schedule = schedule;
        this.tournament = tournament;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_results, container, false);
        context = getContext();

        // Club-icon setting read from the application-wide store; the view holders use it to
        // decide whether club logo links are built.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");

        initViews(view);

        if (schedule != null) {

            if (schedule.getHistoryGames() != null) {
                historyGames = new HistoryGames();
                historyGames = schedule.getHistoryGames();
            }
        }

        if (historyGames != null && historyGames.getHistoryEvents() != null && historyGames.getHistoryEvents().size() > 0) {

            historyEvents = historyGames.getHistoryEvents();
            // Descending order: each pair compares the second start time against the first, so
            // later games come first.
            Collections.sort(historyEvents, (scheduleEvents, t1) -> t1.getStartTime().compareTo(scheduleEvents.getStartTime()));

            // The adapter must exist before the loop below appends to it through addItem.
            createAdapter();

            String previousDate = "";

            // Example: three games where the first two fall on the same local day give five
            // entries: header, game, game, header, game. The sort above keeps each day's games
            // next to each other, so consecutive comparison is enough.
            for (int i = 0; i < historyEvents.size(); i++) {

                String date = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEE dd MMM yyyy", historyEvents.get(i).getStartTime());

                if (!previousDate.equals(date)) {
                    resultsAdapter.addItem(new DateItem(date));
                    previousDate = date;
                }

                resultsAdapter.addItem(new GameItem(historyEvents.get(i)));
            }

            rvScheduleHistoryEvents.setVisibility(View.VISIBLE);
            rlNoBets.setVisibility(View.GONE);

        } else {
            rvScheduleHistoryEvents.setVisibility(View.GONE);
            rlNoBets.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // context is set in onCreateView, so no statistic is sent before the view has been
        // created.
        if (context != null) {
            Util.collectUserStats(context, "45");
        }
    }

    private void createAdapter() {

        resultsAdapter = new ResultsAdapter(context, clubIcons, tournament, getParentFragmentManager());
        rvScheduleHistoryEvents.setAdapter(resultsAdapter);
        rvScheduleHistoryEvents.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(View view) {

        rvScheduleHistoryEvents = view.findViewById(R.id.rvScheduleHistoryEvents);
        tvNoBets = view.findViewById(R.id.tvNoBets);
        rlNoBets = view.findViewById(R.id.rlNoBets);

        tvNoBets.setText(AppUtil.getTerm(AppConstants.no_data));
    }

    public static ResultsFragment newInstance(Schedule schedule, Tournament tournament) {

        Bundle arg = new Bundle();
        ResultsFragment fragment = new ResultsFragment(schedule, tournament);
        fragment.setArguments(arg);

        return fragment;
    }
}
