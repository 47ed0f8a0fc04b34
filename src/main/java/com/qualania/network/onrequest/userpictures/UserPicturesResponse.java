package com.qualania.network.onrequest.userpictures;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The meritum child of the xml wrapper of a user pictures reply (DownloadUserPicturesXml). Only
 * its status and term attributes are mapped; each stays "" when absent.
 */
@Root(name = "meritum", strict = false)
public class UserPicturesResponse {

    /**
     * strict = false lets the reply carry other attributes and elements without failing the parse.
     * A missing attribute keeps the "" initialiser.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    public UserPicturesResponse() {
    }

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
}
