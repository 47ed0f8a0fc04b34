/*
 * Maps one position element, the entry type of both Players and Managers, to its term attributes
 * and two inline lists. A position may hold player entries, manager entries, both or neither, and
 * each absent part keeps its empty default.
 */
package com.qualania.network.maindata.clubteams;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One position group: its term and the inline player or manager entries under it.
 */
@Root(name = "position", strict = false)
public class Positions {

    @Attribute(name = "term_id", required = false)
    private String termId = "";
    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Both lists are inline, so player and manager elements sit directly inside position with no
     * wrapper and are told apart by their element names.
     */
    @ElementList(inline = true, name = "player", required = false)
    private ArrayList<Player> players = new ArrayList<>();

    @ElementList(inline = true, name = "manager", required = false)
    private ArrayList<Manager> managers = new ArrayList<>();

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

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public ArrayList<Manager> getManagers() {
        return managers;
    }

    public void setManagers(ArrayList<Manager> managers) {
        this.managers = managers;
    }
}
