/*
 * Holds the home team's StreamPlayer for one row of PlayersDetailsAdapter.
 */
package com.teldanix.adapters.livestream.playersadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.livestream.StreamPlayer;

public class HomePlayerItem extends Item {

    private StreamPlayer homePlayer;

    public HomePlayerItem(StreamPlayer homePlayer) {
        this.homePlayer = homePlayer;
    }

    public StreamPlayer getHomePlayer() {
        return homePlayer;
    }

    public void setHomePlayer(StreamPlayer homePlayer) {
        this.homePlayer = homePlayer;
    }

    /**
     * Type 21 makes PlayersDetailsAdapter inflate player_view and bind this row with
     * bindPlayerViewHome.
     */
    @Override
    public int getTypeItem() {
        return 21;
    }

}
