/*
 * Collects inline Term children of a roundTerms element into an ArrayList that starts empty.
 */
package com.qualania.network.maindata.terms;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "roundTerms", strict = false)
public class RoundTerms {

    @ElementList(inline = true, name = "Term", required = false)
   private ArrayList<Term> roundTerms = new ArrayList<>();

    public ArrayList<Term> getRoundTerms() {
        return roundTerms;
    }

    /**
     * Replaces the list outright; passing null makes getRoundTerms return null.
     */
    public void setRoundTerms(ArrayList<Term> roundTerms) {
        this.roundTerms = roundTerms;
    }
}
