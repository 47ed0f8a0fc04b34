/*
 * Callbacks for image comments: the first download's result, a request for more after a given
 * comment of an image, and that later batch with its list.
 */
package com.qualania.network.onrequest.userimagecomments;

import com.qualania.network.onrequest.downloadcomments.Comment;

import java.util.ArrayList;

public interface DownloadUserImageCommentsInterface {
    void onDownloadComplete(String response);

    void onMoreCommentsDownload(final String lastComment, final int imageId);

    void onMoreCommentsDownloadComplete(final String response, final ArrayList<Comment> commentsArrayListTemp);


}
