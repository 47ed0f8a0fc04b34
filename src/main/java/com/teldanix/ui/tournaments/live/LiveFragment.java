/*
 * Shows the live events of one tournament's schedule as a vertical list, or a no-data layout when
 * there are none. The schedule and tournament arrive through the constructor used by newInstance.
 * onCreateView inflates the layout, binds the views with the localized no-data text, reads the
 * club icon mode from the application store, and builds the adapter only if the schedule holds at
 * least one live event. Each resume after the view exists records a usage statistic.
 */
package com.teldanix.ui.tournaments.live;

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
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.LiveGames;
import com.qualania.network.schedule.Schedule;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.Util;

import java.util.ArrayList;

public class LiveFragment extends Fragment {

    private TextView tvNoLiveEvent;
    private RecyclerView rvLiveEvents;
    private Context context;
    /**
     * Replaced in onCreateView by the application-wide value before any adapter is created.
     */
    private String clubIcons = "";
    private RelativeLayout rlNoBets;
    private LiveGames liveGames;
    private Schedule schedule;

    private LiveAdapter liveAdapter;
    private Tournament tournament;


    /**
     * Public no-argument constructor the framework uses to recreate the fragment; with no schedule
     * set, onCreateView takes the no-data branch.
     */
    public LiveFragment() {
    }
    public LiveFragment(Schedule schedule, Tournament tournament) {
        this.schedule = schedule;
        this.tournament = tournament;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live, container, false);
        // Context is set only here, so onResume's statistic call runs only once a view has been
        // created.
        context = getContext();
        initViews(rootView);
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");

        // The schedule and its live games may both be absent; liveGames then stays null and the
        // no-data branch below is taken.
        if (schedule != null && schedule.getLiveGames() != null) {
            liveGames = new LiveGames();
            liveGames = schedule.getLiveGames();
        }
        // The list appears only with at least one event; a null or empty list hides the
        // RecyclerView and shows the no-bets layout instead.
        if (liveGames != null && liveGames.getLiveEvents() != null && liveGames.getLiveEvents().size() > 0) {
            createAdapter(liveGames.getLiveEvents());
            rvLiveEvents.setVisibility(View.VISIBLE);
            tvNoLiveEvent.setVisibility(View.GONE);
        } else {
            rvLiveEvents.setVisibility(View.GONE);
            rlNoBets.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "44");
        }
    }

    private void initViews(View layout) {
        rvLiveEvents = (RecyclerView) layout.findViewById(R.id.rvLiveEvents);
        tvNoLiveEvent = (TextView) layout.findViewById(R.id.tvNoBets);
        rlNoBets = (RelativeLayout) layout.findViewById(R.id.rlNoBets);
        tvNoLiveEvent.setText(AppUtil.getTerm(AppConstants.no_data));
    }

    private void createAdapter(ArrayList<ScheduleEvents> scheduleEvents) {
        // The activity's fragment manager, which holds the main container, is handed on so a row
        // click can replace it.
        liveAdapter = new LiveAdapter(scheduleEvents, context, clubIcons, tournament, getActivity().getSupportFragmentManager());
        rvLiveEvents.setAdapter(liveAdapter);
        rvLiveEvents.setLayoutManager(new LinearLayoutManager(context));
    }


    /**
     * The arguments bundle carries nothing; the schedule and tournament reach the fragment only
     * through the constructor and live in its fields.
     */
    public static LiveFragment newInstance(Schedule schedule, Tournament tournament) {
        Bundle args = new Bundle();
        LiveFragment tieFragment = new LiveFragment(schedule, tournament);
        tieFragment.setArguments(args);
        return tieFragment;
    }
}
