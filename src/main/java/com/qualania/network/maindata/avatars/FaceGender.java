package com.qualania.network.maindata.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One gender of the face avatar catalogue with its groups of face items.
 */
@Root(name = "gender", strict = false)
public class FaceGender {

    /**
     * Parsed as int; callers compare it with an int key. Stays 0 when absent.
     */
    @Attribute(name = "gender_id", required = false)
    private int genderId = 0;

    /**
     * FaceItems has no Root, so the entry name is given here. Stays empty when no items elements
     * are present.
     */
    @ElementList(entry = "items", inline = true, required = false)
    private ArrayList<FaceItems> faceItems = new ArrayList<>();

    /**
     * Returns 0 when gender_id was absent, so an absent id cannot be told apart from an explicit
     * 0.
     */
    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public ArrayList<FaceItems> getFaceItems() {
        return faceItems;
    }

    /**
     * Replaces the list by reference; later changes to the passed list show here.
     */
    public void setFaceItems(ArrayList<FaceItems> faceItems) {
        this.faceItems = faceItems;
    }
}
