/*
 * Holds the optional sport_event_id, picURL and ts attributes as strings, each starting empty so a
 * missing attribute reads back as "" rather than null; strict=false skips unmapped attributes.
 */
package com.qualania.network.maindata.sporteventlineup;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "sport_event_lineup", strict = false)
public class LineUpPlayers {

    @Attribute(name = "sport_event_id", required = false)
    private String sport_event_id = "";

    @Attribute(name = "picURL", required = false)
    private String picURL = "";

    /**
     * The ts attribute lands in picChangeTime and is kept as a raw string with no parsing.
     */
    @Attribute(name = "ts", required = false)
    private String picChangeTime = "";

    public String getSport_event_id() {
        return sport_event_id;
    }

    public void setSport_event_id(String sport_event_id) {
        this.sport_event_id = sport_event_id;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getPicChangeTime() {
        return picChangeTime;
    }

    public void setPicChangeTime(String picChangeTime) {
        this.picChangeTime = picChangeTime;
    }


}
