/*
 * Collects repeated gender elements as FaceGender objects; because required keeps its default of
 * true, a document with no gender entry fails to read instead of yielding an empty list.
 */
package com.qualania.network.maindata.avatars;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class FaceAvatarItems {

    @ElementList(entry = "gender", inline = true)
    private ArrayList<FaceGender> faceGenders = new ArrayList<>();

    public ArrayList<FaceGender> getFaceGenders() {
        return faceGenders;
    }

    public void setFaceGenders(ArrayList<FaceGender> faceGenders) {
        this.faceGenders = faceGenders;
    }
}
