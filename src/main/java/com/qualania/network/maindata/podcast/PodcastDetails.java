package com.qualania.network.maindata.podcast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One "podcast_details" element; values are optional attributes defaulting to "". Also passed to
 * the podcast screen as JSON.
 */
@Root(name = "podcast_details", strict = false)
public class PodcastDetails {

    /**
     * The field names are also the JSON keys when this object goes to the podcast screen, so
     * renaming them changes what that screen reads back.
     */
    @Attribute(name = "id", required = false)
    private String id = "";

    /**
     * The page loaded in the podcast WebView.
     */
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
