/*
 * Hosts a two-page polls screen: a non-swipeable ViewPager driven by PollsPagerAdapter on the
 * child fragment manager, tied to a TabLayout whose tabs get custom views with localized titles.
 * onCreateView must find the views before setupLayouts builds the adapter, and the tab views are
 * attached after setupWithViewPager creates the tabs. A page listener restyles the tabs so the
 * current one looks bold and highlighted.
 */
package com.teldanix.fragments;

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
import androidx.viewpager.widget.ViewPager;

import com.teldanix.R;
import com.teldanix.adapters.polls.PollsPagerAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.util.Constants;
import com.qualania.util.LockableViewPager;
import com.google.android.material.tabs.TabLayout;

public class PollsTabFragment extends Fragment {
    private ViewGroup container;
    private TabLayout tabLayout;
    private LockableViewPager viewPager;
    private PollsPagerAdapter pollsPagerAdapter;
    private Context context;
    private FragmentManager fragmentManager;
    private View view;

    private View tabPolls, tabPollsHistory;

    /**
     * Kept public and empty so the framework can recreate the fragment; newInstance is the
     * factory.
     */
    public PollsTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_polls_tab, container, false);

        this.context = getContext();
        this.container = container;
        this.view = view;
        // The child manager nests the page fragments in this fragment's lifecycle.
        this.fragmentManager = getChildFragmentManager();

        initViews(view);
        setupLayouts(container);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drops the pager, adapter and tab references so they are not held while the fragment instance
     * outlives its view, as on the back stack.
     */
    @Override
    public void onDestroyView() {
        pollsPagerAdapter = null;
        viewPager = null;
        tabLayout = null;
        super.onDestroyView();
    }

    /**
     * Both tabs inflate the same poll_tab_view layout; only the tvTab text differs.
     */
    private void setupLayouts(ViewGroup container){
        tabPolls = LayoutInflater.from(context).inflate(R.layout.poll_tab_view, container, false);
        tabPollsHistory = LayoutInflater.from(context).inflate(R.layout.poll_tab_view, container, false);

        TextView pollsTab = tabPolls.findViewById(R.id.tvTab);
        TextView pollsHistoryTab = tabPollsHistory.findViewById(R.id.tvTab);

        pollsTab.setText(AppUtil.getTerm(AppConstants.polls_title));
        pollsHistoryTab.setText(AppUtil.getTerm(AppConstants.polls_history_title));

        createAdapter();
    }

    private void createAdapter(){
        pollsPagerAdapter = new PollsPagerAdapter(fragmentManager, 1);
        // Swiping is off, so pages change only through the tab strip.
        viewPager.setSwipeable(false);
        // Keeps one page on each side alive; with two pages both stay loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pollsPagerAdapter);
        // Creates the tabs from the adapter's pages, which is why the custom views are set only at
        // the end of this method.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                for(int j = 0;j < tabLayout.getTabCount();j ++){
                    TextView tv = tabLayout.getTabAt(j).getCustomView().findViewById(R.id.tvTab);
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    tv.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.normalFont));
                    tabLayout.getTabAt(j).getCustomView().setBackgroundResource(R.color.register_red);
                    tabLayout.getTabAt(j).getCustomView().setMinimumWidth(100);
                }
                int position = viewPager.getCurrentItem();
                TextView tv = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tvTab);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_black_color));
                tv.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.boldFont));
                tabLayout.getTabAt(position).getCustomView().setBackgroundResource(R.drawable.white_bg_rounded);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Needs an adapter with at least two pages; getTabAt returns null for a missing index.
        tabLayout.getTabAt(0).setCustomView(tabPolls);
        tabLayout.getTabAt(1).setCustomView(tabPollsHistory);
    }

    private void initViews(View view){
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pollsViewPager);
    }


    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static PollsTabFragment newInstance() {

        Bundle args = new Bundle();

        PollsTabFragment fragment = new PollsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
