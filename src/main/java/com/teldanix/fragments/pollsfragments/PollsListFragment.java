/*
 * Lists the polls still open for voting, taken from the cached Polls object in the MyApplication
 * store. getData keeps only entries whose history flag is not "1" and whose poll type is "1". It
 * then either builds a PollsAdapter or shows the empty-state layout. While resumed, the fragment
 * is MainActivity's re-download listener, so a finished download reruns getData. A vote reported
 * through onGameSolved marks that poll answered and tells the adapter which row changed.
 */
package com.teldanix.fragments.pollsfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class PollsListFragment extends Fragment implements
        GameRefreshInterface, DownloadCallback {

    private RecyclerView rvPolls;
    private Context context;
    private ArrayList<PollsDetails> pollsDetails;
    private PollsAdapter pollsAdapter;
    private FragmentManager fragmentManager;
    private Polls poll;
    private String pollId = "";
    private GameRefreshInterface gameRefreshInterface;
    private int position = 0;
    private RelativeLayout noGamesLayout;
    private ArrayList<String> pollIds = new ArrayList<>();
    private DownloadCallback downloadCallback;
    private ArrayList<PollsDetails> activePolls;
    private TextView tvNoGamesAvailable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_polls_list, container, false);
        context = getContext();
        // Passed to PollsAdapter as the GameRefreshInterface, the same type
        // PollQuestionsAnswersFragment calls onGameSolved on after a vote.
        gameRefreshInterface = this;
        downloadCallback = this;
        fragmentManager = getParentFragmentManager();
        initViews(rootView);
        getData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "250");
        }

        // The listener is registered on resume and cleared in onPause, so only the visible list
        // reloads after a re-download.
        if (downloadCallback != null) {
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        }
    }

    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds activePolls from scratch on every call, so a repeat call from onDownloadCompleted
     * replaces the list and the adapter instead of appending. The cached "polls" entry must be
     * present.
     */
    private void getData() {
        pollsDetails = new ArrayList<>();
        poll = new Polls();
        activePolls = new ArrayList<>();
        poll = (Polls) MyApplication.getInstance().get("polls");
        pollsDetails = poll.getPollsDetails();
        pollIds = new ArrayList<>();
        pollIds = (ArrayList<String>) MyApplication.getInstance().get("pollIdArrray");
        for (int i = 0; i < pollsDetails.size(); i++) {
            // For example, a poll with isHistory "0" and pollType "1" is kept, while history "1"
            // or any other type is dropped.
            if (!pollsDetails.get(i).getIsHistory().equals("1") && pollsDetails.get(i).getPollType().equals("1")) {
                activePolls.add(pollsDetails.get(i));
            }
        }
        if (activePolls != null) {
            if (activePolls.size() > 0) {
                rvPolls.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
                createAdapter(activePolls);
            } else {
                rvPolls.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
                // The empty-state text comes from the "no_polls_available" term.
                tvNoGamesAvailable.setText(AppUtil.getTerm("no_polls_available"));
            }
        }
    }

    private void initViews(View rootView) {

        rvPolls = rootView.findViewById(R.id.rvPolls);
        noGamesLayout = rootView.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = rootView.findViewById(R.id.tvNoGamesAvailable);
    }

    private void createAdapter(ArrayList<PollsDetails> pollsDetails) {
        // pollId is passed as the empty string it was initialised with; this class never changes
        // it.
        pollsAdapter = new PollsAdapter(pollsDetails, context, fragmentManager, pollId, gameRefreshInterface);
        rvPolls.setAdapter(pollsAdapter);
        rvPolls.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The arguments are empty; the data comes from the shared store.
     */
    public static PollsListFragment newInstance() {
        Bundle args = new Bundle();
        PollsListFragment fragment = new PollsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onGameSolved(String gameId, int position) {
        // Every active poll with the matching id is flagged answered. The adapter then gets the
        // list, the position the question dialog was created with, and the id.
        this.position = position;
        for (int i = 0; i < activePolls.size(); i++) {
            if (gameId.equals(activePolls.get(i).getPoll_id())) {
                activePolls.get(i).setPollAnswered(true);
            }
        }
        pollsAdapter.updatePolls(activePolls, position, gameId);
    }

    @Override
    public void onAlLGamesSolved(String longestWinStreak, String totalPoints) {

    }

    @Override
    public void onDownloadCompleted(String highlightVideoUrl, HomeWidget homeWidget, Schedule schedule) {
        getData();
    }
}
