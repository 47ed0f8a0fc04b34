/*
 * Collects the text of each polls_id child of a polls element into a plain list of strings, which
 * starts empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "polls", strict = false)
public class Polls {

    /**
     * Entries are read as bare strings, not wrapped objects. Inline, with no wrapper element, and
     * optional.
     */
    @ElementList(entry = "polls_id", inline = true, required = false)
    private ArrayList<String> pollIdArrayList;

    public Polls() {
        pollIdArrayList = new ArrayList<>();
    }

    public ArrayList<String> getPollIdArrayList() {
        return pollIdArrayList;
    }

    public void setPollIdArrayList(ArrayList<String> pollIdArrayList) {
        this.pollIdArrayList = pollIdArrayList;
    }
}
