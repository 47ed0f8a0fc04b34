/*
 * Reads a terms root whose inline term entries become an ordered map from each entry's term_id
 * attribute to its term_name value.
 */
package com.qualania.network.maindata.terms;

import java.util.LinkedHashMap;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "terms", strict = false)
public class AppTerms {

    @ElementMap(entry = "term", key = "term_id", attribute = true, inline = true, name = "term", value = "term_name")
    private LinkedHashMap<String, String> appTermsMap;

    public LinkedHashMap<String, String> getAppTermsMap() {
        return appTermsMap;
    }


}
