/*
 * Reads the inline game_details children of a game_direction element into GameDetails objects. It
 * is structured the same as GameSorting and differs only in the root element name it binds.
 */
package com.qualania.network.maindata.gamedirection;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "game_direction", strict = false)
public class GameDirection
{
	@ElementList(inline = true, name = "game_details", required = false)
	private ArrayList<GameDetails> gameDetails = new ArrayList<GameDetails>();

	public ArrayList<GameDetails> getGameDetails() {
		return gameDetails;
	}

	public void setGameDetails(ArrayList<GameDetails> gameDetails) {
		this.gameDetails = gameDetails;
	}
	
}
