package com.teldanix.adapters.clubteams.managers;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.clubteams.Manager;

/**
 * Row model (not a RecyclerView holder) for one manager; view type 8, bound by bindMangerItem in
 * PlayersManagersPositionsAdapter.
 */
public class ManagerViewHolder extends Item {
    private Manager manager;

    public ManagerViewHolder(Manager manager) {
        this.manager = manager;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    @Override
    public int getTypeItem() {
        // PlayersManagersPositionsAdapter switches on this code, so it must stay distinct from 5,
        // 6 and 7.
        return 8;
    }
}
