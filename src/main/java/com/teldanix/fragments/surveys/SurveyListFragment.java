/*
 * Lists the surveys the user can still take and keeps that list current as surveys are finished or
 * data is downloaded again. getData reads the shared poll data and an id list from the
 * MyApplication store, keeps entries of poll type "2", and drops those whose id is already in the
 * id list. It then builds a PollsAdapter over the rest or shows the empty layout. The fragment is
 * handed to the adapter as its GameRefreshInterface, so onGameSolved marks a survey answered,
 * forwards the event to the outer listener and refreshes the adapter. MainActivity calls
 * onDownloadCompleted, which reruns getData against the store.
 */
package com.teldanix.fragments.surveys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.polls.PollsAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.Polls;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Util;

import java.util.ArrayList;

public class SurveyListFragment extends Fragment implements GameRefreshInterface, DownloadCallback {

    /**
     * allPollTypes holds every poll read from the store, surveys holds the type-"2" subset, and
     * surveyToDisplay holds the surveys not yet in pollIdArrayList; getData replaces all three on
     * each call.
     */
    private ArrayList<PollsDetails> allPollTypes, surveys, surveyToDisplay;
    private FragmentManager fragmentManager;
    private Context context;
    private RecyclerView rvPolls;
    private PollsAdapter pollsAdapter;
    private TextView tvSurveyTitle, tvNoGamesAvailable;
    private String surveyId = "";
    private RelativeLayout noGamesLayout;
    private DownloadCallback downloadCallback;
    /**
     * gameRefreshInterface is this fragment and is passed down to the adapter;
     * zonaRefreshInterface is the outer listener given to the constructor.
     */
    private GameRefreshInterface gameRefreshInterface, zonaRefreshInterface;
    private ArrayList<String> pollIdArrayList;
    private int position = 0;
    private Polls poll;
    public SurveyListFragment() {
    }

    /**
     * The listener is kept only in a field, so a fragment rebuilt by the system through the empty
     * constructor has no zonaRefreshInterface and onGameSolved skips the outer listener.
     */
    public SurveyListFragment(GameRefreshInterface gameRefreshInterface) {
        zonaRefreshInterface = gameRefreshInterface;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_polls_list, container, false);
        context = getContext();
        gameRefreshInterface = this;
        // Registers this fragment with MainActivity so a new download reaches onDownloadCompleted;
        // the cast throws if the host activity is any other class.
        downloadCallback = this;
        ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        fragmentManager = getParentFragmentManager();
        // initViews has to run before getData, which sets visibility on these views and attaches
        // the adapter.
        initViews(view);
        getData();
        setTerms();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "260");
        }
    }

    private void setTerms() {
        tvSurveyTitle.setText(AppUtil.getTerm("survery_title"));
    }

    private void initViews(View view) {
        rvPolls = view.findViewById(R.id.rvPolls);
        tvSurveyTitle = view.findViewById(R.id.tvSurveyTitle);
        noGamesLayout = view.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = view.findViewById(R.id.tvNoGamesAvailable);
        tvNoGamesAvailable.setText(AppUtil.getTerm("no_survey_available"));
    }

    /**
     * Example: surveys with ids A, B and C and a stored id list [B] give surveyToDisplay [A, C];
     * with a null or empty id list, all of A, B and C are shown. When the store has no polls,
     * allPollTypes stays an empty list and the empty layout is shown.
     */
    private void getData() {
        allPollTypes = new ArrayList<>();
        surveys = new ArrayList<>();
        poll = new Polls();
        surveyToDisplay = new ArrayList<>();
        pollIdArrayList = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
        poll = (Polls) MyApplication.getInstance().get("polls");

        if (poll != null) {
            if (poll.getPollsDetails() != null && poll.getPollsDetails().size() > 0) {
                allPollTypes = poll.getPollsDetails();
            }
        }
        // The title is made visible only when polls exist; otherwise it keeps the visibility it
        // has in the layout.
        if (allPollTypes != null && allPollTypes.size() > 0) {
            tvSurveyTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < allPollTypes.size(); i++) {
                if (allPollTypes.get(i).getPollType().equals("2")) {
                    surveys.add(allPollTypes.get(i));
                }
            }
        }
        // A non-empty id list switches to the filtered list; otherwise surveys is shown
        // unfiltered.
        if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
            for (int i = 0; i < surveys.size(); i++) {
                if (!pollIdArrayList.contains(surveys.get(i).getPoll_id())) {
                    surveyToDisplay.add(surveys.get(i));
                }
            }
            if (surveyToDisplay.size() > 0) {
                rvPolls.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
                createAdapter(surveyToDisplay);
            } else {
                rvPolls.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (surveys != null && surveys.size() > 0) {
                createAdapter(surveys);
                rvPolls.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
            } else {
                rvPolls.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call builds a new adapter and layout manager, so a refresh from onDownloadCompleted
     * replaces the previous list state rather than updating it.
     */
    private void createAdapter(ArrayList<PollsDetails> allPollTypes) {
        pollsAdapter = new PollsAdapter(allPollTypes, context, fragmentManager, surveyId, gameRefreshInterface);
        rvPolls.setAdapter(pollsAdapter);
        rvPolls.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Arguments are an empty Bundle; the listener reaches the fragment only through the
     * constructor.
     */
    public static SurveyListFragment newInstance(GameRefreshInterface gameRefreshInterface) {
        Bundle args = new Bundle();
        SurveyListFragment fragment = new SurveyListFragment(gameRefreshInterface);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called with the solved survey's id and its list position. The branch mirrors getData:
     * surveyToDisplay is non-empty only when the id-list filter was applied and left surveys over;
     * otherwise surveys is the list the adapter holds.
     */
    @Override
    public void onGameSolved(String gameId, int position) {
        this.position = position;
        if (zonaRefreshInterface != null) {
            zonaRefreshInterface.onAlLGamesSolved(gameId, "survey");
        }

        // pollId collects the ids of listed surveys that appear in pollIdArrayList; when it covers
        // every listed survey, the empty layout replaces the list.
        ArrayList<String> pollId = new ArrayList<>();
        if (surveyToDisplay != null && surveyToDisplay.size() > 0) {
            for (int i = 0; i < surveyToDisplay.size(); i++) {
                if (surveyToDisplay.get(i).getPoll_id().equals(gameId)) {
                    surveyToDisplay.get(i).setPollAnswered(true);
                }
            }
            if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
                for (int i = 0; i < surveyToDisplay.size(); i++) {
                    if (pollIdArrayList.contains(surveyToDisplay.get(i).getPoll_id())) {
                        pollId.add(surveyToDisplay.get(i).getPoll_id());
                    }
                }
            }
            // Reaching this line means getData built the adapter from this same non-empty list.
            pollsAdapter.updatePolls(surveyToDisplay, position, gameId);

            if (pollId.size() == surveyToDisplay.size()) {
                rvPolls.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            } else {
                rvPolls.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
            }
        } else {
            if (surveys != null && surveys.size() > 0) {
                for (int i = 0; i < surveys.size(); i++) {
                    if (surveys.get(i).getPoll_id().equals(gameId)) {
                        surveys.get(i).setPollAnswered(true);
                    }
                }
                if (pollIdArrayList != null && pollIdArrayList.size() > 0) {
                    for (int i = 0; i < surveys.size(); i++) {
                        if (pollIdArrayList.contains(surveys.get(i).getPoll_id())) {
                            pollId.add(surveys.get(i).getPoll_id());
                        }
                    }
                }
                pollsAdapter.updatePolls(surveys, position, gameId);
            }
            // When surveys is also empty, pollId and surveys both have size 0, so this check shows
            // the empty layout.
            if (pollId.size() == surveys.size()) {
                rvPolls.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            } else {
                rvPolls.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This fragment only reacts to single solved games; the all-solved event is sent outward from
     * onGameSolved instead.
     */
    @Override
    public void onAlLGamesSolved(String gameId, String gameType) {

    }

    /**
     * A new download rebuilds every list from the store and replaces the adapter; the parameters
     * are not used.
     */
    @Override
    public void onDownloadCompleted(String gameId, HomeWidget homeWidget, Schedule schedule) {
        getData();
    }
}
