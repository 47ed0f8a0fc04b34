/*
 * Row model that holds one header string for the players details list; its type code is the only
 * thing that routes it to a layout and binder.
 */
package com.teldanix.adapters.livestream.playersadapter;

import com.teldanix.adapters.general.Item;

/**
 * Type code 20 selects the player_header layout and bindHeader in PlayersDetailsAdapter.
 */
public class StartersItem extends Item {

    private String header = "";

    public StartersItem(String header) {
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
        // Must stay 20, or PlayersDetailsAdapter no longer matches this row to its header layout.
        return 20;
    }

}
