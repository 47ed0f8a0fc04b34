/*
 * Shows a team's players and managers as tabs of a pager that cannot be swiped, plus a calendar
 * tab for menu indexes 600 and 610. onCreateView stores the child fragment manager and the
 * container, finds the views, then calls getData. getData reads the "menuIndex" argument and the
 * ClubTeams object held by MyApplication under "clubTeams", and copies the matching kind "1" and
 * kind "2" categories. It then calls setupLayouts, which sets the existence flags and the title,
 * inflates the tab views and ends in createAdapter. The views must be found before getData runs,
 * because every later step writes to them.
 */
package com.teldanix.fragments.clubteams;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldanix.R;
import com.teldanix.adapters.clubteams.PlayersManagersHolderPagerAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.clubteams.ClubTeams;
import com.qualania.network.maindata.clubteams.TeamCategories;
import com.qualania.util.Constants;
import com.qualania.util.LockableViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PlayersManagersHolderFragment extends Fragment {

    private Context context;
    private TextView tvTitle;

    private FragmentManager fragmentManager;
    private TabLayout tabLayoutPlayers;
    private LockableViewPager viewPager;
    private PlayersManagersHolderPagerAdapter playersManagersHolderPagerAdapter;
    private View tabPlayers,tabManagers,tabLinks;
    /**
     * term is the title placed in tvTitle. menuIndex decides which categories belong to this
     * screen and whether a calendar tab is attached.
     */
    private String term = "", menuIndex = "";

    private ArrayList<TeamCategories> teamCategories ;
    private TeamCategories playerCategory,managerCategory;
    private ClubTeams clubTeams;
    /**
     * Set by setupLayouts from whether the copied categories hold at least one position.
     */
    private boolean playersExist = false, managersExist = false;

    /**
     * Kept from onCreateView so that setupLayouts can inflate the tab views with this parent's
     * layout parameters.
     */
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_players_holder, container, false);
        context = getContext();
        fragmentManager = getChildFragmentManager();
        this.container = container;
        initViews(rootView);
        getData();
        return rootView;
    }

    private void getData() {
        menuIndex = "";
        if (getArguments() != null) {
            menuIndex = getArguments().getString("menuIndex", "");
        }
        clubTeams = new ClubTeams();
        // The cast result replaces the instance created on the line above, so clubTeams can still
        // be null here; the checks below then leave the category list empty.
        clubTeams = (ClubTeams) MyApplication.getInstance().get("clubTeams");
        teamCategories = new ArrayList<>();
        playerCategory= new TeamCategories();
        // Both categories start as empty objects, so they are never null when no category matches
        // the menu index.
        managerCategory=new TeamCategories();
        if (clubTeams != null) {
            if (clubTeams.getTeamCategories() != null) {
                if (clubTeams.getTeamCategories().size() > 0) {
                    teamCategories = clubTeams.getTeamCategories();
                }
            }
        }
        // Only categories whose menu index equals the argument are used. If several of the same
        // kind match, the last one wins, since each match builds a fresh copy. For example, with
        // menuIndex "600" and one category of each kind, both copies are filled.
        for (TeamCategories teamCategory : teamCategories) {
            if (menuIndex.equals(teamCategory.getMenuIndex())) {
                // Kind "1" supplies the player data; only the listed fields are copied into a new
                // object.
                if (teamCategory.getKind().equals("1")){
                    playerCategory = new TeamCategories();
                    playerCategory.setCategoryId(teamCategory.getCategoryId());
                    playerCategory.setPlayers(teamCategory.getPlayers());
                    playerCategory.setTeamLineup(teamCategory.getTeamLineup());
                    playerCategory.setTerm(teamCategory.getTerm());
                    playerCategory.setTermId(teamCategory.getTermId());
                    // Only 600 and 610 get a calendar URL from AppUtil terms, each from its own
                    // key; every other index stores an empty URL.
                    if (menuIndex.equals("600")){
                        playerCategory.setCalendarUrl(AppUtil.getTerm("player_first_team_calendar_url"));
                    } else if (menuIndex.equals("610")){
                        playerCategory.setCalendarUrl(AppUtil.getTerm(AppConstants.player_woman_team_calendar_url));
                    } else {
                        playerCategory.setCalendarUrl("");
                    }
                }

                // Kind "2" supplies the managers list, along with the same lineup, term and term
                // id fields.
                if (teamCategory.getKind().equals("2")){
                    managerCategory = new TeamCategories();
                    managerCategory.setCategoryId(teamCategory.getCategoryId());
                    managerCategory.setManagers(teamCategory.getManagers());
                    managerCategory.setTeamLineup(teamCategory.getTeamLineup());
                    managerCategory.setTerm(teamCategory.getTerm());
                    managerCategory.setTermId(teamCategory.getTermId());
                }
            }
        }
        setupLayouts(container);
    }

    private void setupLayouts(ViewGroup container) {
        if (playerCategory!=null){
            // A category counts as present only with at least one position; for example, players
            // with 0 positions set playersExist to false.
            if (playerCategory.getPlayers().getPositions().size()>0){
                playersExist = true;
            } else {
                playersExist = false;
            }
        } else {
            playersExist = false;
        }
        if (managerCategory!=null){
            if (managerCategory.getManagers().getPositions().size()>0){
                managersExist = true;
            } else {
                managersExist = false;
            }
        } else {
            managersExist = false;
        }


        // Players take priority for the title: with players the player term is used, with only
        // managers the manager term, and with neither the calendar title term.
        if (playersExist && managersExist){
            term = playerCategory.getTerm();
        }
        else {
            if (!playersExist && managersExist){
                term = managerCategory.getTerm();
            } else {
                if (playersExist && !managersExist){
                    term = playerCategory.getTerm();
                } else {
                    if (!playersExist && !managersExist){
                        term = AppUtil.getTerm("player_calendar_title");
                    }
                }
            }
        }

        // All three tab views share one layout and differ only in their label; createAdapter
        // attaches them to the tabs at the end.
        tabPlayers = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        TextView textView = (TextView) tabPlayers.findViewById(R.id.tvTab);
        textView.setText(AppUtil.getTerm("player_player_title"));

        tabManagers = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        textView = (TextView) tabManagers.findViewById(R.id.tvTab);
        textView.setText(AppUtil.getTerm("player_manager_title"));

        tabLinks = LayoutInflater.from(context).inflate(R.layout.tab_view_for_all, container, false);
        textView = (TextView) tabLinks.findViewById(R.id.tvTab);
        textView.setText(AppUtil.getTerm("player_calendar_title"));

        tvTitle.setText(term);
        createAdapter();
    }


    private void createAdapter() {
        // The pager is wired up once per view; later calls just push the new categories into the
        // existing adapter.
        if (playersManagersHolderPagerAdapter == null || viewPager.getAdapter() == null) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
            // state; menuIndex is also handed to the adapter.
            playersManagersHolderPagerAdapter = new PlayersManagersHolderPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, playerCategory, managerCategory,menuIndex);
            viewPager.setSwipeable(false);
            // The TabLayout is linked to the pager before the adapter is set, so the tabs are
            // built from the adapter's pages, and the custom views are placed on them afterwards.
            tabLayoutPlayers.setupWithViewPager(viewPager);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(playersManagersHolderPagerAdapter);
        }
        else {
            playersManagersHolderPagerAdapter.update(playerCategory,managerCategory);
        }

        // Tab styling is redone on every scroll callback. Each tab is reset to white text in the
        // normal font on the red background, then the current tab is highlighted.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < tabLayoutPlayers.getTabCount(); i++) {
                    TextView tv = (TextView) tabLayoutPlayers.getTabAt(i).getCustomView().findViewById(R.id.tvTab);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.normalFont));
                    tabLayoutPlayers.getTabAt(i).getCustomView().setBackgroundResource(R.color.register_red);
                    tabLayoutPlayers.getTabAt(i).getCustomView().setMinimumWidth(100);
                }
                // The highlighted tab follows the pager's current item, not the position passed to
                // the callback.
                int tabIconColor = viewPager.getCurrentItem();
                TextView tv = (TextView) tabLayoutPlayers.getTabAt(tabIconColor).getCustomView().findViewById(R.id.tvTab);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_black_color));
                tv.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.boldFont));
                tabLayoutPlayers.getTabAt(tabIconColor).getCustomView().setBackgroundResource(R.drawable.white_bg_rounded);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // For 600 and 610, the third tab receives the calendar view. Other indexes attach only the
        // player and manager views, and tab 2 is never touched.
        if (menuIndex.equals("600") || menuIndex.equals("610")) {
            tabLayoutPlayers.getTabAt(0).setCustomView(tabPlayers);
            tabLayoutPlayers.getTabAt(1).setCustomView(tabManagers);
            tabLayoutPlayers.getTabAt(2).setCustomView(tabLinks);
        } else {
            tabLayoutPlayers.getTabAt(0).setCustomView(tabPlayers);
            tabLayoutPlayers.getTabAt(1).setCustomView(tabManagers);
        }
    }

    /**
     * Must run before getData, because setupLayouts writes tvTitle and createAdapter uses the tab
     * layout and the pager.
     */
    private void initViews(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tabLayoutPlayers = (TabLayout) rootView.findViewById(R.id.tabLayoutPlayers);
        viewPager = (LockableViewPager) rootView.findViewById(R.id.viewPager);
    }



    /**
     * The bundle starts empty. Unless "menuIndex" is put into it, getData reads an empty menu
     * index, and only categories whose menu index is the empty string match.
     */
    public static PlayersManagersHolderFragment newInstance() {
        Bundle args = new Bundle();
        final PlayersManagersHolderFragment fragment = new PlayersManagersHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
