/*
 * Maps a menu element: its menu_id and page_index attributes and its top-level cell children. Each
 * child is parsed by Cell, which reads any deeper cells itself.
 */
package com.qualania.network.maindata.menu;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="menu",strict = false)
public class Menu {

    @Attribute(name = "menu_id",required = false) private String menuId = "";
    @Attribute(name = "page_index",required = false) private String pageIndex = "";
    /**
     * Initialized to an empty list, so a menu with no cells gives an empty list rather than null,
     * unlike a Cell's sub-menu list.
     */
    @ElementList(inline = true, name = "cell", required = false)
    private ArrayList<Cell> cellArrayList = new ArrayList<>();

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ArrayList<Cell> getCellArrayList() {
        return cellArrayList;
    }

    public void setCellArrayList(ArrayList<Cell> cellArrayList) {
        this.cellArrayList = cellArrayList;
    }
}
