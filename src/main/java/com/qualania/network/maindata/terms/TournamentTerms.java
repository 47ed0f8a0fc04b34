/*
 * Collects the inline Term children of a tournamentTerms element; the list starts empty, so a
 * section without terms gives an empty list.
 */
package com.qualania.network.maindata.terms;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tournamentTerms", strict = false)
public class TournamentTerms {

    @ElementList(inline = true, name = "Term", required = false)
    private  List<Term> termsList = new ArrayList<>();

    public List<Term> getTermsList() {
        return termsList;
    }

}
