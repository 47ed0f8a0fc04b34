/*
 * Reads three optional child elements holding team, tournament and category icon URLs as strings,
 * each defaulting to an empty string; the class exposes no accessors.
 */
package com.qualania.network.maindata.terms;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class Header {

    @Element(name = "team_icon_url", required = false)
    private String teamIconUrl = "";

    @Element(name = "tournament_icon_url", required = false)
    private String tournamentIconURL = "";

    @Element(name = "category_icon_url", required = false)
    private String categoryIconURL = "";
}
