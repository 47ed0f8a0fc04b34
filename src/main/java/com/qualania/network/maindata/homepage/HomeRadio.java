/*
 * Collects the radio_details children of a radio element as HomeRadioDetail objects; HomeXml reads
 * it from its radio child.
 */
package com.qualania.network.maindata.homepage;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "radio", strict = false)
public class HomeRadio {
    /**
     * Stays an empty list when no details are present.
     */
    @ElementList(inline = true, name = "radio_details", required = false)
    private ArrayList<HomeRadioDetail> homeRadioDetails = new ArrayList<>();

    public ArrayList<HomeRadioDetail> getHomeRadioDetails() {
        return homeRadioDetails;
    }

    public void setHomeRadioDetails(ArrayList<HomeRadioDetail> homeRadioDetails) {
        this.homeRadioDetails = homeRadioDetails;
    }
}
