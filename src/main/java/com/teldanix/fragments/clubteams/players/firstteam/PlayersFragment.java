/*
 * Lists the players of one team category, grouped by position, in a RecyclerView. onCreateView
 * restores the category and menu index from the arguments when the no-argument constructor was
 * used, binds the views, then getData shows the list or a no-data message. The adapter gets this
 * fragment as its ManagerPlayerInterface, so a click on a player image returns to onImageClick,
 * which serializes the player and opens PlayersExtraInfoFragment as a dialog.
 */
package com.teldanix.fragments.clubteams.players.firstteam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.adapters.clubteams.PlayersManagersPositionsAdapter;
import com.teldanix.adapters.clubteams.players.PlayerPositionsViewHolder;
import com.teldanix.adapters.clubteams.players.PlayerViewHolder;
import com.teldanix.fragments.clubteams.ManagerPlayerInterface;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.clubteams.Manager;
import com.qualania.network.maindata.clubteams.Player;
import com.qualania.network.maindata.clubteams.Positions;
import com.qualania.network.maindata.clubteams.TeamCategories;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PlayersFragment extends Fragment implements
        ManagerPlayerInterface {

    private Context context;
    private ManagerPlayerInterface managerPlayerInterface;
    private TeamCategories teamCategory;
    private RecyclerView rvPlayerPositions;
    private RelativeLayout rlPlayerNoData;
    private TextView tvNoPlayerData;
    private PlayersManagersPositionsAdapter playersManagersPositionsAdapter;
    private ArrayList<Positions> positions = new ArrayList<>();
    private ArrayList<Player> players = new ArrayList<>();
    private String menuIndex;
    private FragmentManager fragmentManager;

    public PlayersFragment() {
    }

    /**
     * The category and menu index are kept in fields; newInstance also keeps them in the
     * arguments Bundle, so they can be read back after the system recreates the fragment through
     * the no-argument constructor.
     */
    public PlayersFragment(TeamCategories teamCategory, String menuIndex) {
        this.teamCategory = teamCategory;
        this.menuIndex = menuIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_players, container, false);

        context = getContext();
        managerPlayerInterface = this;
        fragmentManager = getParentFragmentManager();
        // The arguments are read only when teamCategory is null, which is the case after the
        // system recreates the fragment; menuIndex is restored together with it.
        if (teamCategory == null && getArguments() != null && getArguments().getString("teamCategory") != null) {
            teamCategory = new Gson().fromJson(getArguments().getString("teamCategory"), TeamCategories.class);
            menuIndex = getArguments().getString("menuIndex");
        }

        initViews(view);
        getData();
        return view;
    }

    private void getData() {

        positions = new ArrayList<>();
        // The list is shown only when the category exists and has at least one position; otherwise
        // the RecyclerView is hidden and the no-data text is looked up by AppConstants.no_data.
        if (teamCategory != null && (teamCategory.getPlayers().getPositions() != null && teamCategory.getPlayers().getPositions().size() > 0)) {
            positions = teamCategory.getPlayers().getPositions();
            rvPlayerPositions.setVisibility(View.VISIBLE);
            rlPlayerNoData.setVisibility(View.GONE);
            createAdapter(positions);
        } else {
            rvPlayerPositions.setVisibility(View.GONE);
            rlPlayerNoData.setVisibility(View.VISIBLE);
            tvNoPlayerData.setText(AppUtil.getTerm(AppConstants.no_data));
        }
    }

    /**
     * Flattens the positions into one item list, with a header holder for each position followed
     * by one holder per player. For example, 2 goalkeepers and 3 defenders give 7 items: header, 2
     * players, header, 3 players. Each Player also gets its position's term as positionName.
     */
    private void createAdapter(ArrayList<Positions> positions) {
        playersManagersPositionsAdapter = new PlayersManagersPositionsAdapter(context, managerPlayerInterface, menuIndex);
        rvPlayerPositions.setLayoutManager(new LinearLayoutManager(context));
        rvPlayerPositions.setAdapter(playersManagersPositionsAdapter);
        rvPlayerPositions.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < positions.size(); i++) {
            playersManagersPositionsAdapter.addItem(new PlayerPositionsViewHolder(positions.get(i).getTerm()));
            for (int j = 0; j < positions.get(i).getPlayers().size(); j++) {
                playersManagersPositionsAdapter.addItem(new PlayerViewHolder(positions.get(i).getPlayers().get(j)));
                positions.get(i).getPlayers().get(j).setPositionName(positions.get(i).getTerm());
            }

        }
    }

    private void initViews(View view) {
        rvPlayerPositions = view.findViewById(R.id.rvPlayerPositions);
        rlPlayerNoData = view.findViewById(R.id.rlPlayerNoData);
        tvNoPlayerData = view.findViewById(R.id.tvNoPlayerData);
    }

    /**
     * Stores the category as Gson JSON and the menu index in the arguments, and also passes both
     * to the constructor so the first onCreateView does not have to parse the JSON.
     */
    public static PlayersFragment newInstance(TeamCategories categories, String menuIndex) {
        Bundle args = new Bundle();
        args.putString("teamCategory", new Gson().toJson(categories));
        args.putString("menuIndex", menuIndex);
        PlayersFragment fragment = new PlayersFragment(categories, menuIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the Bundle under the keys PlayersExtraInfoFragment.getData reads, replaces that
     * fragment's empty arguments with it, and shows it on the parent fragment manager with tag
     * "fragment_players". teamCategory must be set by this point, because its category id is read
     * here.
     */
    @Override
    public void onImageClick(Player player, String positionName, Manager manager) {

        Bundle b = new Bundle();
        String playerToJson = new Gson().toJson(player);
        b.putString("player",playerToJson);
        b.putString("categoryId", teamCategory.getCategoryId());
        b.putString("positionName", positionName);
        b.putString("menuIndex", menuIndex);

        PlayersExtraInfoFragment newFragment = PlayersExtraInfoFragment.newInstance();
        newFragment.setArguments(b);
        newFragment.setEnterTransition(new Fade());
        newFragment.show(fragmentManager, "fragment_players");

    }
}
