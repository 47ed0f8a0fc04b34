/*
 * Holds the away team's StreamPlayer for one row of PlayersDetailsAdapter.
 */
package com.teldanix.adapters.livestream.playersadapter;

import com.teldanix.adapters.general.Item;
import com.qualania.network.livestream.StreamPlayer;

public class AwayPlayerItem extends Item {
    StreamPlayer awayPlayer;

    public AwayPlayerItem(StreamPlayer awayPlayer) {
        this.awayPlayer = awayPlayer;
    }

    public StreamPlayer getAwayPlayer() {
        return awayPlayer;
    }

    public void setAwayPlayer(StreamPlayer awayPlayer) {
        this.awayPlayer = awayPlayer;
    }

    /**
     * Type 23 makes PlayersDetailsAdapter inflate player_view_away and bind this row with
     * bindPlayerViewAway.
     */
    @Override
    public int getTypeItem() {
        return 23;
    }
}
