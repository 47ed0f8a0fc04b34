/*
 * Collects the lineup_detail children of a lineup element as HomeLineUpDetail objects for HomeXml.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "lineup", strict = false)
public class HomeLineUp {
    /**
     * Stays empty, not null, when the lineup has no details.
     */
    @ElementList(inline = true, name = "lineup_detail", required = false)
    private ArrayList<HomeLineUpDetail> homeLineUpDetails = new ArrayList<>();

    public ArrayList<HomeLineUpDetail> getHomeLineUpDetails() {
        return homeLineUpDetails;
    }

    public void setHomeLineUpDetails(ArrayList<HomeLineUpDetail> homeLineUpDetails) {
        this.homeLineUpDetails = homeLineUpDetails;
    }

}
