/*
 * Gathers the media_id children of a liked_pics element into a list of PictureIds. Each of those
 * carries one id as text, and the list starts empty.
 */
package com.mivivan.network.userAdd;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "liked_pics", strict = false)
public class LikedPics {

    /**
     * Children sit directly under liked_pics with no wrapper, and the list may be missing.
     */
    @ElementList(name = "media_id", inline = true, required = false)
    private ArrayList<PictureIds> pictureIdsList;

    public LikedPics() {
        pictureIdsList = new ArrayList<>();
    }

    public ArrayList<PictureIds> getPictureIdsList() {
        return pictureIdsList;
    }

    public void setPictureIdsList(ArrayList<PictureIds> pictureIdsList) {
        this.pictureIdsList = pictureIdsList;
    }

}
