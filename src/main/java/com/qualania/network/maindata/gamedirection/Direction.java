package com.qualania.network.maindata.gamedirection;

import org.simpleframework.xml.Root;

/**
 * The direction element of lr_game. No value of it is read by the app, so nothing is mapped;
 * strict = false skips whatever the element holds.
 */
@Root(name = "direction", strict = false)
public class Direction
{
	/**
	 * The XML library uses this no-arg constructor to create the element while reading.
	 */
	public Direction() {
	}

}
