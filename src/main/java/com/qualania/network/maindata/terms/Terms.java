/*
 * Maps each optional section of a terms document onto its own holder object. Each section field
 * starts as a fresh default instance, so a section missing from the XML still yields a non-null
 * holder from its getter; what that holder contains depends on the section class's own defaults.
 * strict=false lets unknown sections pass.
 */
package com.qualania.network.maindata.terms;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root class of terms xml object class.
 * Gathers data from below type of xml.
 *     <terms>
 *      <header></header>
 *      <statsTerm></statsTerm>
 *      <appTerms></appTerms>
 *      <teamCategory></teamCategory>
 *      <teamTerms></teamTerms>
 *      <countryTerms></countryTerms>
 *      <tournamentTerms></tournamentTerms>
 *      <groupTerms></groupTerms>
 *      <roundTerms></roundTerms>
 *      <matchStatusTerms></matchStatusTerms>
 *     </terms>
 */

@Root(name = "terms", strict = false)
public class Terms {

    // xml element with tagname <header.....></header>
    @Element(name = "header", required = false)
    private Header header = new Header();

    // xml element with tagname <statsTerm.....></statsTerm>
    @Element(name = "statsTerm", required = false)
    private StatsTerms statsTerms = new StatsTerms();

    // xml element with tagname <appTerms.....></appTerms>
    @Element(name = "appTerms", required = false)
    private AppTermsOld appTermsOld = new AppTermsOld();

    // xml element with tagname <teamCategory.....></teamCategory>
    @Element(name = "teamCategory", required = false)
    private TeamCategory teamCategory = new TeamCategory();

    // xml element with tagname <teamTerms.....></teamTerms>
    @Element(name = "teamTerms", required = false)
    private TeamTerms teamTerms = new TeamTerms();

    // xml element with tagname <countryTerms.....></countryTerms>
    @Element(name = "countryTerms", required = false)
    private CountryTerms countryTerms = new CountryTerms();

    // xml element with tagname <tournamentTerms.....></tournamentTerms>
    @Element(name = "tournamentTerms", required = false)
    private TournamentTerms tournamentTerms = new TournamentTerms();

    // xml element with tagname <groupTerms.....></groupTerms>
    @Element(name = "groupTerms", required = false)
    private GroupTerms groupTerms = new GroupTerms();

    // xml element with tagname <roundTerms.....></roundTerms>
    @Element(name = "roundTerms", required = false)
    private RoundTerms roundTerms = new RoundTerms();

    // xml element with tagname <matchStatusTerms.....></matchStatusTerms>
    @Element(name = "matchStatusTerms", required = false)
    private MatchStatusTerms matchStatusTerms = new MatchStatusTerms();

    /**
     * For a terms document containing only a countryTerms element with one Term,
     * getCountryTerms().getTermsList() has one entry, getGroupTerms().getTermsList() is empty, and
     * getAppTermsOld().getAppTerms() is null because AppTermsOld's map has no default.
     */
    public GroupTerms getGroupTerms() {
        return groupTerms;
    }

    public CountryTerms getCountryTerms() {
        return countryTerms;
    }

    /**
     * Each setter replaces the whole section object; passing null makes the matching getter return
     * null from then on.
     */
    public void setCountryTerms(CountryTerms countryTerms) {
        this.countryTerms = countryTerms;
    }

    /**
     * Getters return the live section object, so changes made through it show up in this Terms.
     */
    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * The default StatsTerms starts with no map.
     */
    public StatsTerms getStatsTerms() {
        return statsTerms;
    }

    public void setStatsTerms(StatsTerms statsTerms) {
        this.statsTerms = statsTerms;
    }

    /**
     * The appTerms element is read into AppTermsOld, not AppTerms, whose own root is named terms.
     */
    public AppTermsOld getAppTermsOld() {
        return appTermsOld;
    }

    public void setAppTermsOld(AppTermsOld appTermsOld) {
        this.appTermsOld = appTermsOld;
    }

    public TeamCategory getTeamCategory() {
        return teamCategory;
    }

    public void setTeamCategory(TeamCategory teamCategory) {
        this.teamCategory = teamCategory;
    }

    public TeamTerms getTeamTerms() {
        return teamTerms;
    }

    public void setTeamTerms(TeamTerms teamTerms) {
        this.teamTerms = teamTerms;
    }

    public TournamentTerms getTournamentTerms() {
        return tournamentTerms;
    }

    public void setTournamentTerms(TournamentTerms tournamentTerms) {
        this.tournamentTerms = tournamentTerms;
    }

    public void setGroupTerms(GroupTerms groupTerms) {
        this.groupTerms = groupTerms;
    }


    public RoundTerms getRoundTerms() {
        return roundTerms;
    }

    public void setRoundTerms(RoundTerms roundTerms) {
        this.roundTerms = roundTerms;
    }

    /**
     * Like every section, it starts as a new instance when matchStatusTerms is absent from the
     * XML.
     */
    public MatchStatusTerms getMatchStatusTerms() {
        return matchStatusTerms;
    }

    public void setMatchStatusTerms(MatchStatusTerms matchStatusTerms) {
        this.matchStatusTerms = matchStatusTerms;
    }
}
