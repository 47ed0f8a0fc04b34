package com.qualania.network.shareuserimage;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Reply to a picture share report; only the status and term attributes of the meritum root are
 * read, each "" when absent.
 */
@Root(name = "meritum", strict = false)
public class ShareUserImageXml {

    /**
     * Missing attributes leave the "" initialisers in place, so the getters return null only after
     * a setter has passed one.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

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
