/*
 * Draws one ranking row. It picks the background and text colours from the user's rank and
 * identity, writes the nickname, points and place, and loads the avatar through Glide as a 150 by
 * 150 circle.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.maindata.quizranking.User;
import com.mivivan.settings.Settings;

public class QuizRankingViewHolder extends RecyclerView.ViewHolder {

    private TextView tvUsername, tvPosition,tvPoints;
    private ImageView ivUserAvatar;
    private LinearLayout llUsers;

    public QuizRankingViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View view) {
        tvUsername = view.findViewById(R.id.tvUsername);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvPosition = view.findViewById(R.id.tvPosition);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        llUsers = view.findViewById(R.id.llUsers);
    }


    public void onBind(Context context, User user, int position) {

        // Rank "1" gets the green background whoever the user is. Every branch sets the background
        // and all three text colours, so a recycled row never keeps another user's colours.
        if(user.getRankNumber().equals("1")){
            llUsers.setBackgroundColor(context.getResources().getColor(R.color.user_rank_green));
            tvUsername.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_white_color));

        }else if(user.getUserId().equals(Settings.getUserR(context)) && Integer.parseInt(user.getRankNumber()) <= 100){
            llUsers.setBackgroundColor(context.getResources().getColor(R.color.my_position_blue));
            tvUsername.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_white_color));
        }else {
            // Other rows alternate by rank parity: rank 7 gives 7 % 2 = 1 and the app background
            // colour, while rank 8 gives white.
            if((Integer.parseInt(user.getRankNumber()) % 2) == 1){
                llUsers.setBackgroundColor(context.getResources().getColor(R.color.main_app_bg));
            }else {
                llUsers.setBackgroundColor(context.getResources().getColor(R.color.main_white_color));
            }
            tvUsername.setTextColor(context.getResources().getColor(R.color.main_black_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_black_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_black_color));
        }

        tvUsername.setText(user.getUserNick());
        tvPoints.setText(user.getPoints());
        // The place shown is the list position plus one, not the rank number, so row 0 shows "1".
        tvPosition.setText(String.valueOf(position + 1));

        // The avatar timestamp goes into both the URL query and the cache signature, so a new
        // timestamp makes Glide fetch and cache a fresh image instead of reusing the old one; the
        // placeholder shows in the meantime.
        Glide.with(context).load(user.getAvatarUrl()+"?ts="+user.getAvatarTs())
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.avatar_placeholder).circleCrop()).circleCrop()
                .signature(new ObjectKey(user.getAvatarTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(150,150)
                .into(ivUserAvatar);

    }
}
