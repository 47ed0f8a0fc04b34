/*
 * Maps one eventGallery element, whose three attributes gallery_id, sport_event_id and term are
 * read as strings and default to empty when absent. Unknown attributes are ignored.
 */
package com.qualania.network.maindata.lineup;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "eventGallery", strict = false)
public class EventGallery {

    @Attribute(name = "gallery_id", required = false) private String gallery_id = "";
    /**
     * All three ids stay as raw text; no numeric parsing or validation is applied.
     */
    @Attribute(name = "sport_event_id", required = false) private String sport_event_id = "";
    @Attribute(name = "term", required = false) private String term = "";

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getSport_event_id() {
        return sport_event_id;
    }

    public void setSport_event_id(String sport_event_id) {
        this.sport_event_id = sport_event_id;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
