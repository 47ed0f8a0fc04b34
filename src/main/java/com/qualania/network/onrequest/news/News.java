/*
 * Holds the optional ms, status and term attributes of a response element, each left as an empty
 * string when absent.
 */
package com.qualania.network.onrequest.news;

import org.simpleframework.xml.Attribute;

public class News {
    @Attribute(name="ms", required=false)
    private String ms = "";
    @Attribute(name="status", required=false)
    private String status = "";
    @Attribute(name="term", required=false)
    private String term = "";

    public News() {
    }

    public String getMs() {
        return this.ms;
    }

    public String getStatus() {
        return this.status;
    }

    public void setMs(final String ms) {
        this.ms = ms;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

}
