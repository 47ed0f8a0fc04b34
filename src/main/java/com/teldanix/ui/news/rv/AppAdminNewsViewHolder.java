/*
 * Binds one news item into a list row, showing the title, the first picture via Glide, the view,
 * comment and like counts, and a like icon tinted red or black. The icon is red when the item's id
 * is in the list MyApplication returns for "newsIds". The constructor looks up the child views and
 * reads that list once. onBind fills the row and installs listeners that capture the bound
 * HomeNews. Like taps change the newsLikes field, write it back into the item, and report "1" or
 * "0" through GalleryAndNewsItemsActions with the adapter position read at tap time.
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

/**
 * Class to bind news data fetched from the API for a RecyclerView
 */
public class AppAdminNewsViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivPicture;
    private TextView tvTitle;
    private RelativeLayout rlPicture;
    private TextView tvNewsCountViews, tvNewsCountComments, tvNewsCountLikes;
    /**
     * Read in the constructor and never modified in this class. Its entries decide the icon color
     * on bind and whether a tap unlikes or likes. It must be non-null, since size() is called on
     * it without a check.
     */
    private ArrayList<NewsIds> newsIdsArrayList;
    /**
     * Like count of the item bound last. It is a field so the click listener can keep changing it
     * across taps without parsing HomeNews again.
     */
    private int newsLikes = 0;


    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    public AppAdminNewsViewHolder(View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        super(itemView);
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;

        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        rlPicture = itemView.findViewById(R.id.rlPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);

        newsIdsArrayList = new ArrayList<>();
        // Only the ArrayList type is checked at runtime, not the element type, so a wrongly typed
        // element would fail later when getNewsId is called on it.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");

    }

    /**
     * Init the view holder with data methods
     */
    @SuppressLint("CheckResult")
    public void onBind(HomeNews homeNews, Context context, GalleryAndNewsItemsActions galleryAndNewsItemsActions) {

        tvTitle.setText(homeNews.getNewsTitle());

        // Only the first picture is used, and the list must hold at least one or get(0) throws.
        // The change time is appended as a ts query and also used as the Glide signature, so a new
        // change time gives a new cache key and the picture is fetched again. RESOURCE keeps the
        // decoded result on disk.
        Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() +
                "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivPicture);

        // An empty string counts as zero, so "12" shows 12 and "" shows 0. Any other value must be
        // a plain integer or parseInt throws NumberFormatException, and a null value fails on
        // equals.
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

        // newsLikes is a field that is reset here. An empty value shows 0.
        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // Every entry is checked. Black is applied on each pass until a match is seen, then red,
        // so the final color is red exactly when some entry has this item's id. For example, with
        // ids [7, 9] and item 9, the first pass tints black and the second red; an empty list goes
        // straight to black.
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

        // The listener reads the list and newsLikes at tap time and is replaced on each bind, so a
        // recycled holder acts only on its latest item. Nothing happens unless the login check
        // with popup returns true.
        tvNewsCountLikes.setOnClickListener(v -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                boolean isRedColorLike = false;
                if (newsIdsArrayList.size() > 0) {
                    for (int i = 0; i < newsIdsArrayList.size(); i++) {
                        // Each matching entry lowers the count by one and sends "0", so a count of
                        // 5 with one match becomes 4. If the id occurs twice, the count drops by
                        // two and the callback fires twice.
                        if (newsIdsArrayList.get(i).getNewsId().equals(homeNews.getNewsID())) {
                            changeLikeIconColorToBlack();
                            newsLikes--;
                            homeNews.setNewsLikes(String.valueOf(newsLikes));
                            tvNewsCountLikes.setText(String.valueOf(newsLikes));
                            galleryAndNewsItemsActions.onLikeButtonClick(homeNews.getNewsType(), homeNews.getNewsID(), "0", getAdapterPosition());
                            isRedColorLike = true;
                        }
                    }
                    // No entry matched, so the tap counts as a like: 5 becomes 6 and "1" is sent.
                    // The list itself is not changed here.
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
            }
        });

        // These listeners call the onBind argument, not the field set in the constructor. Comment
        // taps need no login check.
        tvNewsCountComments.setOnClickListener(v -> {
            galleryAndNewsItemsActions.onCommentButtonClick(homeNews.getNewsID(), getAdapterPosition(), "", null);
        });

        // Util.handleMultipleClicks runs on every tap; onNewsRead is called only when the login
        // check without popup passes.
        ivPicture.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()){
                galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
            }
        });

    }



    /**
     * mutate() gives this view its own drawable state, so the filter does not tint other views
     * sharing the icon. SRC_IN keeps the icon's shape and swaps its color. This reads the left,
     * top, right and bottom drawables.
     */
    private void changeLikeIconColorToBlack() {
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.main_black_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Same tinting in red, but over the start, top, end and bottom drawables from
     * getCompoundDrawablesRelative.
     */
    private void changeLikeIconColorToRed() {
        Drawable[] drawables = tvNewsCountLikes.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvNewsCountLikes.getContext(), R.color.red_color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

}
