/*
 * Holds the game_details children of a game_linking element as GameLinkingDetails objects, parsed
 * by Simple XML.
 */
package com.qualania.network.maindata.gamelinking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "game_linking", strict = false)
public class GameLinking {
    /**
     * Inline means entries repeat directly under the root; with none present the list stays empty,
     * not null.
     */
    @ElementList(inline = true, name = "game_details", required = false)
    private ArrayList<GameLinkingDetails> gameLinkingDetailsArrayList = new ArrayList<>();

    public ArrayList<GameLinkingDetails> getGameLinkingDetailsArrayList() {
        return gameLinkingDetailsArrayList;
    }

    public void setGameLinkingDetailsArrayList(ArrayList<GameLinkingDetails> gameLinkingDetailsArrayList) {
        this.gameLinkingDetailsArrayList = gameLinkingDetailsArrayList;
    }
}
