/*
 * Binds one comment row: the nickname, the text, a date-time formatted by DateConvertUtil, and an
 * avatar loaded with Glide. Unapproved comments are drawn half-transparent with an approval notice
 * whose text comes from AppUtil.getTerm. Approved comments are fully opaque and the notice is
 * hidden. The views are looked up once in the constructor and reused on every bind, so each bind
 * sets visibility and alpha in both branches to clear any state left from the previous comment.
 */
package com.teldanix.ui.comments.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.util.DateConvertUtil;

import java.util.ArrayList;

public class CommentsViewHolder extends RecyclerView.ViewHolder {
    private TextView tvUserNick,tvCommentValue,tvCommentDateTime,tvApprove;
    private LinearLayout llComments;
    private ImageView ivAvatar;
    public CommentsViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }
    private void initViews(View view){
        tvUserNick=view.findViewById(R.id.tvUserNick);
        tvCommentValue=view.findViewById(R.id.tvCommentValue);
        tvCommentDateTime=view.findViewById(R.id.tvCommentDateTime);
        llComments=view.findViewById(R.id.llComments);
        ivAvatar=view.findViewById(R.id.ivAvatar);
        tvApprove=view.findViewById(R.id.tvApprove);
    }

    public void onBind(ArrayList<Comment> commentArrayList, int position, Context context) {

        // An empty list hides the whole row container rather than reading the item at position.
        if(commentArrayList.size()>0){
            Comment comment=commentArrayList.get(position);
            llComments.setVisibility(View.VISIBLE);

            // Only the exact string "1" counts as approved; any other value takes the dimmed
            // branch. Both branches set alpha and notice visibility because the holder may be
            // recycled from a row in the other state.
            if(comment.getApproved().equals("1")){
                llComments.setAlpha(1f);
                tvApprove.setVisibility(View.GONE);
            }
            else {
                llComments.setAlpha(0.5f);
                tvApprove.setText(AppUtil.getTerm("approve_comment"));
                tvApprove.setVisibility(View.VISIBLE);
            }

            tvUserNick.setText(comment.getUserNick());
            tvCommentValue.setText(comment.getComment());
            String dateTime= DateConvertUtil.conDateWithTimeZoneToDateTime(context,comment.getDatetime());
            tvCommentDateTime.setText(dateTime);

            setAvatarImage(context,comment);

        }else{
            llComments.setVisibility(View.GONE);
        }


    }

    /**
     * An empty URL loads the bundled placeholder drawable directly. Otherwise the avatar timestamp
     * is both appended as a ts query parameter and used as the Glide signature. A new timestamp
     * therefore gives a new cache key and forces a fresh load, while an unchanged one reuses the
     * cached 150 by 150 circle-cropped image. The placeholder shows while loading and on error.
     */
    private void setAvatarImage(Context context, Comment comment) {
        if(comment.getAvatarUrl().equals("")){
            Glide.with(context).load(R.drawable.avatar_placeholder).centerCrop().override(150,150).into(ivAvatar);
        }
        else {
            Glide.with(context)
                    .load(comment.getAvatarUrl()+"?ts="+comment.getAvatarTs())
                    .error(R.drawable.avatar_placeholder)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                    .apply(new RequestOptions().placeholder(R.drawable.avatar_placeholder).circleCrop()).circleCrop()
                    .signature(new ObjectKey(comment.getAvatarTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(150,150)
                    .into(ivAvatar);
        }
    }
}
