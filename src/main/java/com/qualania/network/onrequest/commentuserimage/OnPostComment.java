/*
 * Callback contract through which comment posting reports back. Three callbacks carry a term
 * string, the success one adds a Comment and NewsId, and onReceivedReward hands over a UserInfo
 * instead.
 */
package com.qualania.network.onrequest.commentuserimage;

import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.postcomments.NewsId;

public interface OnPostComment {
    void onSuccess(Comment comment, NewsId newsId, String term);

    void onCommentPostFailed(String term);

    void onReceivedReward(UserInfo userInfo);

    void onPost(String term);
}
