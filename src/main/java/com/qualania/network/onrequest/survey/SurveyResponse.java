package com.qualania.network.onrequest.survey;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The meritum child of the xml wrapper of a survey reply (SurveyXml). Only its status and term
 * attributes are mapped; each stays "" when absent.
 */
@Root(name = "meritum", strict = false)
public class SurveyResponse {

    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    /**
     * Needed by Simple XML; the "" field defaults remain for any attribute the reply leaves out.
     */
    public SurveyResponse() {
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
