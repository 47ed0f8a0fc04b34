package com.qualania.network.sponsorapi;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the sponsor integration call: status, term and the per-user integration URL. Every
 * field is optional and defaults to "".
 */
@Root(name = "meritum", strict = false)
public class SponsorApiXml {

    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "term", required = false)
    private String term = "";
    /**
     * Read from a child element's text, not from an attribute. "" means the reply had no
     * integration_url element.
     */
    @Element(name = "integration_url", required = false)
    private String integrationUrl = "";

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

    public String getIntegrationUrl() {
        return integrationUrl;
    }

    public void setIntegrationUrl(String integrationUrl) {
        this.integrationUrl = integrationUrl;
    }
}
