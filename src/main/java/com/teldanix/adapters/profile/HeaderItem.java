/*
 * List item carrying a header's text; its type 100 makes BadgesAdapter treat it as a header and
 * pass the text through AppUtil.getTerm.
 */
package com.teldanix.adapters.profile;

import com.teldanix.adapters.general.Item;

public class HeaderItem extends Item {
    private String headerTxt    = "";

    public HeaderItem(String headerTxt) {
        this.headerTxt = headerTxt;
    }

    public String getHeaderTxt() {
        return headerTxt;
    }


    public void setHeaderTxt(String headerTxt) {
        this.headerTxt = headerTxt;
    }



    // view type of a header row
    @Override
    public int getTypeItem() {
        return 100;
    }
}
