/*
 * Shows the polls whose history flag is "1" as a vertical list, reading the shared polls object
 * that the application instance stores under "polls". When no poll matches, it hides the list and
 * shows a localized "no polls" message instead. While resumed, the fragment registers itself with
 * MainActivity as the re-download listener, so a finished download runs the filtering again
 * against the stored data. onPause clears that registration.
 */
package com.teldanix.fragments.pollshistoryfragments;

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
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.polls.PollsAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.polls.Polls;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.network.schedule.Schedule;

import java.util.ArrayList;

public class PollsHistoryFragment extends Fragment implements DownloadCallback {

    /**
     * Holds this fragment once onCreateView has run, so onResume registers a listener only after
     * the views exist.
     */
    private DownloadCallback downloadCallback;
    private Context context;
    private RecyclerView rvPolls;
    private ArrayList<PollsDetails> pollsDetails;
    private Polls poll;
    private PollsAdapter pollsHistoryAdapter;
    private ArrayList<PollsDetails> pollsHistory;
    private RelativeLayout noGamesLayout;
    private TextView tvNoGamesAvailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_polls_list, container, false);

        context = getContext();
        downloadCallback = this;
        initViews(rootView);
        // initViews must run before getData, because getData sets the visibility of the views that
        // initViews looks up.
        getData();

        return rootView;
    }

    /**
     * Rebuilds pollsHistory on every call, so repeated download callbacks replace the list instead
     * of adding to it. For example, details flagged "1", "0", "1" keep the first and third entries
     * in their original order.
     */
    private void getData() {
        pollsDetails = new ArrayList<>();
        poll = new Polls();
        pollsHistory = new ArrayList<>();
        poll = (Polls) MyApplication.getInstance().get("polls");
        pollsDetails = poll.getPollsDetails();
        for (int i = 0; i < pollsDetails.size(); i++) {
            // Only the exact string "1" counts as history; any other flag value leaves the poll
            // out.
            if (pollsDetails.get(i).getIsHistory().equals("1")) {
                pollsHistory.add(pollsDetails.get(i));
            }
        }
        if (pollsHistory != null && pollsHistory.size() > 0) {
            noGamesLayout.setVisibility(View.GONE);
            rvPolls.setVisibility(View.VISIBLE);
            // Each reload creates a new adapter and attaches it, replacing the previous one.
            createAdapter(pollsHistory);
        } else {
            noGamesLayout.setVisibility(View.VISIBLE);
            rvPolls.setVisibility(View.GONE);
            tvNoGamesAvailable.setText(AppUtil.getTerm("no_polls_available"));
        }

    }

    private void createAdapter(ArrayList<PollsDetails> data) {
        pollsHistoryAdapter = new PollsAdapter(data, context, getParentFragmentManager(), "", null);
        rvPolls.setAdapter(pollsHistoryAdapter);
        rvPolls.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(View rootView) {
        rvPolls = rootView.findViewById(R.id.rvPolls);
        noGamesLayout = rootView.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = rootView.findViewById(R.id.tvNoGamesAvailable);
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static PollsHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PollsHistoryFragment fragment = new PollsHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDownloadCompleted(String tag, HomeWidget homeWidget, Schedule schedule) {
        // Ignores the tag, widget and schedule it is given and simply re-reads the polls from the
        // application store.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be MainActivity.
        if (downloadCallback != null) {
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        // The listener is cleared before pausing, so a download that completes while the fragment
        // is off-screen does not call getData on it.
        super.onPause();
    }

}
