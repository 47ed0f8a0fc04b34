package com.qualania.network.maindata.fantasyranking;

import org.simpleframework.xml.Root;

/**
 * One "user" entry of a fantasy ranking period; no value of it is read by the app, so nothing is
 * mapped.
 */
@Root(name = "user", strict = false)
public class FantasyUser {

    /**
     * The XML library uses this no-arg constructor to create the entry while reading.
     */
    public FantasyUser() {
    }
}
