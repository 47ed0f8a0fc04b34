package com.mivivan.network.userAdd;

import org.simpleframework.xml.Root;

/**
 * One "games_linking_id" entry. No value of it is read by the app, so nothing is mapped.
 */
@Root(name = "games_linking_id", strict = false)
public class GamesLinkingIds {

    /**
     * The no-argument constructor lets Simple XML create the entry while it reads the list.
     */
    public GamesLinkingIds() {
    }
}
