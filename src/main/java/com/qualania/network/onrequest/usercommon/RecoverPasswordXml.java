package com.qualania.network.onrequest.usercommon;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Reply of the password recovery request: only the status and the term key of the message, both
 * "" when the attribute is missing.
 */
@Root(name = "meritum", strict = false)
public class RecoverPasswordXml {

    /**
     * No setters: only parsing fills these fields, and both stay "" when absent.
     */
    @Attribute(name = "status", required = false)
    private String status = "";

    @Attribute(name = "term", required = false)
    private String term = "";

    public String getStatus() {
        return status;
    }

    public String getTerm() {
        return term;
    }
}
