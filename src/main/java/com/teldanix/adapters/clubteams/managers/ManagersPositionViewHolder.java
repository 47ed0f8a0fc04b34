package com.teldanix.adapters.clubteams.managers;

import com.teldanix.adapters.general.Item;

/**
 * Row model (not a RecyclerView holder) for a managers position header; view type 7, bound by
 * bindManagerHeaderItem in PlayersManagersPositionsAdapter.
 */
public class ManagersPositionViewHolder extends Item {
    private String position = "";

    public ManagersPositionViewHolder(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int getTypeItem() {
        // PlayersManagersPositionsAdapter switches on this code, so it must stay distinct from 5,
        // 6 and 8.
        return 7;
    }
}
