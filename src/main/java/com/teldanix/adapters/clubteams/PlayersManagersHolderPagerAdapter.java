/*
 * Supplies a team screen's pages as fragments: players, managers and, for menu indices 600 and 610
 * only, a calendar built from the player category's calendar URL. update swaps in new categories;
 * because getItemPosition answers POSITION_NONE, every existing page fragment is then dropped and
 * re-created through getItem with the new data.
 */
package com.teldanix.adapters.clubteams;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldanix.fragments.clubteams.CalendarFragment;
import com.teldanix.fragments.clubteams.managers.firstteam.ManagersFragment;
import com.teldanix.fragments.clubteams.players.firstteam.PlayersFragment;
import com.qualania.network.maindata.clubteams.TeamCategories;

public class PlayersManagersHolderPagerAdapter extends FragmentStatePagerAdapter {
    private TeamCategories playerCategory;
    private TeamCategories managerCategory;
    private String menuIndex;

    public PlayersManagersHolderPagerAdapter(FragmentManager fm, int behavior, TeamCategories playerCategory,
                                             TeamCategories managerCategory, String menuIndex) {
        super(fm, behavior);

        this.playerCategory = playerCategory;
        this.managerCategory = managerCategory;
        this.menuIndex = menuIndex;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PlayersFragment.newInstance(playerCategory, menuIndex);
            case 1:
                return ManagersFragment.newInstance(managerCategory, menuIndex);
            case 2:
                return CalendarFragment.newInstance(playerCategory.getCalendarUrl());

        }
        return null;
    }

    @Override
    public int getCount() {
        // menuIndex is fixed at construction, so update never changes the page count; it must not
        // be null.
        if(menuIndex.equals("600") || menuIndex.equals("610")){
            return 3;
        }
        else{
            return 2;
        }
    }

    public void update(TeamCategories playerCategory, TeamCategories managerCategory){
        this.playerCategory = playerCategory;
        this.managerCategory = managerCategory;
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager treat every current fragment as gone on notifyDataSetChanged,
     * which is what lets update refresh pages that were already built.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
