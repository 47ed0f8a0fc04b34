/*
 * Contract for a player list that removes a player, remembers that position, and reinserts one
 * there.
 */
package com.teldanix.fragments.lineup;

import com.qualania.network.maindata.clubteams.Player;

public interface RemovingPlayerListener {
    void removePlayerAt(int position);

    int getRemovedPosition();

    void setRemovedPosition(int removedPosition);

    void addPlayer(Player player, int removedPosition);
}
