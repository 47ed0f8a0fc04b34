package com.qualania.network.maindata.playerinfo;

import org.simpleframework.xml.Root;

/**
 * One "category" entry of "playerInfo"; no value of it is read by the app, so nothing is mapped.
 */
@Root(name = "category", strict = false)
public class PlayerCategory {

    /**
     * Lets Simple XML build an instance for each category element.
     */
    public PlayerCategory() {
    }
}
