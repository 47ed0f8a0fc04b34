/*
 * Wraps one CommentLiveData as an Item so it can be held in LiveCommentsAdapter's list, which
 * reads it back through the getter when binding a row.
 */
package com.teldanix.adapters.livecomments;

import com.teldanix.adapters.general.Item;
import com.qualania.network.livestream.CommentLiveData;

public class LiveComment extends Item {
    CommentLiveData commentLiveData;

    public LiveComment(CommentLiveData commentLiveData) {
        this.commentLiveData = commentLiveData;
    }

    public CommentLiveData getCommentLiveData() {
        return commentLiveData;
    }

    public void setCommentLiveData(CommentLiveData commentLiveData) {
        this.commentLiveData = commentLiveData;
    }

    /**
     * Type code 63 marks a live comment; LiveCommentsAdapter does not read it and casts each item
     * directly.
     */
    @Override
    public int getTypeItem() {
        return 63;
    }

}
