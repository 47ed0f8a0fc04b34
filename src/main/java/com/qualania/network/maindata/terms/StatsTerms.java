/*
 * Holds statsTerm entries as an ordered map from each Term's entry_id attribute to its term value.
 */
package com.qualania.network.maindata.terms;

import java.util.LinkedHashMap;

import org.simpleframework.xml.ElementMap;

public class StatsTerms {

    @ElementMap(entry = "Term", key = "entry_id", attribute = true, inline = true, name = "Term", value = "term")
    private LinkedHashMap<String, String> statsTerms;
}
