/*
 * Maps a matchStatusTerms element to its inline Term children; the list stays empty when none are
 * present.
 */
package com.qualania.network.maindata.terms;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "matchStatusTerms", strict = false)
public class MatchStatusTerms {

    /**
     * There is no setter, so only the parser fills this list.
     */
    @ElementList(inline = true, name = "Term", required = false)
    private  List<Term> termList = new ArrayList<>();

    public List<Term> getTermList() {
        return termList;
    }
}
