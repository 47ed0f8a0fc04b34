package com.teldanix.adapters.clubteams.players;

import com.teldanix.adapters.general.Item;
import com.qualania.network.maindata.clubteams.Player;

/**
 * Row model (not a RecyclerView holder) for one player; view type 6, bound by bindPlayerItem in
 * PlayersManagersPositionsAdapter.
 */
public class PlayerViewHolder extends Item {
    private Player player;

    public PlayerViewHolder(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public int getTypeItem() {
        // PlayersManagersPositionsAdapter switches on this code, so it must stay distinct from 5,
        // 7 and 8.
        return 6;
    }
}
