/*
 * Maps a pictures element to the list of picture elements directly inside it. Inline mode means no
 * wrapper element surrounds them.
 */
package com.qualania.network.onrequest.userpictures;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@SuppressWarnings("unused")
@Root(name = "pictures", strict = false)
public class UserPictures {
    @ElementList(inline = true, name = "picture", required = false)
    private ArrayList<UserPicture> userPictureArrayList;

    /**
     * An empty list by default, so a response with no picture element yields an empty list instead
     * of null.
     */
    public UserPictures() {
        userPictureArrayList = new ArrayList<>();
    }

    public ArrayList<UserPicture> getUserPictureArrayList() {
        return userPictureArrayList;
    }

    public void setUserPictureArrayList(ArrayList<UserPicture> userPictureArrayList) {
        this.userPictureArrayList = userPictureArrayList;
    }
}
