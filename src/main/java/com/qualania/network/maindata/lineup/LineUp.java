package com.qualania.network.maindata.lineup;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Line-up block of the main data: the inline formation entries a user can pick from.
 */
@Root(name = "lineup", strict = false)
public class LineUp {

    /**
     * formation elements sit directly under lineup with no wrapper; when none are present the
     * initial empty list stays.
     */
    @ElementList(inline = true, name = "formation", required = false)
    private ArrayList<Formation> formations = new ArrayList<>();

    public ArrayList<Formation> getFormations() {
        return formations;
    }

    public void setFormations(ArrayList<Formation> formations) {
        this.formations = formations;
    }
}
