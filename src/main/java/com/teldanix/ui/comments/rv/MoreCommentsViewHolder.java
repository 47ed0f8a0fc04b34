/*
 * Holds the row that CommentsAdapter shows for a comment whose view type is NEXT, inflated from
 * more_comments_item. The adapter passes it the comments download interface when it creates the
 * holder and the full comment list when it binds it.
 */
package com.teldanix.ui.comments.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;

import java.util.ArrayList;

public class MoreCommentsViewHolder extends RecyclerView.ViewHolder {
    private TextView tvImageCommentNextPage;
    DownloadUserImageCommentsInterface downloadUserImageCommentsInterface;
    public MoreCommentsViewHolder(@NonNull View itemView, DownloadUserImageCommentsInterface downloadUserImageCommentsInterface) {
        super(itemView);
    }

    public void onBind(ArrayList<Comment> commentArrayList) {
    }
}
