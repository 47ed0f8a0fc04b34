package com.qualania.network.maindata.homepage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One radio_details element, with its values read from attributes. Each defaults to "" when its
 * attribute is absent. It is handed to the radio screen as JSON and read back there as
 * RadioDetails, so the field names must stay the same as in that class.
 */
@Root(name = "radio_details", strict = false)
public class HomeRadioDetail {
    /**
     * Renaming id or link would break the JSON hand-off to RadioDetails, even though the XML
     * attribute names would still match.
     */
    @Attribute(name = "id", required = false)
    private String id = "";
    @Attribute(name = "link", required = false)
    private String link = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
