/*
 * Keeps the text of one sport_event_id element; EventLineup collects one of these for each
 * repeated sport_event_id child it reads.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="sport_event_id",strict = false)
public class SportEventId {

    @Text(required = false)
    private String sportEventId = "";

    public String getSportEventId() {
        return sportEventId;
    }

    public void setSportEventId(String sportEventId) {
        this.sportEventId = sportEventId;
    }
}
