/*
 * Renders one ranking row: it first chooses the background and text colours, then fills position,
 * points and nickname, then loads a circular avatar through Glide. The leader (rank "1") gets
 * green with white text. A row whose user id matches Settings.getUserR within the first 100 ranks
 * gets blue. All other rows alternate between two backgrounds by rank parity.
 */
package com.teldanix.ui.betting.rv;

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
import com.qualania.network.onrequest.betting.User;
import com.mivivan.settings.Settings;

public class FantasyRankingViewHolder extends RecyclerView.ViewHolder {

    private TextView tvPosition;
    private TextView tvUsername;
    private TextView tvPoints;
    private ImageView ivUserAvatar;
    private LinearLayout llUsers;

    public FantasyRankingViewHolder(@NonNull View itemView) {
        super(itemView);

        initViews(itemView);
    }

    private void initViews(View view) {
        tvPosition = view.findViewById(R.id.tvPosition);
        tvUsername = view.findViewById(R.id.tvUsername);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        llUsers = view.findViewById(R.id.llUsers);
    }

    public void onBind(User user, Context context) {

        // Rank is compared as text, so only exactly "1" turns green; this branch wins even when
        // the leader is the matching user.
        if (user.getRn().equals("1")) { // for first
            llUsers.setBackgroundColor(context.getResources().getColor(R.color.user_rank_green));

            tvUsername.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_white_color));
        } else if (user.getUserId().equals(Settings.getUserR(context)) && Integer.parseInt(user.getRn()) <= 100) {
            llUsers.setBackgroundColor(context.getResources().getColor(R.color.my_position_blue));

            tvUsername.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_white_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_white_color));
        } else {
            // Rank 3 gives 3 % 2 == 1 and the main_app_bg background; rank 4 gives white. Each
            // branch sets all three text colours because holders are recycled, and a row last
            // drawn green would otherwise keep its white text.
            if (Integer.parseInt(user.getRn()) % 2 == 1) {
                //odd
                llUsers.setBackgroundColor(context.getResources().getColor(R.color.main_app_bg));
            } else {
                llUsers.setBackgroundColor(context.getResources().getColor(R.color.main_white_color));
            }

            tvUsername.setTextColor(context.getResources().getColor(R.color.main_black_color));
            tvPosition.setTextColor(context.getResources().getColor(R.color.main_black_color));
            tvPoints.setTextColor(context.getResources().getColor(R.color.main_black_color));
        }

        // A rank of "7" is shown as "7.".
        tvPosition.setText(user.getRn() + ".");
        tvPoints.setText(user.getPoints());
        tvUsername.setText(user.getUserNick());

        // The avatar timestamp is both appended to the URL and used as the cache signature, so a
        // new timestamp bypasses the cached image. RESOURCE caching keeps the decoded,
        // circle-cropped 150×150 result, and the placeholder shows until loading finishes.
        Glide.with(context)
                .load(user.getAvatarUrl() + "?ts=" + user.getAvatarTs())
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.avatar_placeholder).circleCrop())
                .signature(new ObjectKey(user.getAvatarTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(150, 150)
                .into(ivUserAvatar);
    }
}
