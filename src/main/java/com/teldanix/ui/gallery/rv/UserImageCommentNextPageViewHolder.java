/*
 * Holds a RecyclerView row view. The constructor only passes the view to the base class and
 * assigns neither field, and onBind makes no change to the view for any comment list it receives,
 * whether empty or not.
 */
package com.teldanix.ui.gallery.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;

import java.util.ArrayList;

public class UserImageCommentNextPageViewHolder extends RecyclerView.ViewHolder {
    private TextView tvImageCommentNextPage;
    DownloadUserImageCommentsInterface downloadUserImageCommentsInterface;

    public UserImageCommentNextPageViewHolder(@NonNull View itemView, DownloadUserImageCommentsInterface downloadUserImageCommentsInterface) {
        super(itemView);
    }

    public void onBind(ArrayList<Comment> comments) {
    }
}
