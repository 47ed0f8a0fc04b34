/*
 * Collects the inline Term children of a teamTerms element; the list starts empty, so a section
 * without terms gives an empty list.
 */
package com.qualania.network.maindata.terms;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "teamTerms", strict = false)
public class TeamTerms {

    @ElementList(inline = true, name = "Term", required = false)
    private  List<Term> termsList = new ArrayList<>();

    public List<Term> getTermsList() {
        return termsList;
    }

}
