/*
 * Models one season element: three optional attributes for its id, srid and term, plus an optional
 * nested standings element read into a Standings object.
 */
package com.qualania.network.maindata.terms;

import com.qualania.network.maindata.tournaments.Standings;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "season", strict = false)
public class Season {

    /**
     * All three attributes default to an empty string, so a season missing any of them reads back
     * "" rather than null.
     */
    @Attribute(name = "season_id", required = false)
    private String seasonId = "";

    @Attribute(name = "season_srid", required = false)
    private String seasonSrId = "";

    @Attribute(name = "season_term", required = false)
    private String seasonTerm = "";


    /**
     * Starts as a new Standings, so getStandings returns an object even without a standings
     * element, unless setStandings was given null.
     */
    @Element(name = "standings", required = false)
    private Standings standings = new Standings();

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

    public String getSeasonTerm() {
        return seasonTerm;
    }

    public void setSeasonTerm(String seasonTerm) {
        this.seasonTerm = seasonTerm;
    }

    public Standings getStandings() {
        return standings;
    }

    public void setStandings(Standings standings) {
        this.standings = standings;
    }
}
