/*
 * Holds one lineup player's identity, counters and starter flag for display. The parser sets each
 * attribute it finds through a setter, and anything absent keeps its default. Counters are
 * strings, not numbers, so an absent value reads the same as an explicit "0", while a value such
 * as "2" must be parsed by whoever needs it as a number.
 */
package com.qualania.network.livestream;

/**
 * One player of a lineup with his match statistics, filled by StatsLiveDataParser. Statistics are
 * the raw attribute strings and start as "0", so a padding player made with the no-arg
 * constructor shows no icons and an empty name.
 */
public class StreamPlayer {

    private String playerId = "";
    private String playerName = "";
    /**
     * Each counter defaults to "0" rather than "", so code that parses it as an integer gets 0 for
     * an omitted attribute, whereas Integer.parseInt("") would throw NumberFormatException.
     */
    private String goalScored = "0";
    private String yellowCards = "0";
    private String yellowRedCards = "0";
    private String redCards = "0";
    private String ownGoals = "0";
    private String assists = "0";
    private String substitutedIn = "0";
    private String substitutedOut = "0";
    private String offsides = "0";
    private String cornerKicks = "0";
    private String shotsOnTarget = "0";
    /**
     * The three shot counters are independent strings; nothing here sums them or checks that they
     * agree.
     */
    private String shotsOfTarget = "0";
    private String shotsBlocked = "0";
    /**
     * starter is the only boolean and defaults to false, so a player the parser never marks stays
     * a non-starter, as does every padding player.
     */
    private boolean starter = false;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getGoalScored() {
        return goalScored;
    }

    public void setGoalScored(String goalScored) {
        this.goalScored = goalScored;
    }

    public String getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    public String getYellowRedCards() {
        return yellowRedCards;
    }

    public void setYellowRedCards(String yellowRedCards) {
        this.yellowRedCards = yellowRedCards;
    }

    public String getRedCards() {
        return redCards;
    }

    public void setRedCards(String redCards) {
        this.redCards = redCards;
    }

    public void setOwnGoals(String ownGoals) {
        this.ownGoals = ownGoals;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }

    public String getSubstitutedIn() {
        return substitutedIn;
    }

    public void setSubstitutedIn(String substitutedIn) {
        this.substitutedIn = substitutedIn;
    }

    public String getSubstitutedOut() {
        return substitutedOut;
    }

    public void setSubstitutedOut(String substitutedOut) {
        this.substitutedOut = substitutedOut;
    }

    public void setOffsides(String offsides) {
        this.offsides = offsides;
    }

    public String getCornerKicks() {
        return cornerKicks;
    }

    public void setCornerKicks(String cornerKicks) {
        this.cornerKicks = cornerKicks;
    }

    public String getShotsOnTarget() {
        return shotsOnTarget;
    }

    public void setShotsOnTarget(String shotsOnTarget) {
        this.shotsOnTarget = shotsOnTarget;
    }

    public String getShotsOfTarget() {
        return shotsOfTarget;
    }

    public void setShotsOfTarget(String shotsOfTarget) {
        this.shotsOfTarget = shotsOfTarget;
    }

    public String getShotsBlocked() {
        return shotsBlocked;
    }

    public void setShotsBlocked(String shotsBlocked) {
        this.shotsBlocked = shotsBlocked;
    }

    public boolean isStarter() {
        return starter;
    }

    /**
     * Setters store values as given without checking them, so a non-numeric counter string or null
     * passes through unchanged.
     */
    public void setStarter(boolean starter) {
        this.starter = starter;
    }
}
