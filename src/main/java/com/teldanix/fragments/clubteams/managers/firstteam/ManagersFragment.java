/*
 * Lists a team category's managers grouped by position and opens the detail dialog for a tapped
 * manager. Category and menu index come from the two-argument constructor or from the Gson-encoded
 * arguments, and onCreateView fills in whichever is null before binding views and calling setData.
 * setData either builds the adapter with a header row per position followed by that position's
 * managers, or shows a no-data message. The fragment registers itself as the adapter's
 * ManagerPlayerInterface, so onImageClick bundles the manager as JSON and opens
 * ManagersExtraInfoFragment.
 */
package com.teldanix.fragments.clubteams.managers.firstteam;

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
import com.teldanix.adapters.clubteams.managers.ManagerViewHolder;
import com.teldanix.adapters.clubteams.managers.ManagersPositionViewHolder;
import com.teldanix.fragments.clubteams.ManagerPlayerInterface;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.clubteams.Manager;
import com.qualania.network.maindata.clubteams.Player;
import com.qualania.network.maindata.clubteams.Positions;
import com.qualania.network.maindata.clubteams.TeamCategories;
import com.qualania.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ManagersFragment extends Fragment implements ManagerPlayerInterface {

    private Context context;
    /**
     * Supplies the positions list for setData and the category id passed to the dialog.
     */
    private TeamCategories managerCategory;
    private FragmentManager fragmentManager;
    private PlayersManagersPositionsAdapter playersManagersPositionsAdapter;
    private ArrayList<Manager> managers;
    private ManagerPlayerInterface managerPlayerInterface;
    private ArrayList<Positions> positions;
    /**
     * Passed to the adapter and the dialog, and selects the statistics code in onResume.
     */
    private String menuIndex;

    private RecyclerView rvManagers;
    private RelativeLayout rlPlayerNoData;
    private TextView tvNoPlayerData;


    /**
     * The category and menu index are also kept in the arguments bundle by newInstance, so a
     * fragment recreated through the empty constructor restores both in onCreateView.
     */
    public ManagersFragment(TeamCategories managerCategory, String menuIndex) {
        this.managerCategory = managerCategory;
        this.menuIndex = menuIndex;
    }

    public ManagersFragment() {

    }

    public static ManagersFragment newInstance(TeamCategories managerCategory, String menuIndex) {
        Bundle args = new Bundle();
        // Serialised with Gson so that the category survives recreation through the empty
        // constructor.
        args.putString("managerCategory", new Gson().toJson(managerCategory));
        args.putString("menuIndex", menuIndex);
        ManagersFragment fragment = new ManagersFragment(managerCategory, menuIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_managers, container, false);
        context = getContext();
        managerPlayerInterface = this;
        // The dialog is shown on the fragment manager that hosts this fragment.
        fragmentManager = getParentFragmentManager();
        Bundle args = getArguments();
        if (args != null) {
            // Constructor values take precedence; the arguments only fill fields that are still
            // null.
            if (managerCategory == null) {
                managerCategory = new Gson().fromJson(args.getString("managerCategory"), TeamCategories.class);
            }
            if (menuIndex == null) {
                menuIndex = args.getString("menuIndex");
            }
        }

        initViews(view);
        setData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null && menuIndex != null) {
            // Reports "710", "720", "730" or "700" for "610", "620", "630" or "600"; the detail
            // dialog reports the matching code one higher, such as "711".
            if(menuIndex.equals("610")){
                Util.collectUserStats(context, "710");
            }else if(menuIndex.equals("620")){
                Util.collectUserStats(context, "720");
            }else if(menuIndex.equals("630")){
                Util.collectUserStats(context, "730");
            }else if(menuIndex.equals("600")){
                Util.collectUserStats(context, "700");
            }
        }
    }

    private void setData() {
        // positions stays null unless the category has a non-empty positions list, which sends the
        // screen to the no-data branch.
        if(managerCategory != null && managerCategory.getManagers().getPositions() != null && managerCategory.getManagers().getPositions().size() > 0){
            positions = managerCategory.getManagers().getPositions();
        }

        if(positions != null && positions.size() > 0){
            rvManagers.setVisibility(View.VISIBLE);
            rlPlayerNoData.setVisibility(View.GONE);
            createAdapter();
        }else {
            rvManagers.setVisibility(View.GONE);
            rlPlayerNoData.setVisibility(View.VISIBLE);
            // The message text is looked up through AppUtil.getTerm under the no_data key.
            tvNoPlayerData.setText(AppUtil.getTerm(AppConstants.no_data));
        }

    }

    private void createAdapter() {
        // Passes this fragment as the callback, so image taps reach onImageClick.
        playersManagersPositionsAdapter = new PlayersManagersPositionsAdapter(context, managerPlayerInterface, menuIndex);
        rvManagers.setLayoutManager(new LinearLayoutManager(context));
        rvManagers.setAdapter(playersManagersPositionsAdapter);
        rvManagers.setItemAnimator(new DefaultItemAnimator());
        // Row order is a header, then that position's managers; positions with one and two
        // managers give five rows: H1, M, H2, M, M.
        for (int i = 0; i < positions.size(); i++) {
            playersManagersPositionsAdapter.addItem(new ManagersPositionViewHolder(positions.get(i).getTerm()));
            for (int j = 0; j < positions.get(i).getManagers().size(); j++) {
                playersManagersPositionsAdapter.addItem(new ManagerViewHolder(positions.get(i).getManagers().get(j)));
                // Stamps each manager with its position term after it is added to the adapter.
                positions.get(i).getManagers().get(j).setPositionName(positions.get(i).getTerm());
            }
        }
    }

    private void initViews(View view) {
        rvManagers = view.findViewById(R.id.rvManagers);
        rlPlayerNoData = view.findViewById(R.id.rlPlayerNoData);
        tvNoPlayerData = view.findViewById(R.id.tvNoPlayerData);
    }

    @Override
    public void onImageClick(Player player, String positionName, Manager manager) {
        Bundle bundle = new Bundle();
        bundle.putString("manager", new Gson().toJson(manager));
        bundle.putString("positionName", positionName);
        // Depends on managerCategory, which is set by the constructor that takes it or restored
        // from the arguments.
        bundle.putString("categoryId", managerCategory.getCategoryId());
        bundle.putString("menuIndex", menuIndex);

        // The empty bundle from newInstance is replaced by this one before the dialog is shown.
        ManagersExtraInfoFragment managersExtraInfoFragment = ManagersExtraInfoFragment.newInstance();
        managersExtraInfoFragment.setArguments(bundle);
        managersExtraInfoFragment.setEnterTransition(new Fade());
        // The dialog is shown under the tag "fragment_managers" on the parent fragment manager.
        managersExtraInfoFragment.show(fragmentManager, "fragment_managers");
    }
}
