package com.qualania.network.maindata.menu;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * App menu block of the main data: inline menu pages, empty when none are present.
 */
@Root(name = "menus", strict = false)
public class Menus {

    /**
     * The tag name must match the menu elements exactly; under strict = false a mismatch drops
     * them silently instead of failing the parse.
     */
    @ElementList(inline = true, name = "menu", required = false)
    private ArrayList<Menu> menuArrayList = new ArrayList<>();

    public ArrayList<Menu> getMenuArrayList() {
        return menuArrayList;
    }

    public void setMenuArrayList(ArrayList<Menu> menuArrayList) {
        this.menuArrayList = menuArrayList;
    }
}
