/*
 * Models one Term element shared by the country, group, team, team category, round and tournament
 * term lists: fifteen optional string attributes covering ids, names, country codes, season dates,
 * year, timestamp and a term key. Every field starts as an empty string, so any missing attribute
 * reads back as "" rather than null. Values are stored exactly as given, dates and the year are
 * never parsed, and strict=false lets attributes not listed here be skipped.
 */
package com.qualania.network.maindata.terms;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Term", strict = false)
public class Term {

    /**
     * Leaves every field at its empty-string default; attributes present in the XML are filled in
     * after construction.
     */
    public Term() {
    }

    @Attribute(name = "category_id", required = false)
    private String categoryID = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    @Attribute(name = "country_code", required = false)
    private String countryCode = "";

    @Attribute(name = "season_id", required = false)
    private String seasonID = "";

    @Attribute(name = "start_date", required = false)
    private String startDate = "";

    @Attribute(name = "end_date", required = false)
    private String endDate = "";

    @Attribute(name = "year", required = false)
    private String year = "";

    @Attribute(name = "team_id", required = false)
    private String teamID = "";

    @Attribute(name = "country_iso", required = false)
    private String countryIso = "";

    @Attribute(name = "short_name", required = false)
    private String shortName = "";

    /**
     * XML attribute names are case-sensitive, so only the exact spelling country_iD fills this
     * field; a country_id attribute would be skipped under strict=false.
     */
    @Attribute(name = "country_iD", required = false)
    private String countryID   = "";

    @Attribute(name = "tournament_id", required = false)
    private String tournamentID   = "";

    /**
     * ts is kept as an opaque string; nothing here compares or converts it.
     */
    @Attribute(name = "ts", required = false)
    private String ts = "";

    @Attribute(name = "sr_id", required = false)
    private String sr_id = "";

    /**
     * Declared above its field, which Java allows; termKey has no setter, so outside code can only
     * read it.
     */
    public String getTermKey() {
        return termKey;
    }

    @Attribute(name = "term_key", required = false)
    private String termKey = "";

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Each setter simply overwrites the stored string and accepts null without checks.
     */
    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSeasonID(String seasonID) {
        this.seasonID = seasonID;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setTournamentID(String tournamentID) {
        this.tournamentID = tournamentID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getTerm() {
        return term;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSeasonID() {
        return seasonID;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getYear() {
        return year;
    }

    public String getTeamID() {
        return teamID;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getTournamentID() {
        return tournamentID;
    }

    public String getSr_id() {
        return sr_id;
    }


    public void setSr_id(String sr_id) {
        this.sr_id = sr_id;
    }
}
