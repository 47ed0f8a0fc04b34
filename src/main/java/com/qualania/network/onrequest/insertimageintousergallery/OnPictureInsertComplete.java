/*
 * Callback for an image upload: success delivers the stored picture with the returned user and
 * share info, and failure delivers a message.
 */
package com.qualania.network.onrequest.insertimageintousergallery;

import com.qualania.network.onrequest.ShareInfo;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.usergallerypictures.Picture;

public interface OnPictureInsertComplete {
    void onComplete(final Picture picture, final UserInfo userInfo, final ShareInfo shareInfo);
    void onFailure(final String message);
}
