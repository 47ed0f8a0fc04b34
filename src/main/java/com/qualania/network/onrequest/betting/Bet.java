/*
 * Maps one `bet` XML element's attributes onto string fields for Simple XML, which fills them by
 * reflection, so setters are not needed for parsing. Every attribute is optional: one missing from
 * the element leaves its field at "", and strict=false makes the parser skip attributes not listed
 * here. Numbers such as scores, coins, probabilities and odds arrive as text, so callers parse
 * them and must handle "". The viewType field is the one value that does not come from XML.
 */
package com.qualania.network.onrequest.betting;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 *  Player bet details
 */


@Root(name = "bet", strict = false)
public class Bet {

    /**
     * Two entry kinds that callers assign through setViewType; parsing never sets either of them.
     */
    public static enum VIEW_TYPE {
        BET, MORE_BETS
    }

    /**
     * Scores are text: `home_score="2"` gives getHomeScore() "2", and a bet without the attribute
     * gives "", so check for empty before parsing.
     */
    @Attribute(name = "home_score", required = false)
    private String homeScore = "";

    @Attribute(name = "away_score", required = false)
    private String awayScore = "";

    /**
     * bet_time and bet_type are stored as text; no allowed values for bet_type are checked here.
     */
    @Attribute(name = "bet_time", required = false)
    private String betTime = "";

    @Attribute(name = "bet_type", required = false)
    private String betType = "";

    /**
     * coin_paid and coin_win are separate attributes; no relation between them is computed here.
     */
    @Attribute(name = "coin_paid", required = false)
    private String coinPaid = "";

    @Attribute(name = "coin_win", required = false)
    private String coinWin = "";

    /**
     * competitor_id_away and competitor_id_home are distinct from the home_id and away_id
     * attributes further down; both pairs are read independently.
     */
    @Attribute(name = "competitor_id_away", required = false)
    private String competitorIDAway = "";

    @Attribute(name = "competitor_id_home", required = false)
    private String competitorIDHome = "";

    /**
     * Read from `match_status`; the plain `status` attribute goes to termStatusMatch instead.
     */
    @Attribute(name = "match_status", required = false)
    private String matchStatus = "";

    /**
     * Three probability strings, one per outcome, kept as sent; nothing checks that they are
     * numeric or add up.
     */
    @Attribute(name = "probability_away", required = false)
    private String probabilityAway = "";

    @Attribute(name = "probability_draw", required = false)
    private String probabilityDraw = "";

    @Attribute(name = "probability_home", required = false)
    private String probabilityHome = "";

    /**
     * rate, odd and bet_odd are three separate attributes with their own getters; none is derived
     * from another.
     */
    @Attribute(name = "rate", required = false)
    private String rate = "";

    /**
     * sport_event_id, match_id and tournament_id are separate identifier attributes, each
     * defaulting to "" when absent.
     */
    @Attribute(name = "sport_event_id", required = false)
    private String sportEventID = "";

    /**
     * Times are raw strings with no format assumed here; start_time_confirmed is read separately
     * and not combined with this one.
     */
    @Attribute(name = "start_time", required = false)
    private String startTime = "";

    /**
     * win is its own attribute, read separately from coin_win.
     */
    @Attribute(name = "win", required = false)
    private String win = "";

    @Attribute(name = "odd", required = false)
    private String odd = "";


    @Attribute(name = "tournament_id", required = false)
    private String tournamentId = "";

    @Attribute(name = "tournament_name", required = false)
    private String tournamentName = "";

    @Attribute(name = "match_id", required = false)
    private String matchId = "";

    @Attribute(name = "home_term", required = false)
    private String homeTerm = "";

    @Attribute(name = "away_term", required = false)
    private String awayTerm = "";

    /**
     * Each icon URL has a matching *_ico_ts attribute for home, away and tournament; each pair is
     * stored as two independent strings.
     */
    @Attribute(name = "home_ico_url", required = false)
    private String homeIcoUrl = "";

    @Attribute(name = "home_ico_ts", required = false)
    private String homeIcoTs = "";

    @Attribute(name = "away_ico_url", required = false)
    private String awayIcoUrl = "";

    @Attribute(name = "away_ico_ts", required = false)
    private String awayIcoTs = "";

    @Attribute(name = "tournament_ico_url", required = false)
    private String tournamentIcoUrl = "";

    @Attribute(name = "tournament_ico_ts", required = false)
    private String tournamentIcoTs = "";

    @Attribute(name = "bet_odd", required = false)
    private String betOdd = "";

    /**
     * round_name and round_term are distinct attributes; only round_name has a setter.
     */
    @Attribute(name = "round_name", required = false)
    private String roundName = "";

    /**
     * The field name differs from the attribute: `status` lands here, and parsing follows the
     * annotation name, so renaming the field alone changes nothing.
     */
    @Attribute(name = "status", required = false)
    private String termStatusMatch = "";

    @Attribute(name = "start_time_confirmed", required = false)
    private String startTimeConfirmed = "";

    @Attribute(name = "home_id", required = false)
    private String homeId = "";

    @Attribute(name = "away_id", required = false)
    private String awayId = "";

    /**
     * round_term and round_number have getters only, so after parsing they can't be changed
     * through this class.
     */
    @Attribute(name = "round_term", required = false)
    private String roundTerm = "";

    @Attribute(name = "round_number", required = false)
    private String roundNumber = "";

    /**
     * Not annotated, so Simple XML leaves it alone; every Bet starts as BET, even when parsed,
     * until setViewType changes it.
     */
    private VIEW_TYPE viewType = VIEW_TYPE.BET;

    public String getRoundTerm() {
        return roundTerm;
    }

    public String getRoundNumber() {
        return roundNumber;
    }

    public String getOdd() {
        return odd;
    }

    /**
     * Returns BET unless a caller has set another kind.
     */
    public VIEW_TYPE getViewType() {
        return viewType;
    }

    /**
     * The only way to change the kind; no XML attribute feeds it.
     */
    public void setViewType(VIEW_TYPE viewType) {
        this.viewType = viewType;
    }

    /**
     * Getters return the stored string unchanged, or "" for any attribute the element lacked; none
     * of them converts or trims.
     */
    public String getHomeScore() {
        return homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getBetTime() {
        return betTime;
    }

    public String getBetType() {
        return betType;
    }

    public String getCoinPaid() {
        return coinPaid;
    }

    public String getCoinWin() {
        return coinWin;
    }

    public String getCompetitorIDAway() {
        return competitorIDAway;
    }

    public String getCompetitorIDHome() {
        return competitorIDHome;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getProbabilityAway() {
        return probabilityAway;
    }

    public String getProbabilityDraw() {
        return probabilityDraw;
    }

    public String getProbabilityHome() {
        return probabilityHome;
    }

    public String getRate() {
        return rate;
    }

    public String getSportEventID() {
        return sportEventID;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWin() {
        return win;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    /**
     * Setters overwrite whatever the parser stored; passing null replaces the "" default, and the
     * matching getter then returns null.
     */
    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setCoinPaid(String coinPaid) {
        this.coinPaid = coinPaid;
    }

    public void setCoinWin(String coinWin) {
        this.coinWin = coinWin;
    }

    public void setCompetitorIDAway(String competitorIDAway) {
        this.competitorIDAway = competitorIDAway;
    }

    public void setCompetitorIDHome(String competitorIDHome) {
        this.competitorIDHome = competitorIDHome;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setProbabilityAway(String probabilityAway) {
        this.probabilityAway = probabilityAway;
    }

    public void setProbabilityDraw(String probabilityDraw) {
        this.probabilityDraw = probabilityDraw;
    }

    public void setProbabilityHome(String probabilityHome) {
        this.probabilityHome = probabilityHome;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSportEventID(String sportEventID) {
        this.sportEventID = sportEventID;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public void setOdd(String odd) {
        this.odd = odd;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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

    public String getHomeIcoUrl() {
        return homeIcoUrl;
    }

    public void setHomeIcoUrl(String homeIcoUrl) {
        this.homeIcoUrl = homeIcoUrl;
    }

    public String getHomeIcoTs() {
        return homeIcoTs;
    }

    public void setHomeIcoTs(String homeIcoTs) {
        this.homeIcoTs = homeIcoTs;
    }

    public String getAwayIcoUrl() {
        return awayIcoUrl;
    }

    public void setAwayIcoUrl(String awayIcoUrl) {
        this.awayIcoUrl = awayIcoUrl;
    }

    public String getAwayIcoTs() {
        return awayIcoTs;
    }

    public void setAwayIcoTs(String awayIcoTs) {
        this.awayIcoTs = awayIcoTs;
    }

    public String getTournamentIcoUrl() {
        return tournamentIcoUrl;
    }

    public void setTournamentIcoUrl(String tournamentIcoUrl) {
        this.tournamentIcoUrl = tournamentIcoUrl;
    }

    public String getTournamentIcoTs() {
        return tournamentIcoTs;
    }

    public void setTournamentIcoTs(String tournamentIcoTs) {
        this.tournamentIcoTs = tournamentIcoTs;
    }

    public String getBetOdd() {
        return betOdd;
    }

    public void setBetOdd(String betOdd) {
        this.betOdd = betOdd;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getTermStatusMatch() {
        return termStatusMatch;
    }

    public void setTermStatusMatch(String termStatusMatch) {
        this.termStatusMatch = termStatusMatch;
    }

    public String getStartTimeConfirmed() {
        return startTimeConfirmed;
    }

    public void setStartTimeConfirmed(String startTimeConfirmed) {
        this.startTimeConfirmed = startTimeConfirmed;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }
}
