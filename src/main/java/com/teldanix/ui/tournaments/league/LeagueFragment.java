/*
 * Shows one tournament season as a header and a tabbed pager, and refreshes its match schedule
 * while on screen. Each resume parses the tournament JSON from the arguments, fills the season
 * name and logo, and builds the tab views before the pager adapter is created or updated. It then
 * starts a schedule download. The callback stores the result, refreshes the adapter and, while the
 * fragment stays resumed, queues the next download on a Timer that onPause cancels. The season
 * index is read from app-wide storage on creation and reset to zero on destroy.
 */
package com.teldanix.ui.tournaments.league;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.tournaments.ChooseLeagueFragment;
import com.qualania.network.DownloadCallback;
import com.qualania.network.DownloadSchedule;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Constants;
import com.qualania.util.LockableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed as the DownloadCallback to each DownloadSchedule, so schedule results arrive in
 * onDownloadCompleted.
 */
public class LeagueFragment extends Fragment implements DownloadCallback {

    private TextView tvLeagueName;

    private View view;

    private LockableViewPager viewPager;
    private LeaguePagerAdapter leaguePagerAdapter;
    private TabLayout tabLayout;

    private ImageView ivLeagueLogo;

    private ImageView ivMoreLeagues;
    private RelativeLayout moreLeaguesClick;
    /**
     * Parsed again from the arguments on every resume; onStop replaces it with an empty instance
     * until then.
     */
    private Tournament tournament;
    private Context context;

    private ViewGroup container;

    private Schedule schedule;

    /**
     * Holds the one pending re-download; each call to redownloadSchedule overwrites it with a new
     * Timer.
     */
    private Timer timer;
    /**
     * Kept in a field so the timer task can download the same tournament again.
     */
    private String tournamentId = "";

    private FragmentManager fragmentManager;

    private LinearLayout llTournament;

    private RelativeLayout rlNoData;

    private View tabFixtures;
    private View tabResults;
    private View tabLive;
    private View tabStandings;

    private ArrayList<GroupStandings> groupStandings;
    /**
     * Decided per season in setupLayouts, but it reaches the adapter only when the adapter is
     * constructed.
     */
    private boolean standingExists = false;

    private String json = "";

    /**
     * Index into tournament.getSeasons(); setupLayouts needs it to be below the season count.
     */
    private int selectedSeason = 0;

    /**
     * Kept so createAdapter can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;



    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_league, container, false);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        this.container = container;
        this.view = fragmentView;
        // The stored value must be a boxed Integer or this cast throws; onDestroy stores 0.
        selectedSeason = (int) MyApplication.getInstance().get(AppConstants.seasonPosition);
        initViews(fragmentView);

        return fragmentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance starts at the first season unless the position is stored again before
        // its onCreateView.
        MyApplication.getInstance().set(AppConstants.seasonPosition, 0);
    }

    @Override
    public void onPause() {
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the season chooser resumes this fragment, which re-reads the data and
        // restarts the download cycle.
        prepareAllData();
    }

    private void prepareAllData(){
        Gson gson = new Gson();
        // Cancelling here keeps a timer left from an earlier resume from running a second refresh
        // cycle.
        if (timer != null) {
            timer.cancel();
        }

        // With no arguments the tournament from before is kept. newInstance gives an empty bundle,
        // so getString returns null, Gson parses null to null, and the no-data view is shown.
        if (getArguments() != null) {
            json = getArguments().getString("tournament");
            tournament = gson.fromJson(json, Tournament.class);

            if (tournament != null) {
                llTournament.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);

                // The chooser arrow and its click handler are set only when there is more than one
                // season.
                if (tournament.getSeasons().size() > 1) {
                    ivMoreLeagues.setVisibility(View.VISIBLE);
                    moreLeaguesClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChooseLeagueFragment chooseLeagueFragment = new ChooseLeagueFragment();
                            chooseLeagueFragment.setChooseLeagueDelegate(tournament);
                            // Replaces the main container and is added to the back stack, so Back
                            // returns here and onResume runs again.
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                    .replace(R.id.fragment_main, chooseLeagueFragment)
                                    .addToBackStack(null)
                                    .commit();

                        }
                    });
                } else {
                    ivMoreLeagues.setVisibility(View.GONE);
                }

                tournamentId = tournament.getTournamentID();
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                llTournament.setVisibility(View.GONE);
            }

        }

        // Nothing to lay out; the no-data view stays shown
        if (tournament == null) {
            return;
        }

        // The layout is built before the download with whatever schedule is held, which is null on
        // the first resume. The callback then refreshes the adapter.
        setupLayouts(container);

        downloadSchedule(tournamentId);
    }


    /**
     * Dropping the adapter makes the next createAdapter build a new one and attach it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        leaguePagerAdapter = null;
        schedule = new Schedule();
        tournament = new Tournament();
        viewPager = view.findViewById(R.id.viewPager);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void downloadSchedule(String tournamentId){

        // A new downloader is made per request, and its result comes back through
        // onDownloadCompleted.
        DownloadSchedule downloadSchedule = new DownloadSchedule(context, this);
        downloadSchedule.downloadSchedule(tournamentId);

    }



    private void setupLayouts(ViewGroup container) {


        tvLeagueName.setText(tournament.getSeasons().get(selectedSeason).getSeasonTerm());

        // The icon timestamp goes into both the URL query and the cache signature, so a changed
        // timestamp loads a fresh image instead of a cached one.
        Glide.with(context)
                .load(tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs())
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.league_placeholder)
                        .centerCrop())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueLogo);


        // Fresh tab views are inflated on each call without being attached; createAdapter sets
        // them as the tabs' custom views.
        tabFixtures = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        tabResults = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        tabLive = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        TextView tvFixtures = tabFixtures.findViewById(R.id.tvTab);
        TextView tvResults = tabResults.findViewById(R.id.tvTab);
        TextView tvLive = tabLive.findViewById(R.id.tvTab);
        tvLive.setText(AppUtil.getTerm(AppConstants.rankLive));
        tvFixtures.setText(AppUtil.getTerm(AppConstants.rankFixtures));
        tvResults.setText(AppUtil.getTerm(AppConstants.rankResults));

        // Reset first so that a season without groups does not keep true from an earlier call.
        // With zero groups, only three tabs are used.
        standingExists = false;
        if (tournament.getSeasons().get(selectedSeason).getStandings().getGroups().size() > 0) {
            groupStandings = tournament.getSeasons().get(selectedSeason).getStandings().getGroups();
            tabStandings = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
            TextView tvStandings = tabStandings.findViewById(R.id.tvTab);
            tvStandings.setText(AppUtil.getTerm(AppConstants.rankStandings));
            standingExists = true;
        }

        createAdapter();
    }


    /**
     * The first call builds the adapter. Later calls pass only the tournament and schedule, so the
     * page count set by standingExists stays as it was at construction.
     */
    private void createAdapter() {

        if (leaguePagerAdapter == null) {
            leaguePagerAdapter = new LeaguePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tournament, schedule, standingExists, groupStandings  );

            // Swiping is off, so pages change only through the tabs.
            viewPager.setSwipeable(false);

            // Called before setAdapter: setupWithViewPager listens for adapter changes, so the
            // tabs are filled when the adapter is set.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(leaguePagerAdapter);
        } else {
            leaguePagerAdapter.updateData(tournament, schedule);
        }

        // The listener of the previous call is replaced, so only one restyles the tabs.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // On every scroll callback, all tabs are first restyled to white, normal-font, red-backed.
        // Then the current item's tab gets black bold text on a rounded white background.
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                for (int tabIndex = 0; tabIndex < tabLayout.getTabCount(); tabIndex++) {
                    TextView text = tabLayout.getTabAt(tabIndex).getCustomView().findViewById(R.id.tvTab);
                    text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    text.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.normalFont));
                    tabLayout.getTabAt(tabIndex).getCustomView().setBackgroundResource(R.color.register_red);
                    tabLayout.getTabAt(tabIndex).getCustomView().setMinimumWidth(100);
                }
                int tabIndex = viewPager.getCurrentItem();
                TextView text = tabLayout.getTabAt(tabIndex).getCustomView().findViewById(R.id.tvTab);
                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_black_color));
                text.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.boldFont));
                tabLayout.getTabAt(tabIndex).getCustomView().setBackgroundResource(R.drawable.white_bg_rounded);

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This order must match LeaguePagerAdapter.getItem. With standings, index 0 is standings
        // and 3 is results; without them, index 0 is fixtures and 2 is results.
        if (standingExists) {
            tabLayout.getTabAt(0).setCustomView(tabStandings);
            tabLayout.getTabAt(1).setCustomView(tabFixtures);
            tabLayout.getTabAt(2).setCustomView(tabLive);
            tabLayout.getTabAt(3).setCustomView(tabResults);
        } else {
            tabLayout.getTabAt(0).setCustomView(tabFixtures);
            tabLayout.getTabAt(1).setCustomView(tabLive);
            tabLayout.getTabAt(2).setCustomView(tabResults);
        }

    }


    private void initViews(View v) {
        tvLeagueName = v.findViewById(R.id.tvLeagueName);
        viewPager = v.findViewById(R.id.viewPager);
        tabLayout = v.findViewById(R.id.tabLayout);
        ivLeagueLogo = v.findViewById(R.id.ivLeagueLogo);
        ivMoreLeagues = v.findViewById(R.id.arrow_down);
        moreLeaguesClick = v.findViewById(R.id.more_leagues);
        rlNoData = v.findViewById(R.id.rlNoData);
        llTournament = v.findViewById(R.id.llTournament);
    }

    /**
     * The bundle has no "tournament" key, so the fragment shows the no-data view unless the caller
     * adds one.
     */
    public static LeagueFragment newInstance() {
        Bundle args = new Bundle();
        LeagueFragment fragment = new LeagueFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDownloadCompleted(@NonNull String downloadStatus, HomeWidget homeWidget, Schedule schedule) {

        // A new download is only scheduled after a successful, non-null result, so one failure
        // ends the refresh cycle; a paused fragment schedules none, as onResume starts it again.
        if (downloadStatus.equals("OK")) {
            if (schedule != null) {
                this.schedule = schedule;
                if (isResumed()) redownloadSchedule(tournamentId);
            }
        }

        // The adapter is refreshed after any status, so a failed download re-renders the schedule
        // held from before.
        if (isVisible()) {
            createAdapter();
        }
    }


    private void redownloadSchedule(String tournamentID) {

        // One-shot timer set for 20000 ms, or 20 seconds; the task starts the download on the
        // timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                downloadSchedule(tournamentID);
            }
        }, 20000L);
    }
}
