/*
 * Maps the attributes of one countEvents element onto fields that are read through getters. Every
 * attribute is optional, and strict=false lets unknown attributes pass, so absent values keep
 * their empty-string or zero defaults.
 */
package com.qualania.network.maindata.competitioncount;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <countEvents tournament_id="3" tournament_sr_id="" season_id="19" season_sr_id="sr:season:8805" count="1295" />
 *
 */
@Root(name = "countEvents", strict = false)
public class EventCount
{
	@Attribute(name = "tournament_id", required = false)
	private String tournamentID = "";

	@Attribute(name = "tournament_sr_id", required = false)
	private String tournamentSRID = "";
	
	@Attribute(name = "season_id", required = false)
	private String seasonID = "";
	
	@Attribute(name = "season_sr_id", required = false)
	private String seasonSRID = "";
	
	/**
	 * Parsed as an int, so when present the attribute must hold a whole number; when it is absent,
	 * getCount returns 0.
	 */
	@Attribute(name = "count", required = false)
	private int count = 0;

	public String getTournamentID() {
		return tournamentID;
	}

	public String getTournamentSRID() {
		return tournamentSRID;
	}

	public String getSeasonID() {
		return seasonID;
	}

	public String getSeasonSRID() {
		return seasonSRID;
	}

	public int getCount() {
		return count;
	}
}
