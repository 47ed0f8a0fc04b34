/*
 * Wraps a response whose root xml element holds one meritum child, exposed as a
 * UserPicturesResponse.
 */
package com.qualania.network.onrequest.userpictures;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@SuppressWarnings("unused")
@Root(name = "xml", strict = false)
public class DownloadUserPicturesXml {
    @Element(name = "meritum", required = false)
    private UserPicturesResponse userPicturesResponse;

    /**
     * Creates an empty UserPicturesResponse first, so a reply with no meritum child still gives
     * callers a non-null object instead of null.
     */
    public DownloadUserPicturesXml() {
        userPicturesResponse = new UserPicturesResponse();
    }

    public UserPicturesResponse getUserPicturesResponse() {
        return userPicturesResponse;
    }

    public void setUserPicturesResponse(UserPicturesResponse userPicturesResponse) {
        this.userPicturesResponse = userPicturesResponse;
    }
}
