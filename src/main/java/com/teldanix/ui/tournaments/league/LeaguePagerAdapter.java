/*
 * Supplies the league pages to a ViewPager: fixtures, live and results, with a standings page
 * first when the construction flag is set. Each getItem builds a new page fragment from the
 * tournament and schedule held at that moment. updateData swaps those two and notifies the pager.
 * Because getItemPosition always answers POSITION_NONE, the pager then drops and recreates every
 * page with the new data.
 */
package com.teldanix.ui.tournaments.league;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldanix.ui.tournaments.fixtures.FixturesFragment;
import com.teldanix.ui.tournaments.live.LiveFragment;
import com.teldanix.ui.tournaments.results.ResultsFragment;
import com.teldanix.ui.tournaments.standings.StandingsFragment;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.schedule.Schedule;

import java.util.ArrayList;

public class LeaguePagerAdapter extends FragmentStatePagerAdapter {

    private Tournament tournament;
    private Schedule schedule;
    /**
     * Fixed for the adapter's lifetime, since updateData does not change it, so the page count
     * never changes.
     */
    private boolean standingExists = false;
    private ArrayList<GroupStandings> groupStandings;

    public LeaguePagerAdapter(@NonNull FragmentManager fm, int behavior, Tournament tournamentX, Schedule scheduleX, boolean standingExists, ArrayList<GroupStandings> groupStandings) {
        super(fm, behavior);
        this.tournament = tournamentX;
        this.schedule = scheduleX;
        this.standingExists = standingExists;
        this.groupStandings = groupStandings;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (standingExists) {
            if (position == 0) {
                return new StandingsFragment(tournament, groupStandings);
            } else if (position == 1) {
                return new FixturesFragment(schedule, tournament);
            } else if (position == 2) {
                return new LiveFragment(schedule, tournament);
            } else if (position == 3) {
                return new ResultsFragment(schedule, tournament);
            }
        } else {
            if (position == 0) {
                return new FixturesFragment(schedule, tournament);
            } else if (position == 1) {
                return new LiveFragment(schedule, tournament);
            } else if (position == 2) {
                return new ResultsFragment(schedule, tournament);
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        // Must agree with the branches in getItem: four pages with standings, three without.
        if (standingExists){
            return 4;
        }
        return 3;

    }


    public void updateData(Tournament tournamentX, Schedule scheduleX) {
        this.tournament = tournamentX;
        this.schedule = scheduleX;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking every page as gone makes notifyDataSetChanged recreate them instead of keeping
        // fragments built with old data.
        return POSITION_NONE;
    }
}
