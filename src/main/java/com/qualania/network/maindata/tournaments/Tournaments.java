/*
 * Root of a tournaments document: collects each category child, in document order, into a list
 * that has no setter and so is set only by parsing.
 */
package com.qualania.network.maindata.tournaments;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tournaments", strict = false)
public class Tournaments {

    @ElementList(inline = true, name = "category", required = false)
    private List<Category> categoryList = new ArrayList<Category>();

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
