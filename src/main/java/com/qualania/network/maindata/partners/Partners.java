package com.qualania.network.maindata.partners;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Partners block of the main data: inline partner entries, empty when none are present.
 */
@Root(name = "partners", strict = false)
public class Partners {

    /**
     * partner elements sit directly under partners; a changed tag name is ignored under strict =
     * false and leaves the list empty.
     */
    @ElementList(inline = true, name = "partner", required = false)
    private ArrayList<Partner> partners = new ArrayList<>();

    public ArrayList<Partner> getPartners() {
        return partners;
    }

    public void setPartners(ArrayList<Partner> partners) {
        this.partners = partners;
    }
}
