package com.teldanix.adapters.clubteams.players;

import com.teldanix.adapters.general.Item;

/**
 * Row model (not a RecyclerView holder) for a players position header; view type 5, bound by
 * bindHeaderItem in PlayersManagersPositionsAdapter.
 */
public class PlayerPositionsViewHolder extends Item {
    private String position = "";

    public PlayerPositionsViewHolder(String position) {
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
        // PlayersManagersPositionsAdapter switches on this code, so it must stay distinct from 6,
        // 7 and 8.
        return 5;
    }
}
