/*
 * One group of face items: its items_id and term_id attributes plus the item elements inside it,
 * with sortId as a field the XML never fills.
 */
package com.qualania.network.maindata.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class FaceItems {

    @Attribute(name = "items_id", required = false)
    private String faceItemsId = "";

    @Attribute(name = "term_id", required = false)
    private String termId = "";

    /**
     * Inline, so each item element sits directly in the group element; a group with none keeps the
     * initial empty list.
     */
    @ElementList(inline = true, name = "item", required = false)
    private ArrayList<FaceItem> faceitems = new ArrayList<>();

    /**
     * Not mapped from XML; it stays 0 until setSortId is called.
     */
    private int sortId = 0;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getFaceItemsId() {
        return faceItemsId;
    }

    public void setFaceItemsId(String faceItemsId) {
        this.faceItemsId = faceItemsId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public ArrayList<FaceItem> getFaceitems() {
        return faceitems;
    }

    public void setFaceitems(ArrayList<FaceItem> faceitems) {
        this.faceitems = faceitems;
    }
}
