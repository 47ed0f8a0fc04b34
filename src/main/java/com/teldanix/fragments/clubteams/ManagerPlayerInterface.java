/*
 * Callback for an image tap that passes the player, the image URL and the manager together.
 */
package com.teldanix.fragments.clubteams;

import com.qualania.network.maindata.clubteams.Manager;
import com.qualania.network.maindata.clubteams.Player;

public interface ManagerPlayerInterface {
    void onImageClick(Player player,String imageUrl,Manager manager);
}
