/*
 * Builds the tournaments screen from the category list kept in MyApplication's shared store. Each
 * category becomes a header row followed by its tournaments in one flat list, and that list is
 * given to TournamentsAdapter together with a sticky-header decoration. The isForBetting flag,
 * read from the arguments when it is present, hides the title header and makes row clicks use the
 * activity's fragment manager instead of the parent's. When the store has no categories, a no-data
 * message is shown instead of the list.
 */
package com.teldanix.ui.tournaments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.tournaments.Category;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.util.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TournamentsFragment extends Fragment {

    private RecyclerView rvTournaments;
    private Context context;
    private TournamentsAdapter tournamentsAdapter;
    private List<Tournament> tournamentsList;
    private RelativeLayout rlHeader, rlNoData;
    /**
     * Replaced in onCreateView by the "clubIcons" value from the shared store, which the adapter
     * and holders compare with "2" and "3".
     */
    private String clubIcons = "";
    private TextView tvTitle, tvNoGamesAvailable;
    private boolean isForBetting;
    private FragmentManager fragmentManager;

    public TournamentsFragment() {
    }

    /**
     * This constructor keeps isForBetting only in a field; newInstance also puts it in the
     * arguments so it survives recreation via the no-arg constructor.
     */
    public TournamentsFragment(boolean isForBetting) {
        this.isForBetting = isForBetting;
    }

    public static TournamentsFragment newInstance(boolean isForBetting) {
        Bundle args = new Bundle();
        args.putBoolean("isForBetting", isForBetting);
        TournamentsFragment fragment = new TournamentsFragment(isForBetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournaments, container, false);
        // The argument wins over the field, so a fragment restored through the no-arg constructor
        // gets its flag back from the Bundle.
        if (getArguments() != null && getArguments().containsKey("isForBetting")) {
            isForBetting = getArguments().getBoolean("isForBetting");
        }
        context = getContext();
        initViews(view);
        // The views must be initialised before this point, because prepareRVData and the title
        // update use them right after.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        tvTitle.setText(AppUtil.getTerm("tour_title"));
        prepareRVData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void prepareRVData() {
        // A null or empty result takes the no-data branch below.
        ArrayList<Category> categoriesList = (ArrayList<Category>) MyApplication.getInstance().get("tournamentsList");
        // The list is rebuilt from scratch on each view creation, so rows from an earlier view are
        // not kept.
        tournamentsList = new ArrayList<>();

        if (isForBetting) {
            rlHeader.setVisibility(View.GONE);
        } else {
            rlHeader.setVisibility(View.VISIBLE);
        }

        if (categoriesList != null && categoriesList.size() > 0) {
            rlNoData.setVisibility(View.GONE);
            rvTournaments.setVisibility(View.VISIBLE);
            for (int i = 0; i < categoriesList.size(); i++) {
                // Each category becomes a header row followed by its tournaments
                Tournament header = new Tournament();
                header.setTournamentIcon(categoriesList.get(i).getCategoryIcon());
                header.setTournamentIconTs(categoriesList.get(i).getCategoryIconTs());
                header.setTournamentTerm(categoriesList.get(i).getCategoryTerm());
                // Marking the row as HEADER decides its layout, its holder and whether
                // StickyItemDecoration pins it.
                header.setView_type(Tournament.VIEW_TYPE.HEADER);

                tournamentsList.add(header);

                // Tournaments keep whatever view type they carry. Only rows whose type is
                // TOURNAMENT or HEADER are rendered by the adapter's holders.
                tournamentsList.addAll(categoriesList.get(i).getTournamentList());


            }
            createAdapter();
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            rvTournaments.setVisibility(View.GONE);
            tvNoGamesAvailable.setText(AppUtil.getTerm(AppConstants.no_data));
        }
    }

    private void createAdapter() {
        if (isForBetting) {
            // In betting mode, row clicks run their replace transaction through the activity's
            // manager rather than through the manager that owns this fragment.
            fragmentManager = getActivity().getSupportFragmentManager();
        } else {
            fragmentManager = getParentFragmentManager();
        }

        tournamentsAdapter = new TournamentsAdapter(tournamentsList, context, fragmentManager, clubIcons, isForBetting);

        rvTournaments.setAdapter(tournamentsAdapter);
        rvTournaments.setLayoutManager(new LinearLayoutManager(context));
        // The decoration asks the adapter for header positions and header holders. Each
        // onCreateView inflates a new RecyclerView, so each view gets only one decoration.
        rvTournaments.addItemDecoration(new StickyItemDecoration(tournamentsAdapter));
    }

    private void initViews(View view) {
        rvTournaments = view.findViewById(R.id.rvTournaments);
        tvTitle = view.findViewById(R.id.tvTitle);
        rlHeader = view.findViewById(R.id.rlHeader);
        rlNoData = view.findViewById(R.id.rlNoData);
        tvNoGamesAvailable = view.findViewById(R.id.tvNoGamesAvailable);
    }
}
