/*
 * Maps one cell of a menu, reading its attributes as strings and any nested cell elements as a
 * sub-menu, so cells form a tree of any depth. Menu holds the top-level cells, and each Cell holds
 * its own children in subMenuCellsArray. The secondMenu field has no Simple XML annotation, so
 * parsing never fills it and it is set only through its setter.
 */
package com.qualania.network.maindata.menu;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "cell",strict = false)
public class Cell {
    @Attribute( name = "index",required = false) private String index = "";
    @Attribute( name = "term_id",required = false) private String termId= "";
    @Attribute( name = "term",required = false) private String term= "";
    @Attribute( name = "web_url",required = false) private String webUrl= "";
    /**
     * The XML attribute open_in_safari lands in openInWeb, so look for that name in the feed.
     */
    @Attribute( name = "open_in_safari",required = false) private String openInWeb= "";
    @Attribute( name = "ico_url",required = false) private String iconUrl= "";
    @Attribute( name = "ico_ts",required = false) private String iconTs= "";


    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconTs() {
        return iconTs;
    }

    public void setIconTs(String iconTs) {
        this.iconTs = iconTs;
    }

    private Menu secondMenu;

    /**
     * Uses the same element name as this class's root, which is what makes nesting recursive. It
     * has no initializer, so a cell with no children keeps this null and callers must check before
     * iterating.
     */
    @ElementList(inline = true, name = "cell", required = false)
    private ArrayList<Cell> subMenuCellsArray;

    public Menu getSecondMenu() {
        return secondMenu;
    }

    public void setSecondMenu(Menu secondMenu) {
        this.secondMenu = secondMenu;
    }

    public ArrayList<Cell> getSubMenuCellsArray() {
        return subMenuCellsArray;
    }

    public void setSubMenuCellsArray(ArrayList<Cell> subMenuCellsArray) {
        this.subMenuCellsArray = subMenuCellsArray;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getOpenInWeb() {
        return openInWeb;
    }

    public void setOpenInWeb(String openInWeb) {
        this.openInWeb = openInWeb;
    }
}
