/*
 * Holds one live match event as plain strings plus the players it names. A parser creates it
 * empty, calls the setters for whatever attributes it found, and appends players to the list
 * returned by getLiveDataPlayers. Score and match status travel with each event, so each instance
 * carries the state of the match at that event, not only the event itself.
 */
package com.qualania.network.livestream;

import java.util.ArrayList;

/**
 * One timeline event with the match status and score it came with, filled by LiveDataParser /
 * LiveDataStompParser. Fields start empty, so an attribute absent from the feed compares as ""
 * rather than null; the players list starts empty because the parsers add to it through the getter.
 */
public class EventData {

    /**
     * matchStatus, homeScore and awayScore stay the feed's strings and nothing here converts them,
     * so a score such as "2" stays text; comparing it needs string equality or a caller's own
     * parse.
     */
    private String matchStatus = "";
    private String homeScore = "";
    private String awayScore = "";
    private String eventId = "";
    private String eventType = "";
    private String time = "";
    private String matchTime = "";
    private String matchClock = "";
    private String period = "";
    private String periodType = "";
    private String periodName = "";
    private String competitor = "";
    /**
     * The pitch coordinates are text as well and are set through setxCoordinate and
     * setyCoordinate, keeping that lower-case x/y spelling.
     */
    private String xCoordinate = "";
    private String yCoordinate = "";
    private String outcome = "";
    private String varDescription = "";
    private String injuryTimeAnnounced = "";
    private String breakName = "";
    /**
     * Created together with the object, so appending through the getter works on a fresh event
     * without first calling setLiveDataPlayers.
     */
    private ArrayList<LiveDataPlayer> liveDataPlayers = new ArrayList<>();

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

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

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchClock(String matchClock) {
        this.matchClock = matchClock;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getCompetitor() {
        return competitor;
    }

    public void setCompetitor(String competitor) {
        this.competitor = competitor;
    }

    public void setxCoordinate(String xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public void setyCoordinate(String yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getVarDescription() {
        return varDescription;
    }

    public void setVarDescription(String varDescription) {
        this.varDescription = varDescription;
    }

    public String getInjuryTimeAnnounced() {
        return injuryTimeAnnounced;
    }

    public void setInjuryTimeAnnounced(String injuryTimeAnnounced) {
        this.injuryTimeAnnounced = injuryTimeAnnounced;
    }

    public String getBreakName() {
        return breakName;
    }

    public void setBreakName(String breakName) {
        this.breakName = breakName;
    }

    /**
     * Returns the stored list itself, not a copy, so a player added to it becomes part of this
     * event.
     */
    public ArrayList<LiveDataPlayer> getLiveDataPlayers() {
        return liveDataPlayers;
    }

    /**
     * Replaces the list reference; passing null makes getLiveDataPlayers return null, so appending
     * through it would then throw.
     */
    public void setLiveDataPlayers(ArrayList<LiveDataPlayer> liveDataPlayers) {
        this.liveDataPlayers = liveDataPlayers;
    }
}
