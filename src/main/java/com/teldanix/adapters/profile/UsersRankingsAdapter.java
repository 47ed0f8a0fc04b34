/*
 * Shows a ranking list where each row has the user's rank number, avatar, nickname, score and a
 * reward icon chosen by the screen name passed in. Rows are styled by position. The first row gets
 * a fixed highlight color, later rows alternate between two backgrounds, and the later row whose
 * rank number matches the current user's gets a second highlight color. All data comes from the
 * list and the single current-user record given at construction, and both are read without
 * copying.
 */
package com.teldanix.adapters.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.qualania.network.profile.RankUser;
import com.qualania.network.profile.RankUserUnique;
import com.teldanix.adapters.general.Holder;

import java.util.ArrayList;

public class UsersRankingsAdapter extends RecyclerView.Adapter<Holder>{
    private Context                 context;
    private ArrayList<RankUser>     rankUsers;
    /**
     * The current user's entry. Its rank number is compared against every row after the first, so
     * it must not be null when the list has more than one row.
     */
    private RankUserUnique          rankUser;
    /**
     * Compared with "global_rank" to pick the reward icon. The constructor stores the argument as
     * given, and equals is called on it, so it must not be null.
     */
    private String                  screen = "";

    public UsersRankingsAdapter(Context context, ArrayList<RankUser> rankUsers, RankUserUnique rankUser, String screen ) {
        this.context            = context;
        this.rankUsers          = rankUsers;
        this.rankUser           = rankUser;
        this.screen             = screen;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ranking_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View rowView = holder.itemView;
        TextView numberTxt                  = rowView.findViewById(R.id.number);
        ImageView avatar                    = rowView.findViewById(R.id.avatar_placeholder);
        TextView userTxt                    = rowView.findViewById(R.id.change_avatar_txt);
        TextView pointsTxt                  = rowView.findViewById(R.id.points);
        ImageView rankTypeReward            = rowView.findViewById(R.id.rankTypeReward);

        // The avatar timestamp is appended to the URL as a ts query and also used as the cache
        // signature, so a new timestamp bypasses earlier cached images. The override call limits
        // the decoded image to 150 by 150 pixels.
        Glide.with(context).load(rankUsers.get(position).getAvatarUrl() + "?ts=" + rankUsers.get(position).getAvatarTs()).transition(DrawableTransitionOptions. withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(rankUsers.get(position).getAvatarTs())).circleCrop().placeholder(R.drawable.avatar_placeholder)
                .signature(new ObjectKey(rankUsers.get(position).getAvatarTs())).error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(150,150)
                .into(avatar);

           // "global_rank" shows the points icon, and any other screen shows the coin icon; both
           // are loaded through Glide.
           if(screen.equals("global_rank")){
               Glide.with(context).load(R.drawable.points_icon).into(rankTypeReward);
           }else{
               Glide.with(context).load(R.drawable.coin).into(rankTypeReward);
           }
           numberTxt.setText(rankUsers.get(position).getRn());
           userTxt.setText(rankUsers.get(position).getUserNick());
           pointsTxt.setText(rankUsers.get(position).getPoints());

           // Default styling applied to every row before the position checks below adjust it.
           rowView.setBackgroundColor(Color.parseColor("#0FBA20"));
           numberTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
           userTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
           pointsTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));

            if (position == 0){
                rowView.setBackgroundColor(Color.parseColor("#0FBA20"));
                numberTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
                userTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
                pointsTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
            }else{
                // Alternation counts from the list start, so position 1 gets the app background
                // and position 2 gets white.
                if( (position%2) == 0){
                    rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
                }else{
                    rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_app_bg));
                }

                // highlight the current user's own row
                if (rankUsers.get(position).getRn().equals(rankUser.getRn())){
                    rowView.setBackgroundColor(Color.parseColor("#156DBE"));
                    numberTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
                    userTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
                    pointsTxt.setTextColor(ContextCompat.getColor(context,R.color.main_white_color));
                }else{
                    numberTxt.setTextColor(ContextCompat.getColor(context,R.color.main_black_color));
                    userTxt.setTextColor(ContextCompat.getColor(context,R.color.main_black_color));
                    pointsTxt.setTextColor(ContextCompat.getColor(context,R.color.main_black_color));
                }
        }
    }

    @Override
    public int getItemCount() {
        return rankUsers.size();
    }
}
