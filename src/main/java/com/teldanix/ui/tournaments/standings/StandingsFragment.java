/*
 * Shows a tournament's standings table. It labels the column headings with terms looked up through
 * AppUtil, reads the club-icon setting from the application-wide store, and turns the tournament
 * groups into one flat list for StandingsAdapter. With several groups, each group is preceded by a
 * synthetic heading row and a sticky-heading decoration is added; a single group is shown as its
 * own rows without headings. The tournament and groups arrive through the constructor, and
 * onCreateView runs initViews before prepareRVData because building the adapter needs the
 * RecyclerView.
 */
package com.teldanix.ui.tournaments.standings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.util.StickyItemDecoration;
import com.qualania.util.Util;

import java.util.ArrayList;
import java.util.List;

public class StandingsFragment extends Fragment {

    private Context context;
    private RecyclerView rvStandings;
    private TextView clubHeader;
    private TextView gamePlayed;
    private TextView won;
    private TextView draw;
    private TextView lost;
    private TextView points;
    private Tournament tournament;
    private String clubIcons = "";

    private ArrayList<GroupStandings> tournamentGroups;

    public StandingsFragment() {}

    public StandingsFragment(Tournament tournament, ArrayList<GroupStandings> groupStandings) {
        this.tournament = tournament;
        this.tournamentGroups = groupStandings;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standings, container, false);
        context = getContext();

        initViews(view);

        // The icon setting is fetched from the MyApplication store under "clubIcons" and cast to
        // String; StandingViewHolder uses it to decide whether club logos are loaded.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");

        prepareRVData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stats are recorded only when a context was obtained in onCreateView.
        if(context != null) {
            Util.collectUserStats(context, "41");
        }
    }

    private void prepareRVData() {
        // Without groups no adapter is created and the list stays empty.
        if (tournamentGroups != null) {
            ArrayList<Standing> standingsList = new ArrayList<>();

            if (tournamentGroups.size() == 1) {
                standingsList = tournamentGroups.get(0).getStandingArrayList();
            } else {
                for (int i = 0; i < tournamentGroups.size(); i++) {
                    Standing headerItem = new Standing();
                    headerItem.setGroupName(tournamentGroups.get(i).getGroupTerm());
                    headerItem.setView_type(Standing.VIEW_TYPE.HEADER);
                    // Heading rows get standing type "0" so that the filter in createAdapter keeps
                    // them.
                    headerItem.setStandingType("0");
                    standingsList.add(headerItem);

                    for (int k = 0; k < tournamentGroups.get(i).getStandingArrayList().size(); k++) {
                        standingsList.add(tournamentGroups.get(i).getStandingArrayList().get(k));
                    }
                }
            }

            createAdapter(standingsList);
        }
    }

    private void createAdapter(List<Standing> standingsList) {

        // Drops every row whose standing type is not "0"; after a removal k is stepped back so the
        // element that shifted into slot k is checked too. Example: types "0","1","1","0" remove
        // index 1, recheck index 1 (formerly index 2), remove it, and leave two rows.
        for (int k = 0; k < standingsList.size(); k++) {
            if (!standingsList.get(k).getStandingType().equals("0")) {
                standingsList.remove(k);
                k--;
            }
        }

        StandingsAdapter standingsAdapter = new StandingsAdapter(context, getParentFragmentManager(), standingsList, tournament, clubIcons, tournamentGroups);
        rvStandings.setAdapter(standingsAdapter);
        rvStandings.setLayoutManager(new LinearLayoutManager(context));

        // The sticky decoration is added only with more than one group, matching prepareRVData,
        // which inserts heading rows only in that case.
        if (tournamentGroups.size() > 1) {
            StickyItemDecoration itemDecoration = new StickyItemDecoration(standingsAdapter);
            rvStandings.addItemDecoration(itemDecoration);
        }
    }

    private void initViews(View view) {

        rvStandings = view.findViewById(R.id.rvStandings);
        clubHeader = view.findViewById(R.id.tvClubName);
        gamePlayed = view.findViewById(R.id.tvGamesPlayed);
        won = view.findViewById(R.id.tvGamesWon);
        draw = view.findViewById(R.id.tvGamesDraw);
        lost = view.findViewById(R.id.tvGamesLost);
        points = view.findViewById(R.id.tvPoints);

        clubHeader.setText(AppUtil.getTerm(AppConstants.rankTeams));
        gamePlayed.setText(AppUtil.getTerm(AppConstants.rankGamesPlayed));
        won.setText(AppUtil.getTerm(AppConstants.rankGamesWon));
        draw.setText(AppUtil.getTerm(AppConstants.rankGamesDraw));
        lost.setText(AppUtil.getTerm(AppConstants.rankGamesLost));
        points.setText(AppUtil.getTerm(AppConstants.rankGamePoints));
    }
}
