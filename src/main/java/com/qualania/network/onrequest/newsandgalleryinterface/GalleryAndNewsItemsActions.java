/*
 * Actions raised on news and gallery items. Like, comment, next, delete and read requests carry an
 * item id with a list position or scroll index, and matching success or failure callbacks report
 * each outcome. The paging pair and onReceivedReward repeat the signatures in NewsInterface and
 * GameResultsInterface, so a class implementing several of these interfaces satisfies them with
 * one method each.
 */
package com.qualania.network.onrequest.newsandgalleryinterface;

import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.usergallerypictures.Picture;

import java.util.ArrayList;

public interface GalleryAndNewsItemsActions {
    void onLikeButtonClick(final String id, final String newsId, final String nextItemId, final int position);
    void onCommentButtonClick(final String id, final int itemIdForListScroll, final String nextItemId, final String itemType);
    void onNextButtonClick(final String total, final int itemIdForListScroll);
    void onItemShare(final String itemId, final String type);
    void onDeleteButtonClick(final String itemId, final String type, final int position);
    void onNewsRead(final String newsId, final int position);
    void onImageDeleted();
    void onCommentSent(final String itemId, final String type, final int position);
    void onNewsReadSuccess(final String itemId, final String type, final int position);

    //Gallery
    void onImageUploadComplete(final Picture picture, final UserInfo userInfo);

    //News
    void getMoreNews(int from, String startDate, String newsType);
    void moreNewsDownloaded(final ArrayList<HomeNews> moreNews, final String lastItemId);

    void onEmptyCommentSend();
    void onResumeVideo();
    /**
     * Echoes the like request's ids and position plus the item type; onLikeFailure covers the
     * failed case.
     */
    void onLikeSent(String id, String newsId, String type, int position);
    void onLikeFailure();

    void onReceivedReward(UserInfo userInfo);
    void onCommentPostFailed(String message);
}
