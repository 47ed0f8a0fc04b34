/*
 * Maps one tournament element: optional text attributes describing the tournament and its icon,
 * plus an inline list of season children parsed into Season objects. A category ID and a country
 * code carry no annotation, so parsing leaves them empty and only setters fill them. This lets a
 * tournament carry its parent category's values once taken out of that category's list. A view
 * type flag marks the object as a tournament or a header entry.
 */
package com.qualania.network.maindata.tournaments;

import com.qualania.network.maindata.terms.Season;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tournament", strict = false)
public class Tournament {


    @Attribute(name = "tournament_id", required = false)
    private String tournamentID = "";
    @Attribute(name = "tournament_srid", required = false)
    private String tournamentSrid = "";
    @Attribute(name = "tournament_term", required = false)
    private String tournamentTerm = "";
    /**
     * The count is kept as text and is empty when the attribute is missing, so code that needs a
     * number must parse it and handle that empty case.
     */
    @Attribute(name = "events_count", required = false)
    private String eventsCount = "";
    @Attribute(name = "tournament_ico", required = false)
    private String tournamentIcon = "";
    @Attribute(name = "ts", required = false)
    private String tournamentIconTs = "";

    @ElementList(inline = true, name = "season", required = false)
    private ArrayList<Season> seasons = new ArrayList<Season>();

    /**
     * Same values Category reads from its category_id and country_code attributes. Here they are
     * unannotated, so they stay empty after parsing until a caller copies them over.
     */
    private String categoryID = "";
    private String countryCode = "";


    /**
     * Defaults to TOURNAMENT for every parsed object; HEADER is set only through setView_type.
     */
    private VIEW_TYPE view_type = VIEW_TYPE.TOURNAMENT;

    public ArrayList<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(ArrayList<Season> seasons) {
        this.seasons = seasons;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public VIEW_TYPE getView_type() {
        return view_type;
    }

    public void setView_type(VIEW_TYPE view_type) {
        this.view_type = view_type;
    }

    public String getTournamentID() {
        return tournamentID;
    }

    public void setTournamentID(String tournamentID) {
        this.tournamentID = tournamentID;
    }

    public String getTournamentSrid() {
        return tournamentSrid;
    }

    public void setTournamentSrid(String tournamentSrid) {
        this.tournamentSrid = tournamentSrid;
    }

    public String getTournamentTerm() {
        return tournamentTerm;
    }

    public void setTournamentTerm(String tournamentTerm) {
        this.tournamentTerm = tournamentTerm;
    }

    public String getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(String eventsCount) {
        this.eventsCount = eventsCount;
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

    public enum VIEW_TYPE {
        TOURNAMENT,
        HEADER;


    }

}
