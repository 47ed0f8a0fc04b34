/*
 * Holds one category element from a club_teams document: string attributes describing it, plus
 * nested players and Managers elements parsed into Players and Managers objects. Both nested
 * objects start as new instances, so when an element is absent the getters still return a non-null
 * object. A calendar URL is kept alongside but has no XML binding and must be set by code.
 */
package com.qualania.network.maindata.clubteams;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "category", strict = false)
public class TeamCategories {
    @Attribute(name = "category_id", required = false)
    private String categoryId = "";
    @Attribute(name = "term_id", required = false)
    private String termId = "";
    @Attribute(name = "kind", required = false)
    private String kind = "";
    /**
     * Read as text; any numeric use of the menu index needs a parse first.
     */
    @Attribute(name = "menu_index", required = false)
    private String menuIndex = "";

    @Attribute(name = "term", required = false)
    private String term = "";
    @Attribute(name = "team_lineup", required = false)
    private String teamLineup = "";
    @Attribute(name = "category_ico", required = false)
    private String categoryIcon = "";
    /**
     * Bound to the ts attribute of the category element.
     */
    @Attribute(name = "ts", required = false)
    private String ctegoryTs = "";
    /**
     * Read from a child element named players; parsing replaces the pre-built instance only when
     * that element is present.
     */
    @Element(name = "players", required = false)
    private Players players = new Players();
    /**
     * The child element name here is Managers, with a capital M, unlike the lowercase players
     * element above.
     */
    @Element(name = "Managers", required = false)
    private Managers managers = new Managers();

    /**
     * Unmapped, so it is empty after parsing until setCalendarUrl is called.
     */
    private String calendarUrl = "";

    public String getCalendarUrl() {
        return calendarUrl;
    }

    public void setCalendarUrl(String calendarUrl) {
        this.calendarUrl = calendarUrl;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMenuIndex() {
        return menuIndex;
    }

    public void setMenuIndex(String menuIndex) {
        this.menuIndex = menuIndex;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCtegoryTs() {
        return ctegoryTs;
    }

    public void setCtegoryTs(String ctegoryTs) {
        this.ctegoryTs = ctegoryTs;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTeamLineup() {
        return teamLineup;
    }

    public void setTeamLineup(String teamLineup) {
        this.teamLineup = teamLineup;
    }

    public Players getPlayers() {
        return players;
    }

    public void setPlayers(Players players) {
        this.players = players;
    }

    public Managers getManagers() {
        return managers;
    }

    public void setManagers(Managers managers) {
        this.managers = managers;
    }
}
