/*
 * Shows a list of Comment objects in a RecyclerView and picks one of two row layouts for each item
 * from the comment's own view type value. Value 0 gives a regular comment row bound by
 * CommentsViewHolder, and value 1 gives a more-comments row built by MoreCommentsViewHolder with
 * the download interface passed in. getItemViewType drives both onCreateViewHolder and
 * onBindViewHolder, so the cast in each bind branch matches the holder created for that type. The
 * list is held by reference and replaced through the update methods, each of which sends a
 * different RecyclerView change notification.
 */
package com.teldanix.ui.comments.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are compared directly with Comment.getView_type(), so they also serve as the
     * row type ids that RecyclerView passes back to onCreateViewHolder.
     */
    private static final int INITIAL_COMMENTS=0;
    private static final int NEXT=1;
    private ArrayList<Comment> commentArrayList;
    private Context context;
    private LayoutInflater layoutInflater;
    private DownloadUserImageCommentsInterface downloadUserImageCommentsInterface;

    public CommentsAdapter(ArrayList<Comment> commentArrayList, Context context, DownloadUserImageCommentsInterface downloadUserImageCommentsInterface) {
        this.commentArrayList = commentArrayList;
        this.context = context;
        this.downloadUserImageCommentsInterface=downloadUserImageCommentsInterface;
        layoutInflater= LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case INITIAL_COMMENTS:
                return new CommentsViewHolder(layoutInflater.inflate(R.layout.comment_item, parent, false));
            case NEXT:
                return new MoreCommentsViewHolder(layoutInflater.inflate(R.layout.more_comments_item, parent, false),downloadUserImageCommentsInterface);
        }
        return new CommentsViewHolder(layoutInflater.inflate(INITIAL_COMMENTS, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the type again from the comment at this position, so each cast below matches the
        // holder that onCreateViewHolder built for it.
        int viewType=getItemViewType(position);
        switch (viewType){
            case INITIAL_COMMENTS:
                ((CommentsViewHolder)holder).onBind(commentArrayList,position,context);
                break;
            case NEXT:
                ((MoreCommentsViewHolder)holder).onBind(commentArrayList);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (commentArrayList.get(position).getView_type()){
            case INITIAL_COMMENTS:
                return INITIAL_COMMENTS;
            case NEXT:
                return NEXT;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return commentArrayList.size();
    }

    /**
     * Swaps in a new list and redraws every row; use this when the change is not a single
     * insertion.
     */
    public void updateComment(ArrayList<Comment> commentArrayList) {
        this.commentArrayList = commentArrayList;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list and announces one new row at position, so the caller must pass a list
     * that already holds the new comment at that index.
     */
    public void updateInsertedComment(ArrayList<Comment> commentArrayList, int position) {
        this.commentArrayList = commentArrayList;
        notifyItemInserted(position);
    }

    /**
     * When operation is "0", the row at dataCount is removed before commentSize rows are inserted
     * from that index. For example, dataCount 10 and commentSize 5 remove row 10 and insert rows
     * 10 to 14. Any other operation only inserts. The list is not replaced here, so the list this
     * adapter holds must already contain the change.
     */
    public void updateComments(int dataCount,int commentSize,String operation) {
        if(operation.equals("0")){
            notifyItemRemoved(dataCount);
        }
        notifyItemRangeInserted(dataCount,commentSize);
    }


}
