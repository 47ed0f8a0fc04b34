/*
 * Collects the jersey elements that sit directly inside one parent element into a list; since
 * required is false, an element with none leaves it empty.
 */
package com.qualania.network.maindata.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class JerseyAvatarItems {

    @ElementList(inline = true, name = "jersey", required = false)
    private ArrayList<Jersey> jerseys= new ArrayList<>();

    public ArrayList<Jersey> getJerseys() {
        return jerseys;
    }

    public void setJerseys(ArrayList<Jersey> jerseys) {
        this.jerseys = jerseys;
    }
}
