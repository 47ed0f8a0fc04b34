/*
 * Maps a `bets` element: a `more_pages` count read as an int, plus every inline `bet` child
 * collected into a list.
 */
package com.qualania.network.onrequest.betting;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * bets list and more pages extras
 */
@Root(name = "bets", strict = false)
public class Bets {

    /**
     * An absent attribute keeps 0.
     */
    @Attribute(name = "more_pages", required = false)
    private int morePages = 0;

    /**
     * inline=true means `bet` children sit directly under `bets`; with none, the list stays empty
     * rather than null.
     */
    @ElementList(inline = true, name = "bet", required = false)
    private ArrayList<Bet> betsList = new ArrayList<>();

    public int getMorePages() {
        return morePages;
    }

    public ArrayList<Bet> getBetsList() {
        return betsList;
    }
}
