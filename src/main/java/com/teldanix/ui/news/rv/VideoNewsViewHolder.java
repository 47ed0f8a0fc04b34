/*
 * Shows one news row with the first picture, plain view, comment and like counts, and a like icon
 * tinted by whether the item's id is in a list of news ids kept by MyApplication under "newsIds".
 * onBind fills the views, tints the icon and sets three listeners. Tapping the like count flips
 * the local count and the item's likes string and reports "1" or "0" through onLikeButtonClick,
 * tapping the comment count calls onCommentButtonClick, and tapping the picture calls onNewsRead.
 * The tint helpers color the compound drawables of the like count view.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.mivivan.network.userAdd.NewsIds;

import java.util.ArrayList;

public class VideoNewsViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private ImageView ivPicture;
    private RelativeLayout rlPicture;
    private TextView tvNewsCountViews;
    private TextView tvNewsCountComments;
    private TextView tvNewsCountLikes;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    /**
     * Taken from MyApplication under "newsIds" by an unchecked cast in the constructor, replacing
     * the empty list made just before. onBind and the like listener read this same object each
     * time, so later changes to it show on the next bind or click.
     */
    private ArrayList<NewsIds> newsIdsArrayList;
    /**
     * This field stays alive across recycling, as in RssNewsViewHolder, so onBind sets it for
     * every item, using 0 for an empty like count.
     */
    private int newsLikes = 0;

    public VideoNewsViewHolder(@NonNull View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        super(itemView);
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        rlPicture = itemView.findViewById(R.id.rlPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);
        newsIdsArrayList = new ArrayList<>();
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
    }

    /**
     * The galleryAndNewsItemsActions parameter shadows the field, so every listener set below
     * calls the object passed to this bind, not the one given to the constructor.
     */
    public void onBind(HomeNews homeNews, Context context, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        tvTitle.setText(homeNews.getNewsTitle());
        // An item with no pictures clears the image instead of loading index 0.
        if (homeNews.getHomePictures().getPictures().isEmpty()) {
            Glide.with(context).clear(ivPicture);
        } else {
            Glide.with(context)
                    .load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                    .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPicture);
        }
        // Counts are shown as plain integers; an empty string shows 0, and a non-numeric one makes
        // parseInt throw.
        int countViews = !homeNews.getNewsViews().equals("") ? Integer.parseInt(homeNews.getNewsViews()) : 0;
        tvNewsCountViews.setText(String.valueOf(countViews));
        int countComments = !homeNews.getNewsComments().equals("") ? Integer.parseInt(homeNews.getNewsComments()) : 0;
        tvNewsCountComments.setText(String.valueOf(countComments));
        newsLikes = !homeNews.getNewsLikes().equals("") ? Integer.parseInt(homeNews.getNewsLikes()) : 0;
        boolean liked = false;
        // Ends red when any entry matches the item's id and black otherwise. Entries before the
        // first match set black and later ones change nothing: with ids [A, B] and item B, j=0
        // sets black and j=1 sets red.
        if (newsIdsArrayList.size() > 0) {
            for (int j = 0; j < newsIdsArrayList.size(); j++) {
                if (newsIdsArrayList.get(j).getNewsId().equals(homeNews.getNewsID())) {
                    changeLikeIconColorToRed();
                    liked = true;
                }
                if (!liked) {
                    changeLikeIconColorToBlack();
                }
            }
        } else {
            changeLikeIconColorToBlack();
        }
        tvNewsCountLikes.setText(String.valueOf(newsLikes));
        // A click toggles by the same membership test: with 4 likes and the id absent, the count
        // becomes 5 and "1" is sent; with the id present, it becomes 3 and "0" is sent. The
        // homeNews likes string is updated too, but newsIdsArrayList is not changed here.
        tvNewsCountLikes.setOnClickListener(view -> {
            boolean liked1 = false;
            if (newsIdsArrayList.size() > 0) {
                for (int j = 0; j < newsIdsArrayList.size(); j++) {
                    if (newsIdsArrayList.get(j).getNewsId().equals(homeNews.getNewsID())) {
                        changeLikeIconColorToBlack();
                        liked1 = true;
                        homeNews.setNewsLikes(String.valueOf(--newsLikes));
                        tvNewsCountLikes.setText(String.valueOf(newsLikes));
                        galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "0", getAdapterPosition());
                    }
                }
                if (!liked1) {
                    changeLikeIconColorToRed();
                    homeNews.setNewsLikes(String.valueOf(++newsLikes));
                    tvNewsCountLikes.setText(String.valueOf(newsLikes));
                    galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
                }
            } else {
                changeLikeIconColorToRed();
                homeNews.setNewsLikes(String.valueOf(++newsLikes));
                tvNewsCountLikes.setText(String.valueOf(newsLikes));
                galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
            }
        });
        tvNewsCountComments.setOnClickListener(view -> {
            // Comment clicks pass an empty string and null along with the id and position.
            galleryAndNewsItemsActions.onCommentButtonClick(homeNews.getNewsID(), getAdapterPosition(), "", null);
        });
        rlPicture.setOnClickListener(view -> {
            // The read event is reported only when the AppUtil check returns true.
            if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()) {
                galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
            }
        });
    }

    /**
     * mutate() gives this view its own drawable state, so the filter does not tint other views
     * that share the same drawable; SRC_IN paints the icon's shape in the color.
     */
    private void changeLikeIconColorToBlack() {
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(),
                        R.color.main_black_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    private void changeLikeIconColorToRed() {
        // Red reads the relative (start, top, end, bottom) drawables, while black reads the
        // absolute (left, top, right, bottom) ones.
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(),
                        R.color.red_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
