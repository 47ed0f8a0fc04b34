/*
 * Binds one game_details element: six optional string attributes, a duration attribute, and any
 * inline game_answers children gathered as Answers objects. Every mapped field defaults to an
 * empty string or an empty list. A getter therefore never returns null for missing XML data,
 * unless a setter has supplied null.
 */
package com.qualania.network.maindata.gamedirection;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "game_details", strict = false)
public class GameDetails
{
	@Attribute(name = "game_id", required = false)
	private String gameSortingId = "";	
	@Attribute(name = "name", required = false)
	private String gameSortingName = "";	
	/**
	 * Start and end times are stored as raw attribute text; no parsing and no ordering check
	 * between them happen here.
	 */
	@Attribute(name = "time_start", required = false)
	private String gameSortingStartTime = "";
	@Attribute(name = "time_end", required = false)
	private String gameSortingEndTime = "";	
	@Attribute(name = "left_name", required = false)
	private String leftName = "";	
	@Attribute(name = "right_name", required = false)
	private String rightName = "";	
	/**
	 * Declared between the attributes, but Simple XML matches by annotation rather than field
	 * order, so the game_answers children need not follow any attribute sequence.
	 */
	@ElementList(inline = true, name = "game_answers", required = false)
	private ArrayList<Answers> answers = new ArrayList<Answers>();	
	/**
	 * duration is kept as text, so any unit or format comes straight from the XML.
	 */
	@Attribute(name = "duration", required = false)
	private String duration = "";
	/**
	 * Carries no annotation, so Simple XML never reads or writes it. It starts false and changes
	 * only through setGameSolved, which lets callers mark state on an already parsed object.
	 */
	private boolean gameSolved = false;
	
	public String getGameSortingId() {
		return gameSortingId;
	}

	public void setGameSortingId(String gameSortingId) {
		this.gameSortingId = gameSortingId;
	}

	public String getGameSortingName() {
		return gameSortingName;
	}

	public void setGameSortingName(String gameSortingName) {
		this.gameSortingName = gameSortingName;
	}

	public String getGameSortingStartTime() {
		return gameSortingStartTime;
	}

	public void setGameSortingStartTime(String gameSortingStartTime) {
		this.gameSortingStartTime = gameSortingStartTime;
	}

	public String getGameSortingEndTime() {
		return gameSortingEndTime;
	}

	public void setGameSortingEndTime(String gameSortingEndTime) {
		this.gameSortingEndTime = gameSortingEndTime;
	}

	public String getLeftName() {
		return leftName;
	}

	public void setLeftName(String leftName) {
		this.leftName = leftName;
	}

	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	public ArrayList<Answers> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<Answers> answers) {
		this.answers = answers;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public boolean isGameSolved() {
		return gameSolved;
	}

	public void setGameSolved(boolean gameSolved) {
		this.gameSolved = gameSolved;
	}	
	
}
