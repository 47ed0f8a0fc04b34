/*
 * Binds one news item into a list row: its title, its first picture, its view, comment and like
 * counts, and the tint of the like icon. Which items the user has liked comes from a list of news
 * IDs that the constructor reads once from the application-wide store. A tap on the like count
 * compares the item ID with that list. It then removes or adds a like, writes the new count back
 * into the item and reports it to the actions callback. Comment taps, and picture taps from a
 * logged-in user, go to the same callback. The listeners are set in onBind, so each bind replaces
 * the previous item's handlers.
 */
package com.teldanix.ui.news.rv;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.mivivan.network.userAdd.NewsIds;

import java.util.ArrayList;

public class WebAdminNewsViewHolder extends RecyclerView.ViewHolder {
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    private TextView tvTitle;
    private ImageView ivPicture;
    private RelativeLayout rlPicture;

    private TextView tvNewsCountViews;
    private TextView tvNewsCountComments;
    private TextView tvNewsCountLikes;
    /**
     * Kept on the holder, not per bind. Reset to zero on each bind before the item's like string
     * is read.
     */
    private int newsLikes = 0;

    /**
     * Filled once when the holder is created, not on each bind, and read by both the bind-time
     * tint and the like click handler.
     */
    private ArrayList<NewsIds> newsIdsArrayList;

    public WebAdminNewsViewHolder(View itemView, GalleryAndNewsItemsActions actions) {
        super(itemView);

        this.galleryAndNewsItemsActions = actions;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        rlPicture = itemView.findViewById(R.id.rlPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);

        newsIdsArrayList = new ArrayList<>();
        // The cast assumes the store holds an ArrayList of NewsIds under this key; the empty list
        // made just above is replaced at once.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
    }

    public void onBind(HomeNews homeNews, Context context, GalleryAndNewsItemsActions actions){
        tvTitle.setText(homeNews.getNewsTitle());

        // The change time is put in both the URL and the cache signature, so a replaced picture
        // gets a new cache key. Only the first picture is read; an item with no pictures shows
        // none.
        if (!homeNews.getHomePictures().getPictures().isEmpty()) {
            Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                    .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPicture);
        } else {
            Glide.with(context).clear(ivPicture);
        }

        // An empty string counts as zero; any other non-numeric text makes parseInt throw
        // NumberFormatException.
        int newsVievs = 0;
        if (!homeNews.getNewsViews().equals("")) {
            newsVievs = Integer.parseInt(homeNews.getNewsViews());
        }
        tvNewsCountViews.setText(String.valueOf(newsVievs));

        int newsComments = 0;
        if (!homeNews.getNewsComments().equals("")) {
            newsComments = Integer.parseInt(homeNews.getNewsComments());
        }
        tvNewsCountComments.setText(String.valueOf(newsComments));

        // A field rather than a local because the like click listener adds to or subtracts from it
        // after bind returns.
        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // The icon ends red when any entry matches the item ID. Example with IDs [5, 7] and item
        // 7: entry 5 sets black, then entry 7 sets red and raises the flag. With item 5, entry 5
        // sets red first, and the flag then stops entry 7 from turning it black.
        if (newsIdsArrayList.size() > 0) {
            boolean newsHasLikeFromUser = false;
            for (int i = 0; i < newsIdsArrayList.size(); i++) {
                if (newsIdsArrayList.get(i).getNewsId().equals(homeNews.getNewsID())) {
                    changeLikeIconColorToRed();
                    newsHasLikeFromUser = true;
                }
                if (!newsHasLikeFromUser) {
                    changeLikeIconColorToBlack();
                }
            }
        } else {
            // An empty list means no liked items, so the icon is always black here.
            changeLikeIconColorToBlack();
        }
        tvNewsCountLikes.setText(String.valueOf(newsLikes));

        // Toggles the like. If the item ID is in the list, the count drops by one and "0" is sent;
        // otherwise it rises by one and "1" is sent, e.g. 3 becomes 4. This listener never changes
        // newsIdsArrayList, so the branch depends only on what that list holds when tapped.
        tvNewsCountLikes.setOnClickListener(v -> {
            if (newsIdsArrayList.size() > 0) {
                boolean newsHasLikeFromUser = false;
                for (int i = 0; i < newsIdsArrayList.size(); i++) {
                    if (newsIdsArrayList.get(i).getNewsId().equals(homeNews.getNewsID())) {
                        //Remove like
                        changeLikeIconColorToBlack();

                        newsLikes = newsLikes - 1;
                        // Writing the count back into the item means a later bind of the same
                        // object rereads the changed value through getNewsLikes.
                        homeNews.setNewsLikes(String.valueOf(newsLikes));
                        tvNewsCountLikes.setText(String.valueOf(newsLikes));
                        // getAdapterPosition is read when the tap happens, not at bind time, so it
                        // reflects where the row is now.
                        actions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "0", getAdapterPosition());
                        newsHasLikeFromUser = true;
                    }
                }
                if (!newsHasLikeFromUser) {
                    //Add like
                    changeLikeIconColorToRed();

                    newsLikes = newsLikes + 1;
                    homeNews.setNewsLikes(String.valueOf(newsLikes));
                    tvNewsCountLikes.setText(String.valueOf(newsLikes));
                    actions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
                }
            } else {
                //Add like
                changeLikeIconColorToRed();

                newsLikes = newsLikes + 1;
                homeNews.setNewsLikes(String.valueOf(newsLikes));
                tvNewsCountLikes.setText(String.valueOf(newsLikes));
                actions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
            }
        });

        tvNewsCountComments.setOnClickListener(v -> {
            actions.onCommentButtonClick(homeNews.getNewsID(), getAdapterPosition(), "", null);
        });

        rlPicture.setOnClickListener(v -> {
            // Picture taps report a read only when this check passes; otherwise nothing happens.
            if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()) {
                actions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
            }
        });
    }

    private void changeLikeIconColorToBlack() {
        for (Drawable drawable : tvNewsCountLikes.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the tint does not reach other
                // views sharing the same resource; SRC_IN keeps the icon's shape and replaces its
                // colour.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.main_black_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    private void changeLikeIconColorToRed() {
        for (Drawable drawable : tvNewsCountLikes.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.red_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
