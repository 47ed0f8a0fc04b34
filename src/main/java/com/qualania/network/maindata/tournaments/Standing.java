/*
 * Holds one row of a standings table as parsed from a standing element: team identity, rank, and
 * the match and goal tallies, each kept as optional text. Two fields lie outside the XML mapping,
 * a group name and a view type. They keep their defaults after parsing and change only through
 * setters. The nested enum lets the same class also mark a row as a header, so a single list can
 * mix header entries with team rows.
 */
package com.qualania.network.maindata.tournaments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "standing", strict = false)
public class Standing {


    /**
     * Not annotated, so parsing leaves it as an empty string; it gets a value only through
     * setGroupName.
     */
    private String groupName = "";
    @Attribute(name = "standing_type", required = false)
    private String standingType = "";
    @Attribute(name = "standing_typename", required = false)
    private String standinTypeName = "";
    @Attribute(name = "team_id", required = false)
    private String teamID = "";
    @Attribute(name = "team_srid", required = false)
    private String teamSrId = "";
    @Attribute(name = "team_term", required = false)
    private String teamTerm = "";
    @Attribute(name = "team_short", required = false)
    private String teamShort = "";
    /**
     * Rank, points and the tallies below are kept as strings, so arithmetic or numeric sorting
     * needs them parsed first; compared as text, rank "12" would come before rank "3".
     */
    @Attribute(name = "rank", required = false)
    private String rank = "";
    @Attribute(name = "changed", required = false)
    private String changed = "";
    @Attribute(name = "points", required = false)
    private String points = "";
    @Attribute(name = "played", required = false)
    private String played = "";
    @Attribute(name = "win", required = false)
    private String win = "";
    @Attribute(name = "loss", required = false)
    private String loss = "";
    @Attribute(name = "draw", required = false)
    private String draw = "";
    @Attribute(name = "goals_for", required = false)
    private String goalsFor = "";
    @Attribute(name = "goals_against", required = false)
    private String goalsAgainst = "";
    /**
     * Read as its own attribute rather than computed here, so nothing ties it to the two fields
     * above. With goals_for 15 and goals_against 9, the value 6 comes from the feed, not from this
     * class.
     */
    @Attribute(name = "goals_diff", required = false)
    private String goalsDiff = "";
    @Attribute(name = "team_ico", required = false)
    private String teamIcon = "";
    /**
     * Read from the ts attribute next to team_ico; Category and Tournament read the same attribute
     * name for their own icons.
     */
    @Attribute(name = "ts", required = false)
    private String teamIconTs = "";


    /**
     * Not annotated, so every parsed row starts as STANDING; only setView_type can turn one into
     * HEADER.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.STANDING;

    public String getTeamShort() {
        return teamShort;
    }

    public void setTeamShort(String teamShort) {
        this.teamShort = teamShort;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStandingType() {
        return standingType;
    }

    public void setStandingType(String standingType) {
        this.standingType = standingType;
    }

    public String getStandinTypeName() {
        return standinTypeName;
    }

    public void setStandinTypeName(String standinTypeName) {
        this.standinTypeName = standinTypeName;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamSrId() {
        return teamSrId;
    }

    public void setTeamSrId(String teamSrId) {
        this.teamSrId = teamSrId;
    }

    public String getTeamTerm() {
        return teamTerm;
    }

    public void setTeamTerm(String teamTerm) {
        this.teamTerm = teamTerm;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getGoalsFor() {
        return goalsFor;
    }

    public void setGoalsFor(String goalsFor) {
        this.goalsFor = goalsFor;
    }

    public String getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(String goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public String getGoalsDiff() {
        return goalsDiff;
    }

    public void setGoalsDiff(String goalsDiff) {
        this.goalsDiff = goalsDiff;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public String getTeamIconTs() {
        return teamIconTs;
    }

    public void setTeamIconTs(String teamIconTs) {
        this.teamIconTs = teamIconTs;
    }

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }

    /**
     * Marks whether a row is a team standing or a header; parsing always yields STANDING.
     */
    public enum VIEW_TYPE {
        STANDING,
        HEADER;


    }
}
