/*
 * Reads an appTerms element whose inline Term entries map each term_id attribute to its term
 * value, in document order.
 */
package com.qualania.network.maindata.terms;

import java.util.LinkedHashMap;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "appTerms", strict = false)
public class AppTermsOld {

    /**
     * No initial value, so the map is null until parsed or set.
     */
    @ElementMap(entry = "Term", key = "term_id", attribute = true, inline = true, name = "Term", value = "term")
    private LinkedHashMap<String, String> appTerms;

    public LinkedHashMap<String, String> getAppTerms() {
        return appTerms;
    }

    public void setAppTerms(LinkedHashMap<String, String> appTerms) {
        this.appTerms = appTerms;
    }
}
