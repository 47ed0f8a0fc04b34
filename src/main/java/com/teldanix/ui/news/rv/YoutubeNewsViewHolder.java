/*
 * Binds a video-type news item into a card: a picture with rounded top corners and a placeholder,
 * formatted view, comment and like counts, the like icon, a local date and the title.
 * GalleryAndNewsUtil checks the like state on bind and handles like taps. Both the comments area
 * and the card itself open NewsDetailsDialogFragment through the fragment manager passed to the
 * constructor. The dialog is given the item as JSON, a flag for showing comments and the row's
 * adapter position. A read is then reported for logged-in users.
 */
package com.teldanix.ui.news.rv;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.NewsIds;

import java.util.ArrayList;

public class YoutubeNewsViewHolder extends RecyclerView.ViewHolder {

    private FragmentManager fragmentManager;

    private TextView tvTitle;
    private ImageView ivPicture;
    private RelativeLayout rlPicture;
    private TextView tvNewsCountViews;
    private TextView tvNewsCountComments;
    private TextView tvNewsCountLikes;
    private ImageView ivShareNews;
    private LinearLayout llLikes;
    private LinearLayout llComments;
    private ImageView ivLike;
    private TextView tvDate;
    private TextView tvNewsdescription;

    GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private int newsLikes = 0;

    private ArrayList<NewsIds> newsIdsArrayList;

    public YoutubeNewsViewHolder(View itemView, GalleryAndNewsItemsActions actions, FragmentManager fragmentManager) {
        super(itemView);

        this.galleryAndNewsItemsActions = actions;
        this.fragmentManager = fragmentManager;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        rlPicture = itemView.findViewById(R.id.rlPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);
        ivShareNews = itemView.findViewById(R.id.ivShareNews);
        llLikes = itemView.findViewById(R.id.llLikes);
        llComments = itemView.findViewById(R.id.llComments);
        ivLike = itemView.findViewById(R.id.ivLike);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvNewsdescription = itemView.findViewById(R.id.tvNewsDescription);

        newsIdsArrayList = new ArrayList<>();
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
    }

    public void onBind(HomeNews homeNews, ArrayList<HomeNews> homeNewsArrayList, Context context) {
        // Hidden on every bind, so a recycled card never shows a description.
        tvNewsdescription.setVisibility(View.GONE);
        // Clipping to an outline needs API 21; on older devices the picture keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivPicture.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Rounded top corners; the bottom ones are pushed outside the view
                    int borderRadius = 20;
                    // Example: a view 300 px tall gets a rectangle 320 px tall with radius 20, so
                    // the bottom curves fall 20 px below the visible area.
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + borderRadius), borderRadius);
                }
            });
            ivPicture.setClipToOutline(true);
        }

        if (homeNews.getHomePictures().getPictures().size() > 0) {
            Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()).
                    placeholder(R.drawable.news_placeholder).
                    signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())).
                    centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPicture);
        } else {
            // Loading the placeholder through Glide, not by setting it directly, replaces any
            // request still pending on this recycled ImageView.
            Glide.with(context).load(R.drawable.news_placeholder).into(ivPicture);
        }

        // When the value is empty, this text view is not set on this bind.
        if (!homeNews.getNewsViews().equals("")) {
            tvNewsCountViews.setText(Util.formaCounts(homeNews.getNewsViews()));
        }

        if (!homeNews.getNewsComments().equals("")) {
            tvNewsCountComments.setText(Util.formaCounts(homeNews.getNewsComments()));
        }

        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // If checkNewsLikes returns true while the parsed count is zero, one is shown instead (0
        // becomes "1"); every other case shows the parsed count.
        if (GalleryAndNewsUtil.checkNewsLikes(homeNews, context, ivLike)) {
            if (newsLikes == 0) {
                tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
            } else {
                tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
            }
        } else {
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
        }

        llLikes.setOnClickListener(v -> {
            // Taps do nothing unless this check passes; the like itself is handled by likeNews
            // with the position taken at tap time.
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                GalleryAndNewsUtil.likeNews(homeNews, ivLike, context, galleryAndNewsItemsActions, getAdapterPosition());
            }
        });

        llComments.setOnClickListener(v -> {
            openNewsDetails(homeNews, galleryAndNewsItemsActions, true, context);
        });

        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            openNewsDetails(homeNews, galleryAndNewsItemsActions, false, context);
        });
        // The stored UTC date and time are joined into one "yyyy-MM-dd HH:mm:ss" string and
        // converted to local time in the "dd.MM.yyyy." form.
        String dateInRightFormat = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", homeNews.getNewsDate() + " " + homeNews.getNewsTime());
        tvDate.setText(dateInRightFormat);

        tvTitle.setText(homeNews.getNewsTitle());
    }

    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions actions, boolean wannaSeeComments, Context context) {
        NewsDetailsDialogFragment fragment = NewsDetailsDialogFragment.newInstance(actions);
        // The dialog receives a JSON string built from the item, not the HomeNews object itself.
        String homeNewsJson = new Gson().toJson(homeNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", homeNewsJson);
        bundle.putBoolean("showComments", wannaSeeComments);
        // The position is read when the dialog opens, so it matches the row's current place in the
        // adapter.
        bundle.putInt("adapterPosition", getAdapterPosition());
        fragment.setArguments(bundle);
        fragment.setEnterTransition(new Fade());
        fragment.show(fragmentManager, null);

        // The read is reported after the dialog is shown, from both the comments tap and the card
        // tap, and only when this check passes.
        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()) {
            actions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
        }
    }
}
