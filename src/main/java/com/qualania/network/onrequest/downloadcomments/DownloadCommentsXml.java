package com.qualania.network.onrequest.downloadcomments;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the comment download calls: status and term on the meritum root, the page of comments
 * in its comments child.
 */
@Root(name = "meritum", strict = false)
public class DownloadCommentsXml {

    /**
     * status and term stay "" when absent, so callers always get a string.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Starts as an empty Comments, so a reply without comments still gives an empty list.
     */
    @Element(name = "comments", required = false)
    private Comments comments = new Comments();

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

    public Comments getComments() {
        return comments;
    }

    /**
     * Passing null here brings back the null that the empty default spares callers of getComments.
     */
    public void setComments(Comments comments) {
        this.comments = comments;
    }
}
