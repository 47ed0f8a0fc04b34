/*
 * Callback that is given a list of player strings when a player is added.
 */
package com.teldanix.fragments.lineup;

import java.util.ArrayList;

public interface OnPlayerAddListener {
    void onPlayerAdd(ArrayList<String> removedPlayers);
}
