/*
 * Holds one snapshot of a match as plain mutable fields: status, full-time and half-time scores,
 * both clubs' identities, team statistics for each side and a player list for each side. Every
 * getter returns the field as stored and every setter overwrites it, with no checks and no derived
 * values. StatsLiveDataParser creates a new instance for each parse, sets fields from XML
 * attributes and appends players through the list getters. Any field whose attribute never appears
 * keeps its initial value.
 */
package com.qualania.network.livestream;

import java.util.ArrayList;

public class StatsEventData {
	
    /**
     * Stays an empty string until a status is set; the parser copies the attribute text unchanged,
     * so callers compare raw status strings.
     */
    private String matchStatus = "";
    /**
     * Scores are kept as attribute text rather than numbers, so "" means no score was read;
     * nothing here parses or checks them.
     */
    private String homeScore = "";
    private String awayScore = "";
    private String halfTimeHomeScore = "";
    private String halfTimeAwayScore = "";
    /**
     * Club identity for the home side; the parser fills these three fields and the three away
     * fields from the competitor element whose qualifier matches.
     */
    private String homeClubId = "";
    private String homeClubName = "";
    private String homeClubShortName = "";
    private String awayClubId = "";
    private String awayClubName = "";
    private String awayClubShortName = "";
  
    /**
     * Card counts are strings that start at "0", unlike the int counters below, because the parser
     * stores these attribute values without converting them; non-numeric text is kept as it is.
     */
    private String yellowCardsHome = "0";
	private String yellowRedCardsHome = "0";
	private String redCardsHome = "0";
	
	/**
	 * Int counters start at zero and are set from Integer.parseInt of the attribute text, so a
	 * value that cannot be read as an integer never reaches these fields.
	 */
	private int cornersHome = 0;
	private int shotsTotalHome = 0;
	private int shotsOnTargetHome = 0;
	private int shotsOffTargetHome = 0;
	private int shotsBlockedHome = 0;
	
	/**
	 * Possession is text that defaults to "50", so a side with no possession attribute reads as an
	 * even split; the home and away values are stored independently and nothing keeps them summing
	 * to 100.
	 */
	private String ballPossessionHome = "50";
	
	private int freeKicksHome = 0;
	private int offsidesHome = 0;
	private int goalKicksHome = 0;
	private int throwInsHome = 0;
	private int shotsSavedHome = 0;
	private int foulsHome = 0;
	private int injuriesHome = 0;
	private int cardsGiveHome = 0;
	private int substitutionsHome = 0;
	
	/**
	 * Away-side counterpart of the home fields above, with the same types and defaults: card
	 * counts are strings and the rest are ints.
	 */
	private String yellowCardsAway = "0";
	private String yellowRedCardsAway = "0";
	private String redCardsAway = "0";
	
	private int cornersAway = 0;
	private int shotsTotalAway = 0;
	private int shotsOnTargetAway = 0;
	private int shotsOffTargetAway = 0;
	private int shotsBlockedAway = 0;
	
	private String ballPossessionAway = "50";
	
	private int freeKicksAway = 0;
	private int offsidesAway = 0;
	private int goalKicksAway = 0;
	private int throwInsAway = 0;
	private int shotsSavedAway = 0;
	private int foulsAway = 0;
	private int injuriesAway = 0;
	private int cardsGiveAway = 0;
	private int substitutionsAway = 0;
	
	/**
	 * Both lists start empty rather than null, so the parser can append through the getters
	 * without a null check; entries appear in the order their player elements close in the
	 * document.
	 */
	private ArrayList<StreamPlayer> streamPlayersHome = new ArrayList<>();
	private ArrayList<StreamPlayer> streamPlayersAway = new ArrayList<>();

	/**
	 * Returns the status text as last set, or "" when no status attribute was seen.
	 */
	public String getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	
	/**
	 * Returns the live list, not a copy; adding to it changes this object, and that is how the
	 * parser collects home players.
	 */
	public ArrayList<StreamPlayer> getStreamPlayersHome() {
		return streamPlayersHome;
	}

	/**
	 * Replaces the list reference; if null is passed, a later append through the getter throws
	 * NullPointerException.
	 */
	public void setStreamPlayersHome(ArrayList<StreamPlayer> streamPlayersHome) {
		this.streamPlayersHome = streamPlayersHome;
	}

	/**
	 * Live away list; the parser adds here any player whose competitor qualifier was not "home",
	 * so it can also hold players read outside a home or away competitor.
	 */
	public ArrayList<StreamPlayer> getStreamPlayersAway() {
		return streamPlayersAway;
	}

	public void setStreamPlayersAway(ArrayList<StreamPlayer> streamPlayersAway) {
		this.streamPlayersAway = streamPlayersAway;
	}

	/**
	 * Score text as stored, for example "2", or "" before any score; a caller that needs
	 * arithmetic must parse it.
	 */
	public String getHomeScore() {
		return homeScore;
	}

	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}

	public String getAwayScore() {
		return awayScore;
	}

	public void setAwayScore(String awayScore) {
		this.awayScore = awayScore;
	}

	public String getHalfTimeHomeScore() {
		return halfTimeHomeScore;
	}

	public void setHalfTimeHomeScore(String halfTimeHomeScore) {
		this.halfTimeHomeScore = halfTimeHomeScore;
	}

	public String getHalfTimeAwayScore() {
		return halfTimeAwayScore;
	}

	public void setHalfTimeAwayScore(String halfTimeAwayScore) {
		this.halfTimeAwayScore = halfTimeAwayScore;
	}

	public String getHomeClubId() {
		return homeClubId;
	}

	public void setHomeClubId(String homeClubId) {
		this.homeClubId = homeClubId;
	}

	public String getHomeClubName() {
		return homeClubName;
	}

	public void setHomeClubName(String homeClubName) {
		this.homeClubName = homeClubName;
	}

	public String getHomeClubShortName() {
		return homeClubShortName;
	}

	public void setHomeClubShortName(String homeClubShortName) {
		this.homeClubShortName = homeClubShortName;
	}

	public String getAwayClubId() {
		return awayClubId;
	}

	public void setAwayClubId(String awayClubId) {
		this.awayClubId = awayClubId;
	}

	public String getAwayClubName() {
		return awayClubName;
	}

	public void setAwayClubName(String awayClubName) {
		this.awayClubName = awayClubName;
	}

	public String getAwayClubShortName() {
		return awayClubShortName;
	}

	public void setAwayClubShortName(String awayClubShortName) {
		this.awayClubShortName = awayClubShortName;
	}

	/**
	 * Returns "0" when never set, because the card fields start at "0" rather than "".
	 */
	public String getYellowCardsHome() {
		return yellowCardsHome;
	}

	public void setYellowCardsHome(String yellowCardsHome) {
		this.yellowCardsHome = yellowCardsHome;
	}

	public String getYellowRedCardsHome() {
		return yellowRedCardsHome;
	}

	public void setYellowRedCardsHome(String yellowRedCardsHome) {
		this.yellowRedCardsHome = yellowRedCardsHome;
	}

	public String getRedCardsHome() {
		return redCardsHome;
	}

	public void setRedCardsHome(String redCardsHome) {
		this.redCardsHome = redCardsHome;
	}
	
	/**
	 * Returns the possession text as stored, for example "50" when never set.
	 */
	public String getBallPossessionHome() {
		return ballPossessionHome;
	}

	public void setBallPossessionHome(String ballPossessionHome) {
		this.ballPossessionHome = ballPossessionHome;
	}

	/**
	 * Returns 0 both when the corner count was read as zero and when it was never present; the
	 * object records no difference between the two.
	 */
	public int getCornersHome() {
		return cornersHome;
	}

	public void setCornersHome(int cornersHome) {
		this.cornersHome = cornersHome;
	}

	public int getShotsTotalHome() {
		return shotsTotalHome;
	}

	public void setShotsTotalHome(int shotsTotalHome) {
		this.shotsTotalHome = shotsTotalHome;
	}

	public int getShotsOnTargetHome() {
		return shotsOnTargetHome;
	}

	public void setShotsOnTargetHome(int shotsOnTargetHome) {
		this.shotsOnTargetHome = shotsOnTargetHome;
	}

	public int getShotsOffTargetHome() {
		return shotsOffTargetHome;
	}

	public void setShotsOffTargetHome(int shotsOffTargetHome) {
		this.shotsOffTargetHome = shotsOffTargetHome;
	}

	public int getShotsBlockedHome() {
		return shotsBlockedHome;
	}

	public void setShotsBlockedHome(int shotsBlockedHome) {
		this.shotsBlockedHome = shotsBlockedHome;
	}

	
	public int getFreeKicksHome() {
		return freeKicksHome;
	}

	public void setFreeKicksHome(int freeKicksHome) {
		this.freeKicksHome = freeKicksHome;
	}

	public int getOffsidesHome() {
		return offsidesHome;
	}

	public void setOffsidesHome(int offsidesHome) {
		this.offsidesHome = offsidesHome;
	}

	public int getGoalKicksHome() {
		return goalKicksHome;
	}

	public void setGoalKicksHome(int goalKicksHome) {
		this.goalKicksHome = goalKicksHome;
	}

	public int getThrowInsHome() {
		return throwInsHome;
	}

	public void setThrowInsHome(int throwInsHome) {
		this.throwInsHome = throwInsHome;
	}

	public int getShotsSavedHome() {
		return shotsSavedHome;
	}

	public void setShotsSavedHome(int shotsSavedHome) {
		this.shotsSavedHome = shotsSavedHome;
	}

	public int getFoulsHome() {
		return foulsHome;
	}

	public void setFoulsHome(int foulsHome) {
		this.foulsHome = foulsHome;
	}

	public int getInjuriesHome() {
		return injuriesHome;
	}

	public void setInjuriesHome(int injuriesHome) {
		this.injuriesHome = injuriesHome;
	}

	public int getCardsGiveHome() {
		return cardsGiveHome;
	}

	public void setCardsGiveHome(int cardsGiveHome) {
		this.cardsGiveHome = cardsGiveHome;
	}

	public int getSubstitutionsHome() {
		return substitutionsHome;
	}

	public void setSubstitutionsHome(int substitutionsHome) {
		this.substitutionsHome = substitutionsHome;
	}

	/**
	 * Like the home card getters, returns "0" when no away yellow-card attribute was read.
	 */
	public String getYellowCardsAway() {
		return yellowCardsAway;
	}

	public void setYellowCardsAway(String yellowCardsAway) {
		this.yellowCardsAway = yellowCardsAway;
	}

	public String getYellowRedCardsAway() {
		return yellowRedCardsAway;
	}

	public void setYellowRedCardsAway(String yellowRedCardsAway) {
		this.yellowRedCardsAway = yellowRedCardsAway;
	}

	public String getRedCardsAway() {
		return redCardsAway;
	}

	public void setRedCardsAway(String redCardsAway) {
		this.redCardsAway = redCardsAway;
	}

	public int getCornersAway() {
		return cornersAway;
	}

	public void setCornersAway(int cornersAway) {
		this.cornersAway = cornersAway;
	}

	public int getShotsTotalAway() {
		return shotsTotalAway;
	}

	public void setShotsTotalAway(int shotsTotalAway) {
		this.shotsTotalAway = shotsTotalAway;
	}

	public int getShotsOnTargetAway() {
		return shotsOnTargetAway;
	}

	public void setShotsOnTargetAway(int shotsOnTargetAway) {
		this.shotsOnTargetAway = shotsOnTargetAway;
	}

	public int getShotsOffTargetAway() {
		return shotsOffTargetAway;
	}

	public void setShotsOffTargetAway(int shotsOffTargetAway) {
		this.shotsOffTargetAway = shotsOffTargetAway;
	}

	public int getShotsBlockedAway() {
		return shotsBlockedAway;
	}

	public void setShotsBlockedAway(int shotsBlockedAway) {
		this.shotsBlockedAway = shotsBlockedAway;
	}

	public String getBallPossessionAway() {
		return ballPossessionAway;
	}

	public void setBallPossessionAway(String ballPossessionAway) {
		this.ballPossessionAway = ballPossessionAway;
	}

	public int getFreeKicksAway() {
		return freeKicksAway;
	}

	public void setFreeKicksAway(int freeKicksAway) {
		this.freeKicksAway = freeKicksAway;
	}

	public int getOffsidesAway() {
		return offsidesAway;
	}

	public void setOffsidesAway(int offsidesAway) {
		this.offsidesAway = offsidesAway;
	}

	public int getGoalKicksAway() {
		return goalKicksAway;
	}

	public void setGoalKicksAway(int goalKicksAway) {
		this.goalKicksAway = goalKicksAway;
	}

	public int getThrowInsAway() {
		return throwInsAway;
	}

	public void setThrowInsAway(int throwInsAway) {
		this.throwInsAway = throwInsAway;
	}

	public int getShotsSavedAway() {
		return shotsSavedAway;
	}

	public void setShotsSavedAway(int shotsSavedAway) {
		this.shotsSavedAway = shotsSavedAway;
	}

	public int getFoulsAway() {
		return foulsAway;
	}

	public void setFoulsAway(int foulsAway) {
		this.foulsAway = foulsAway;
	}

	public int getInjuriesAway() {
		return injuriesAway;
	}

	public void setInjuriesAway(int injuriesAway) {
		this.injuriesAway = injuriesAway;
	}

	public int getCardsGiveAway() {
		return cardsGiveAway;
	}

	public void setCardsGiveAway(int cardsGiveAway) {
		this.cardsGiveAway = cardsGiveAway;
	}

	public int getSubstitutionsAway() {
		return substitutionsAway;
	}

	public void setSubstitutionsAway(int substitutionsAway) {
		this.substitutionsAway = substitutionsAway;
	}
}
