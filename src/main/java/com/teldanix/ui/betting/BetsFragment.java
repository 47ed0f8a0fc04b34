/*
 * Builds the betting screen: a tab strip tied to a ViewPager that cannot be swiped and whose pages
 * come from FantasyPagerAdapter. onCreateView finds the views first, then setupLayouts reads the
 * "fromProfile" argument, inflates five custom tab views with localized labels and hands off to
 * createAdapter. createAdapter connects the pager, adapter and tabs, then puts the custom views on
 * the tabs: two tabs (in play, history) when fromProfile is 1, otherwise all five. A page listener
 * restyles every tab on each scroll callback so the current tab stands out. Each resume reports a
 * usage stat.
 */
package com.teldanix.ui.betting;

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
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.betting.rv.FantasyPagerAdapter;
import com.qualania.util.Constants;
import com.qualania.util.LockableViewPager;
import com.qualania.util.Util;
import com.google.android.material.tabs.TabLayout;

public class BetsFragment extends Fragment {
    private TabLayout tabLayoutBets;
    private LockableViewPager betsViewPager;
    private View tabAllMatches;
    private View tabUpcoming;
    private View tabInPlay;
    private View tabHistory;
    private View tabRanking;
    private FragmentManager fragmentManager;
    private FantasyPagerAdapter fantasyPagerAdapter;
    private boolean refreshData=true;
    private View view;
    private Context context;
    /**
     * Passed to FantasyPagerAdapter; nothing in this class changes it from true.
     */
    private boolean isForBetting=true;
    /**
     * Stays -1 until setupLayouts reads the argument; getInt gives 0 when the key is missing, as
     * with newInstance, which selects the five-tab layout.
     */
    private int fromProfile=-1;
    private TextView tvFantasyGameTitle;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BetsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bets, container, false);
        context=getContext();
        // A child manager nests the pager's pages inside this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        // initViews must run before setupLayouts, because createAdapter uses the tab layout, the
        // pager and the title view.
        initViews(view);
        setupLayouts(container);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against calling the stats helper before a context has been captured.
        if (context != null) {
            Util.collectUserStats(context, "51");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupLayouts(ViewGroup container){
        // Requires non-null arguments; newInstance always supplies a bundle.
        fromProfile = getArguments().getInt("fromProfile");
        // Each tab needs its own inflated view, because one view can be the custom view of only
        // one tab; attachToRoot is false, so none is added to the container.
        tabAllMatches = LayoutInflater.from(context).inflate
                (R.layout.tab_view_for_all, container, false);
        tabUpcoming = LayoutInflater.from(context).inflate
                (R.layout.tab_view_for_all, container, false);
        tabInPlay = LayoutInflater.from(context).inflate
                (R.layout.tab_view_for_all, container, false);
        tabHistory = LayoutInflater.from(context).inflate
                (R.layout.tab_view_for_all, container, false);
        tabRanking = LayoutInflater.from(context).inflate
                (R.layout.tab_view_for_all, container, false);

        TextView allMatches = tabAllMatches.findViewById(R.id.tvTab);
        TextView upcoming = tabUpcoming.findViewById(R.id.tvTab);
        TextView inPlay = tabInPlay.findViewById(R.id.tvTab);
        TextView history = tabHistory.findViewById(R.id.tvTab);
        TextView ranking = tabRanking.findViewById(R.id.tvTab);

        allMatches.setText(AppUtil.getTerm(AppConstants.fantasy_all_matches));
        upcoming.setText(AppUtil.getTerm(AppConstants.fantasy_upcoming));
        inPlay.setText(AppUtil.getTerm(AppConstants.fantasy_in_play));
        history.setText(AppUtil.getTerm(AppConstants.fantasy_history));
        ranking.setText(AppUtil.getTerm(AppConstants.fantasy_ranking));

        createAdapter();
    }

    private void createAdapter(){
        // Only the visible page is moved to the resumed state; the other pages stay started.
        fantasyPagerAdapter = new FantasyPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, isForBetting, fromProfile);
        // Swiping is off, so pages change only by tapping tabs.
        betsViewPager.setSwipeable(false);
        // Linking before setAdapter lets the TabLayout rebuild its tabs from the adapter once the
        // adapter is set; the custom views are therefore applied only after setAdapter.
        tabLayoutBets.setupWithViewPager(betsViewPager);

        betsViewPager.setOffscreenPageLimit(1);
        betsViewPager.setAdapter(fantasyPagerAdapter);
        betsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Every tab must have a custom view, so the adapter's page count has to match the
                // custom views assigned below; this first resets every tab to the normal style.
                for (int tabIndex = 0; tabIndex < tabLayoutBets.getTabCount(); tabIndex++) {
                    TextView tv = tabLayoutBets.getTabAt(tabIndex).getCustomView()
                            .findViewById(R.id.tvTab);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv.setTypeface(Typeface.createFromAsset(context.getAssets(),
                            Constants.normalFont));
                    tabLayoutBets.getTabAt(tabIndex).getCustomView().setBackgroundResource(R.color.register_red);
                    tabLayoutBets.getTabAt(tabIndex).getCustomView().setMinimumWidth(100);
                }
                // The highlight follows getCurrentItem, not the scroll offset, so it jumps to the
                // new tab instead of fading across.
                int currentItem = betsViewPager.getCurrentItem();
                TextView tvChanged = tabLayoutBets.getTabAt(currentItem).getCustomView()
                        .findViewById(R.id.tvTab);
                tvChanged.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_black_color));
                tvChanged.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        Constants.boldFont));
                tabLayoutBets.getTabAt(currentItem).getCustomView().setBackgroundResource(R.drawable.white_bg_rounded);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // For example, fromProfile 1 puts in play on tab 0 and history on tab 1, with fixed mode
        // spreading the two tabs evenly; any other value fills tabs 0 through 4.
        if (fromProfile == 1) {
            tabLayoutBets.getTabAt(0).setCustomView(tabInPlay);
            tabLayoutBets.getTabAt(1).setCustomView(tabHistory);
            tvFantasyGameTitle.setText(AppUtil.getTerm("profile_all_bets"));
            tabLayoutBets.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayoutBets.getTabAt(0).setCustomView(tabAllMatches);
            tabLayoutBets.getTabAt(1).setCustomView(tabUpcoming);
            tabLayoutBets.getTabAt(2).setCustomView(tabInPlay);
            tabLayoutBets.getTabAt(3).setCustomView(tabHistory);
            tabLayoutBets.getTabAt(4).setCustomView(tabRanking);
            tvFantasyGameTitle.setText(AppUtil.getTerm(AppConstants.fantasy_title));
        }
    }

    private void initViews(View view) {
        tabLayoutBets = view.findViewById(R.id.tabLayoutBets);
        betsViewPager = view.findViewById(R.id.betsViewPager);
        tvFantasyGameTitle = view.findViewById(R.id.tvFantasyGameTitle);
    }

    /**
     * Supplies an empty bundle, so fromProfile reads 0 and the full five-tab layout is used;
     * callers who want the profile layout must put "fromProfile" = 1 themselves.
     */
    public static BetsFragment newInstance() {
        Bundle args = new Bundle();

        BetsFragment fragment = new BetsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
