/*
 * Holds one event record read from an XML feed by the Simple XML framework. Each annotated field
 * maps one attribute of an event element, and three further values are never touched by the
 * parser. Parsing builds the object, leaves each absent attribute at its empty-string initializer,
 * and skips attributes and child elements that have no matching field because the root is
 * non-strict. Afterwards callers attach the event list, the stats object and the
 * historyLivePregame value through setters, and read everything back through getters. Every feed
 * value stays a String, so the caller must parse any number.
 */
package com.qualania.network.schedule;

import com.qualania.network.livestream.EventData;
import com.qualania.network.livestream.StatsEventData;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the element carry attributes or children that have no field here without
 * failing the parse; under strict parsing any unmapped feed attribute would throw.
 */
@Root(name = "event", strict = false)
public class ScheduleEvents {

    /**
     * Optional attribute: when it is missing the field keeps "" rather than null, so getters
     * return an empty string for absent data unless a setter has stored null.
     */
    @Attribute(name = "category_name", required = false)
    private String categoryName = "";

    @Attribute(name = "tournament_name", required = false)
    private String tournamentName = "";

    @Attribute(name = "season_name", required = false)
    private String seasonName = "";

    @Attribute(name = "group_name", required = false)
    private String groupName = "";

    @Attribute(name = "group_short", required = false)
    private String groupShort = "";

    @Attribute(name = "home_term", required = false)
    private String homeTerm = "";

    @Attribute(name = "away_term", required = false)
    private String awayTerm = "";

    @Attribute(name = "home_abbr", required = false)
    private String homeAbbr = "";

    @Attribute(name = "away_abbr", required = false)
    private String awayAbbr = "";

    @Attribute(name = "home_short", required = false)
    private String homeShort = "";

    @Attribute(name = "away_short", required = false)
    private String awayShort = "";

    @Attribute(name = "venue_term", required = false)
    private String venueTerm = "";

    /**
     * Kept as text, so a caller needing a number must parse it and handle the empty default, which
     * Integer.parseInt rejects with NumberFormatException.
     */
    @Attribute(name = "capacity", required = false)
    private String capacity = "";

    @Attribute(name = "city_name", required = false)
    private String cityName = "";

    /**
     * Stored exactly as the feed writes it; nothing here splits it into parts or validates it.
     */
    @Attribute(name = "map_coordinates", required = false)
    private String mapCoordinates = "";

    /**
     * Raw date text, neither parsed nor checked, so comparing start and end dates needs the caller
     * to parse both values first.
     */
    @Attribute(name = "stage_start_date", required = false)
    private String stageStartDate = "";

    @Attribute(name = "stage_end_date", required = false)
    private String stageEndDate = "";

    /**
     * Kept as text, so sorting events directly by this value compares strings and puts "10" before
     * "9"; parse to an int first.
     */
    @Attribute(name = "stage_order", required = false)
    private String stageOrder = "";

    @Attribute(name = "stage_phase", required = false)
    private String stagePhase = "";

    @Attribute(name = "stage_type", required = false)
    private String stageType = "";

    @Attribute(name = "stage_year", required = false)
    private String stageYear = "";

    /**
     * Same string rule as stage_order: an empty value passed to Integer.parseInt throws
     * NumberFormatException.
     */
    @Attribute(name = "round_number", required = false)
    private String roundNumber = "";

    @Attribute(name = "category_id", required = false)
    private String categoryId = "";

    /**
     * Each entity has an id attribute and a separate srid attribute, kept as two independent
     * strings; nothing here links them or checks that both are present.
     */
    @Attribute(name = "category_srid", required = false)
    private String categorySrId = "";

    @Attribute(name = "country_id", required = false)
    private String countryId = "";

    @Attribute(name = "competition_id", required = false)
    private String competitionId = "";

    @Attribute(name = "competition_srid", required = false)
    private String competitionSrId = "";

    @Attribute(name = "season_id", required = false)
    private String seasonId = "";

    @Attribute(name = "season_srid", required = false)
    private String seasonSrId = "";

    @Attribute(name = "group_id", required = false)
    private String groupId = "";

    /**
     * The attribute read here is group_srid_name, not group_srid, so a feed that only writes
     * group_srid leaves this field empty.
     */
    @Attribute(name = "group_srid_name", required = false)
    private String groupSrId = "";

    /**
     * Nothing here enforces uniqueness; two parsed events may share this id, or both may lack it
     * and hold "".
     */
    @Attribute(name = "sport_event_id", required = false)
    private String sportEventId = "";

    @Attribute(name = "sport_event_srid", required = false)
    private String sportEventSrId = "";

    @Attribute(name = "home_id", required = false)
    private String homeId = "";

    @Attribute(name = "home_srid", required = false)
    private String homeSrId = "";

    @Attribute(name = "away_id", required = false)
    private String awayId = "";

    @Attribute(name = "away_srid", required = false)
    private String awaySrId = "";

    @Attribute(name = "venue_id", required = false)
    private String venueId = "";

    /**
     * Unparsed text; any format or time-zone handling is left to whoever reads it.
     */
    @Attribute(name = "start_time", required = false)
    private String startTime = "";

    /**
     * Read independently of status_match and status_match_term further down; nothing keeps the
     * three values consistent with each other.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    /**
     * Scores are strings, so an event without a score attribute reports "" rather than 0; check
     * for an empty value before parsing it.
     */
    @Attribute(name = "home_score", required = false)
    private String homeScore = "";

    @Attribute(name = "away_score", required = false)
    private String awayScore = "";

    @Attribute(name = "winner_id", required = false)
    private String winnerId = "";

    /**
     * Probabilities and odds are stored as raw strings; the home, away and draw values are not
     * checked against each other, for example for summing to a total.
     */
    @Attribute(name = "probability_home", required = false)
    private String probabilityHome = "";

    @Attribute(name = "probability_away", required = false)
    private String probabilityAway = "";

    @Attribute(name = "probability_draw", required = false)
    private String probabilityDraw = "";

    /**
     * Odds stay as the feed's text, so a value such as "2.50" must go through Double.parseDouble
     * or BigDecimal before any arithmetic.
     */
    @Attribute(name = "odd_home", required = false)
    private String oddHome = "";

    @Attribute(name = "odd_draw", required = false)
    private String oddDraw = "";

    @Attribute(name = "odd_away", required = false)
    private String oddAway = "";

    /**
     * Each icon URL has a matching _ts attribute read into its own field; each pair is stored
     * separately and never combined here.
     */
    @Attribute(name = "category_ico_url", required = false)
    private String categoryIcon = "";

    @Attribute(name = "category_ico_ts", required = false)
    private String categoryIconTs = "";

    @Attribute(name = "tournament_ico_url", required = false)
    private String tournamentIcon = "";

    @Attribute(name = "tournament_ico_ts", required = false)
    private String tournamentIconTs = "";

    @Attribute(name = "home_ico_url", required = false)
    private String homeIcon = "";

    @Attribute(name = "home_ico_ts", required = false)
    private String homeIconTs = "";

    @Attribute(name = "away_ico_url", required = false)
    private String awayIcon = "";

    @Attribute(name = "away_ico_ts", required = false)
    private String awayIconTs = "";

    @Attribute(name = "round_term", required = false)
    private String roundTerm = "";

    @Attribute(name = "round_name", required = false)
    private String roundName = "";

    /**
     * Together with status_match and round_name, this field has a getter but no setter, so its
     * value comes only from the parsed attribute or stays empty.
     */
    @Attribute(name = "minute_match", required = false)
    private String minuteMatch = "";

    @Attribute(name = "status_match", required = false)
    private String statusMatch = "";

    /**
     * Unlike statusMatch it has a setter, so callers may overwrite the parsed text.
     */
    @Attribute(name = "status_match_term", required = false)
    private String statusMatchTerm = "";

    /**
     * Code that reads this before setHistoryLivePregame runs gets -1, so any branching on its
     * value needs a case for -1.
     */
    private int historyLivePregame = -1; // not mapped from XML, -1 until set

    /**
     * Has no annotation, so parsing never fills this list. It starts empty, and the getter returns
     * this same list, so anything added through it changes this event.
     */
    private ArrayList<EventData> eventDataArrayList = new ArrayList<>();

    /**
     * Not mapped from XML; it starts as a new StatsEventData, so the getter does not return null
     * unless a caller stores null through the setter.
     */
    private StatsEventData statsEventData = new StatsEventData();

    public String getHomeShort() {
        return homeShort;
    }

    public void setHomeShort(String homeShort) {
        this.homeShort = homeShort;
    }

    public String getAwayShort() {
        return awayShort;
    }

    public void setAwayShort(String awayShort) {
        this.awayShort = awayShort;
    }

    public int getHistoryLivePregame() {
        return historyLivePregame;
    }

    public void setHistoryLivePregame(int historyLivePregame) {
        this.historyLivePregame = historyLivePregame;
    }

    public String getStatusMatchTerm() {
        return statusMatchTerm;
    }

    public void setStatusMatchTerm(String statusMatchTerm) {
        this.statusMatchTerm = statusMatchTerm;
    }

    public String getMinuteMatch() {
        return minuteMatch;
    }

    public String getStatusMatch() {
        return statusMatch;
    }

    public String getRoundName() {
        return roundName;
    }

    public StatsEventData getStatsEventData() {
        return statsEventData;
    }

    /**
     * Replaces the reference, so the previous stats object is no longer reachable from this event.
     */
    public void setStatsEventData(StatsEventData statsEventData) {
        this.statsEventData = statsEventData;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<EventData> getEventDataArrayList() {
        return eventDataArrayList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to it show up here;
     * passing null makes the getter return null.
     */
    public void setEventDataArrayList(ArrayList<EventData> eventDataArrayList) {
        this.eventDataArrayList = eventDataArrayList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupShort() {
        return groupShort;
    }

    public void setGroupShort(String groupShort) {
        this.groupShort = groupShort;
    }

    public String getHomeTerm() {
        return homeTerm;
    }

    public void setHomeTerm(String homeTerm) {
        this.homeTerm = homeTerm;
    }

    public String getAwayTerm() {
        return awayTerm;
    }

    public void setAwayTerm(String awayTerm) {
        this.awayTerm = awayTerm;
    }

    public String getHomeAbbr() {
        return homeAbbr;
    }

    public void setHomeAbbr(String homeAbbr) {
        this.homeAbbr = homeAbbr;
    }

    public String getAwayAbbr() {
        return awayAbbr;
    }

    public void setAwayAbbr(String awayAbbr) {
        this.awayAbbr = awayAbbr;
    }

    public String getVenueTerm() {
        return venueTerm;
    }

    public void setVenueTerm(String venueTerm) {
        this.venueTerm = venueTerm;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMapCoordinates() {
        return mapCoordinates;
    }

    public void setMapCoordinates(String mapCoordinates) {
        this.mapCoordinates = mapCoordinates;
    }

    public String getStageStartDate() {
        return stageStartDate;
    }

    public void setStageStartDate(String stageStartDate) {
        this.stageStartDate = stageStartDate;
    }

    public String getStageEndDate() {
        return stageEndDate;
    }

    public void setStageEndDate(String stageEndDate) {
        this.stageEndDate = stageEndDate;
    }

    public String getStageOrder() {
        return stageOrder;
    }

    public void setStageOrder(String stageOrder) {
        this.stageOrder = stageOrder;
    }

    public String getStagePhase() {
        return stagePhase;
    }

    public void setStagePhase(String stagePhase) {
        this.stagePhase = stagePhase;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getStageYear() {
        return stageYear;
    }

    public void setStageYear(String stageYear) {
        this.stageYear = stageYear;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategorySrId() {
        return categorySrId;
    }

    public void setCategorySrId(String categorySrId) {
        this.categorySrId = categorySrId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getCompetitionSrId() {
        return competitionSrId;
    }

    public void setCompetitionSrId(String competitionSrId) {
        this.competitionSrId = competitionSrId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonSrId() {
        return seasonSrId;
    }

    public void setSeasonSrId(String seasonSrId) {
        this.seasonSrId = seasonSrId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupSrId() {
        return groupSrId;
    }

    public void setGroupSrId(String groupSrId) {
        this.groupSrId = groupSrId;
    }

    public String getSportEventId() {
        return sportEventId;
    }

    public void setSportEventId(String sportEventId) {
        this.sportEventId = sportEventId;
    }

    public String getSportEventSrId() {
        return sportEventSrId;
    }

    public void setSportEventSrId(String sportEventSrId) {
        this.sportEventSrId = sportEventSrId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeSrId() {
        return homeSrId;
    }

    public void setHomeSrId(String homeSrId) {
        this.homeSrId = homeSrId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getAwaySrId() {
        return awaySrId;
    }

    public void setAwaySrId(String awaySrId) {
        this.awaySrId = awaySrId;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns "" rather than null or 0 when the feed had no home_score attribute.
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

    /**
     * An empty result cannot be told apart from a feed that omitted winner_id and one that sent it
     * with an empty value.
     */
    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    /**
     * Returns the text unchanged, for example "0.45"; no percent conversion or range check is
     * applied.
     */
    public String getProbabilityHome() {
        return probabilityHome;
    }

    public void setProbabilityHome(String probabilityHome) {
        this.probabilityHome = probabilityHome;
    }

    public String getProbabilityAway() {
        return probabilityAway;
    }

    public void setProbabilityAway(String probabilityAway) {
        this.probabilityAway = probabilityAway;
    }

    public String getProbabilityDraw() {
        return probabilityDraw;
    }

    public void setProbabilityDraw(String probabilityDraw) {
        this.probabilityDraw = probabilityDraw;
    }

    public String getOddHome() {
        return oddHome;
    }

    public void setOddHome(String oddHome) {
        this.oddHome = oddHome;
    }

    public String getOddDraw() {
        return oddDraw;
    }

    public void setOddDraw(String oddDraw) {
        this.oddDraw = oddDraw;
    }

    public String getOddAway() {
        return oddAway;
    }

    public void setOddAway(String oddAway) {
        this.oddAway = oddAway;
    }

    /**
     * Returns the icon URL text as parsed; an empty result means no category_ico_url attribute was
     * present.
     */
    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryIconTs() {
        return categoryIconTs;
    }

    public void setCategoryIconTs(String categoryIconTs) {
        this.categoryIconTs = categoryIconTs;
    }

    public String getTournamentIcon() {
        return tournamentIcon;
    }

    public void setTournamentIcon(String tournamentIcon) {
        this.tournamentIcon = tournamentIcon;
    }

    public String getTournamentIconTs() {
        return tournamentIconTs;
    }

    public void setTournamentIconTs(String tournamentIconTs) {
        this.tournamentIconTs = tournamentIconTs;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(String homeIcon) {
        this.homeIcon = homeIcon;
    }

    public String getHomeIconTs() {
        return homeIconTs;
    }

    public void setHomeIconTs(String homeIconTs) {
        this.homeIconTs = homeIconTs;
    }

    public String getAwayIcon() {
        return awayIcon;
    }

    public void setAwayIcon(String awayIcon) {
        this.awayIcon = awayIcon;
    }

    public String getAwayIconTs() {
        return awayIconTs;
    }

    public void setAwayIconTs(String awayIconTs) {
        this.awayIconTs = awayIconTs;
    }

    /**
     * Of the round fields, only roundTerm has a setter; roundName cannot be changed through this
     * class after parsing.
     */
    public String getRoundTerm() {
        return roundTerm;
    }

    public void setRoundTerm(String roundTerm) {
        this.roundTerm = roundTerm;
    }
}
