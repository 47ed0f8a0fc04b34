package com.qualania.network.maindata.homepage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One youtube_details element, with its values read from attributes. Each defaults to "" when its
 * attribute is absent.
 */
@Root(name = "youtube_details", strict = false)
public class HomeYoutubeDetail {
    @Attribute(name = "id", required = false)
    private String id = "";
    /**
     * The full video link; callers take the video id from the text after "watch?v=".
     */
    @Attribute(name = "link", required = false)
    private String link = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * For a link ending "watch?v=abc123", callers take "abc123" as the video id.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
