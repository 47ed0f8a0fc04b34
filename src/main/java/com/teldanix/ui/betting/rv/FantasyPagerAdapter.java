/*
 * Supplies the pages of a tabbed fragment pager, picking one of two fixed tab sets from
 * fromProfile. When fromProfile is 1 there are two pages (in-play bets, then history bets); for
 * any other value there are five (tournaments, upcoming, in-play, history, ranking). getCount and
 * getItem must agree on these sets, since the pager only asks getItem for positions below
 * getCount. Every page is rebuilt whenever the data set is reported as changed.
 */
package com.teldanix.ui.betting.rv;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldanix.ui.betting.FantasyRankingFragment;
import com.teldanix.ui.betting.HistoryBetsFragment;
import com.teldanix.ui.betting.InPlayBetsFragment;
import com.teldanix.ui.betting.UpcomingBetsFragment;
import com.teldanix.ui.tournaments.TournamentsFragment;

public class FantasyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read only when building the tournaments page, which receives it as its argument.
     */
    private boolean isForBetting;
    private int fromProfile;

    public FantasyPagerAdapter(@NonNull FragmentManager fm, int behavior, boolean isForBetting, int fromProfile) {
        super(fm, behavior);
        this.isForBetting = isForBetting;
        this.fromProfile = fromProfile;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only the exact value 1 selects the two-page set; 0, 2 or any other value falls through
        // to the five-page set.
        if (fromProfile == 1) { // opened from the profile
            if (position == 0) {
                return InPlayBetsFragment.newInstance();
            } else if (position == 1) {
                return HistoryBetsFragment.newInstance();
            }
        } else { // default
            if (position == 0) {
                return TournamentsFragment.newInstance(isForBetting);
            } else if (position == 1) {
                return UpcomingBetsFragment.newInstance();
            } else if (position == 2) {
                return InPlayBetsFragment.newInstance();
            } else if (position == 3) {
                return HistoryBetsFragment.newInstance();
            } else if (position == 4) {
                return FantasyRankingFragment.newInstance();
            }
        }

        // Reached only for positions outside the range that getCount reports for the current mode.
        return null;
    }

    @Override
    public int getCount() {
        if (fromProfile == 1) {
            return 2;
        } else {
            return 5;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the state pager that no existing page keeps its place, so
        // notifyDataSetChanged destroys and recreates every fragment instead of reusing the ones
        // already shown.
        return POSITION_NONE;
    }
}
