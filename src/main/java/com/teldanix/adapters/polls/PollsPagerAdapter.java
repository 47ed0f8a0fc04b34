package com.teldanix.adapters.polls;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldanix.fragments.pollsfragments.PollsListFragment;
import com.teldanix.fragments.pollshistoryfragments.PollsHistoryFragment;

/**
 * Two-page pager of the polls screen: open polls first, finished polls second, in the order of
 * the tabs PollsTabFragment sets up.
 */
public class PollsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * behavior is passed straight to FragmentStatePagerAdapter and controls which pages reach the
     * resumed state.
     */
    public PollsPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are valid, matching getCount; any other position returns null.
        switch (position) {
            case 0:
                // FragmentStatePagerAdapter calls getItem only when a page has no fragment or
                // saved state to restore.
                return PollsListFragment.newInstance();
            case 1:
                return PollsHistoryFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and the number of tabs.
        return 2;
    }
}
