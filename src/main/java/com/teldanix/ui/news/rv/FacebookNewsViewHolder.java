/*
 * Binds one news item into a list row: title, first picture loaded with Glide, parsed view,
 * comment and like counts, and a like icon tinted red when the item's id is in the "newsIds" list
 * from MyApplication. The constructor caches the child views, that list and the action callback.
 * onBind fills the row, then installs listeners that capture the bound HomeNews. Like taps need no
 * login and toggle between sending "0" and "1". A tap anywhere on the row reports the item as read
 * only if the silent login check passes.
 */
package com.teldanix.ui.news.rv;

import android.annotation.SuppressLint;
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
import com.qualania.util.Util;
import com.mivivan.network.userAdd.NewsIds;

import java.util.ArrayList;

public class FacebookNewsViewHolder extends RecyclerView.ViewHolder{

    private ImageView ivPicture;
    private TextView tvTitle;
    private RelativeLayout rlPicture;
    private TextView tvNewsCountViews, tvNewsCountComments, tvNewsCountLikes;
    /**
     * Read once in the constructor and never modified here. Its entries decide the red or black
     * icon on bind and whether a tap unlikes or likes. It must be non-null, since size() is called
     * without a check.
     */
    private ArrayList<NewsIds> newsIdsArrayList;
    /**
     * Like count of the bound item. The click listener reads and changes this field on each tap,
     * so repeated taps build on the last value.
     */
    private int newsLikes = 0;


    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    public FacebookNewsViewHolder(View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        super(itemView);
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;

        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        rlPicture = itemView.findViewById(R.id.rlPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);

        newsIdsArrayList  = new ArrayList<>();
        // The cast checks only the ArrayList type, so an element of another type would fail later
        // at getNewsId.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");

    }

    /**
     * Init the view holder with data methods
     */
    @SuppressLint("CheckResult")
    public void onBind(HomeNews homeNews, Context context){

        tvTitle.setText(homeNews.getNewsTitle());

        // get(0) requires at least one picture. The change time is both a ts query and the Glide
        // signature, so a changed time means a new cache entry and a fresh download.
        Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() +
                "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivPicture);

        // An empty string shows 0. Other values must parse as an int or NumberFormatException is
        // thrown, and a null value fails on equals.
        int viewsCount = 0;
        if (!homeNews.getNewsViews().equals("")) {
            viewsCount = Integer.parseInt(homeNews.getNewsViews());
        }
        tvNewsCountViews.setText(String.valueOf(viewsCount));


        int commentsCount = 0;
        if (!homeNews.getNewsComments().equals("")) {
            commentsCount = Integer.parseInt(homeNews.getNewsComments());
        }
        tvNewsCountComments.setText(String.valueOf(commentsCount));

        // The field is reset on each bind, so an empty value shows zero on a recycled holder.
        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // Black is applied on every pass before a match and red at the match, so the icon ends red
        // if any entry matches. For example, with ids [3, 4] and item 3, the first pass tints red
        // and later passes leave it, since the flag is set; no entries gives black.
        boolean isRedColor = false;
        if (newsIdsArrayList.size() > 0) {
            for (int i = 0; i < newsIdsArrayList.size(); i++) {
                if (newsIdsArrayList.get(i).getNewsId().equals(homeNews.getNewsID())) {
                    changeLikeIconColorToRed();
                    isRedColor = true;
                }
                if (!isRedColor) {
                    changeLikeIconColorToBlack();
                }
            }
        } else {
            changeLikeIconColorToBlack();
        }

        tvNewsCountLikes.setText(String.valueOf(newsLikes));

        // Unlike the comment and read paths, no login check guards this. The callback is the field
        // from the constructor, since this onBind takes no action parameter.
        tvNewsCountLikes.setOnClickListener(v -> {
            boolean isRedColorLike = false;
            if (newsIdsArrayList.size() > 0) {
                for (int i = 0; i < newsIdsArrayList.size(); i++) {
                    // Every matching entry subtracts one and sends "0": a count of 8 with one
                    // match shows 7, and two matches would give 6 and two callbacks.
                    if (newsIdsArrayList.get(i).getNewsId().equals(homeNews.getNewsID())){
                        changeLikeIconColorToBlack();
                        newsLikes--;
                        homeNews.setNewsLikes(String.valueOf(newsLikes));
                        tvNewsCountLikes.setText(String.valueOf(newsLikes));
                        galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "0", getAdapterPosition());
                        isRedColorLike = true;
                    }
                }
                // Without a match the tap is a like, so 8 becomes 9 and "1" is sent; the list is
                // left as it was.
                if (!isRedColorLike) {
                    changeLikeIconColorToRed();
                    newsLikes++;
                    homeNews.setNewsLikes(String.valueOf(newsLikes));
                    tvNewsCountLikes.setText(String.valueOf(newsLikes));
                    galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
                }
            } else {
                changeLikeIconColorToRed();
                newsLikes++;
                homeNews.setNewsLikes(String.valueOf(newsLikes));
                tvNewsCountLikes.setText(String.valueOf(newsLikes));
                galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "1", getAdapterPosition());
            }

        });

        // The empty string and null are passed on unchanged, along with the position read at tap
        // time.
        tvNewsCountComments.setOnClickListener(v -> {
            galleryAndNewsItemsActions.onCommentButtonClick(homeNews.getNewsID(), getAdapterPosition(), "", null);
        });

        // The whole row is the target here, not just the picture.
        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()){
                galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
            }
        });

    }



    /**
     * mutate() keeps the tint on this view's own drawable copy, so other views using the icon are
     * not affected. This reads the left, top, right and bottom drawables.
     */
    private void changeLikeIconColorToBlack(){
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.main_black_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Red counterpart, applied to the start, top, end and bottom drawables.
     */
    private void changeLikeIconColorToRed(){
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.red_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

}
