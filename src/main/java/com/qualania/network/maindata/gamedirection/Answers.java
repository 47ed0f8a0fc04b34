package com.qualania.network.maindata.gamedirection;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Read from the game_answers entries of game_details and the answers element of lr_game: the item
 * to sort and its correct side ("1" left, "2" right).
 */
@Root(name = "game_answers", strict = false)
public class Answers
{
	@Attribute(name = "name", required = false)
	private String name = "";
	/**
	 * Kept as a string; a missing attribute gives "", which matches neither "1" nor "2".
	 */
	@Attribute(name = "direction", required = false)
	private String direction = "";

	public Answers() {
	}

	public String getName() {
		return name;
	}

	public String getDirection() {
		return direction;
	}
}
