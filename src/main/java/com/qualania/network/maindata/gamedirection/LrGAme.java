/*
 * Binds an lr_game element: four optional attributes giving a game direction's id, name, start
 * time and end time, plus single optional direction and answers child elements. The children start
 * as fresh Direction and Answers instances, so their getters return non-null objects even when the
 * XML omits them. Unlike GameDetails, which collects a list of game_answers, this class holds
 * exactly one answers element.
 */
package com.qualania.network.maindata.gamedirection;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "lr_game", strict = false)
public class LrGAme
{
	@Attribute(name = "game_direction_id", required = false)
	private String game_direction_id = "";	
	@Attribute(name = "game_direction_name", required = false)
	private String game_direction_name = "";	
	/**
	 * Both time attributes stay raw strings; no format check or start-before-end ordering is
	 * applied.
	 */
	@Attribute(name = "game_direction_time_start", required = false)
	private String game_direction_time_start = "";	
	@Attribute(name = "game_direction_time_end_game", required = false)
	private String game_direction_time_end_game = "";	
	@Element(name = "direction", required = false)
	private Direction direction = new Direction();	
	@Element(name = "answers", required = false)
	private Answers answers = new Answers();
		
	public String getGame_direction_id() {
		return game_direction_id;
	}

	public void setGame_direction_id(String game_direction_id) {
		this.game_direction_id = game_direction_id;
	}

	public String getGame_direction_name() {
		return game_direction_name;
	}

	public void setGame_direction_name(String game_direction_name) {
		this.game_direction_name = game_direction_name;
	}

	public String getGame_direction_time_start() {
		return game_direction_time_start;
	}

	public void setGame_direction_time_start(String game_direction_time_start) {
		this.game_direction_time_start = game_direction_time_start;
	}

	public String getGame_direction_time_end_game() {
		return game_direction_time_end_game;
	}

	public void setGame_direction_time_end_game(String game_direction_time_end_game) {
		this.game_direction_time_end_game = game_direction_time_end_game;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public Answers getAnswers() {
		return answers;
	}

	public void setAnswers(Answers answers) {
		this.answers = answers;
	}

}
