/*
 * Row model that holds one header string for the players details list; its type code is the only
 * thing that routes it to a layout and binder.
 */
package com.teldanix.adapters.livestream.playersadapter;

import com.teldanix.adapters.general.Item;

/**
 * Type code 22 selects the home_away_header layout and bindHomeAwayHeader in PlayersDetailsAdapter.
 */
public class HomeAwayItem extends Item {

    private String header = "";

    public HomeAwayItem(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public int getTypeItem() {
        // Must stay 22, or PlayersDetailsAdapter no longer matches this row to its header layout.
        return 22;
    }

}
