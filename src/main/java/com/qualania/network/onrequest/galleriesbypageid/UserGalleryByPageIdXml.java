package com.qualania.network.onrequest.galleriesbypageid;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the galleries-by-page request: status and term on the meritum root, the page of
 * galleries in its user_gallery child.
 */
@Root(name = "meritum", strict = false)
public class UserGalleryByPageIdXml {

    /**
     * Both attributes stay "" when the root lacks them.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Starts as an empty UserGalleries, so a reply without user_gallery still gives an empty list.
     */
    @Element(name = "user_gallery", required = false)
    private UserGalleries userGalleries = new UserGalleries();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Not null unless setUserGalleries was given null, because the field starts as an empty
     * UserGalleries.
     */
    public UserGalleries getUserGalleries() {
        return userGalleries;
    }

    public void setUserGalleries(UserGalleries userGalleries) {
        this.userGalleries = userGalleries;
    }
}
