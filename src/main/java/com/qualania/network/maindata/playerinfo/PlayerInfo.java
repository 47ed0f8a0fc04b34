/*
 * Parses a playerInfo element into a list of PlayerCategory objects, one per category child placed
 * directly inside it with no wrapper element. With no category children, the list stays the empty
 * one made by the constructor; setPlayerCategoryArrayList swaps in a whole new list.
 */
package com.qualania.network.maindata.playerinfo;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "playerInfo",strict = false)
public class PlayerInfo {

    @ElementList(inline = true , name = "category",required = false)
    private ArrayList<PlayerCategory> playerCategoryArrayList;

    //region Constructors

    public PlayerInfo() {
        playerCategoryArrayList = new ArrayList<>();
    }

    //endregion


    //region Setters/Getters
    public ArrayList<PlayerCategory> getPlayerCategoryArrayList() {
        return playerCategoryArrayList;
    }

    public void setPlayerCategoryArrayList(ArrayList<PlayerCategory> playerCategoryArrayList) {
        this.playerCategoryArrayList = playerCategoryArrayList;
    }

    //endregion
}
