/*
 * Shows one news row with a picture, view, comment and like counts, a date and a title, and opens
 * a details dialog on click. onBind fills the views for the item it is given and sets the like,
 * row and comments listeners. The row and comments listeners go through openNewsDetails, which
 * serializes the item with Gson into a Bundle and shows NewsDetailsDialogFragment with the
 * FragmentManager given to the constructor. Liking is handed to GalleryAndNewsUtil along with the
 * actions callback.
 */
package com.teldanix.ui.news.rv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

public class RssNewsViewHolder extends RecyclerView.ViewHolder {
    private FragmentManager fragmentManager;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    /**
     * Reset to 0 on each bind before parsing, so a recycled holder never carries the previous
     * item's count into the like text.
     */
    private int newsLikes = 0;
    private TextView tvTitle;
    private ImageView ivPicture;
    private TextView tvNewsCountViews;
    private TextView tvNewsCountComments;
    private TextView tvNewsCountLikes;
    private TextView tvDate;
    private LinearLayout llComments;
    private ImageView ivLike;
    private LinearLayout llLikes;

    public RssNewsViewHolder(@NonNull View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions, FragmentManager fragmentManager) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivPicture = itemView.findViewById(R.id.ivPicture);
        tvNewsCountViews = itemView.findViewById(R.id.tvCountViews);
        tvNewsCountComments = itemView.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = itemView.findViewById(R.id.tvCountLikes);
        tvDate = itemView.findViewById(R.id.tvDate);
        llComments = itemView.findViewById(R.id.llComments);
        ivLike = itemView.findViewById(R.id.ivLike);
        llLikes = itemView.findViewById(R.id.llLikes);
    }

    public void onBind(HomeNews homeNews, Context context) {
        // The second picture is shown when there is one; otherwise the placeholder is loaded.
        if (homeNews.getHomePictures().getPictures().size() > 1) {
            // The change time is both appended as a ?ts= query and used as the cache signature, so
            // a new change time for the same URL loads a fresh image instead of the cached one.
            Glide.with(context)
                    .load(homeNews.getHomePictures().getPictures().get(1).getPicURL() + "?ts=" + homeNews.getHomePictures().getPictures().get(1).getPicChangeTime())
                    .placeholder(R.drawable.news_placeholder_square)
                    .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(1).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPicture);
        } else {
            Glide.with(context)
                    .load(R.drawable.news_placeholder_square)
                    .into(ivPicture);
        }
        // An empty count string skips setText, so formaCounts is only given non-empty values.
        if (!homeNews.getNewsViews().equals("")) {
            tvNewsCountViews.setText(Util.formaCounts(homeNews.getNewsViews()));
        }
        if (!homeNews.getNewsComments().equals("")) {
            tvNewsCountComments.setText(Util.formaCounts(homeNews.getNewsComments()));
        }
        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            // A non-numeric likes string makes parseInt throw NumberFormatException.
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }
        // When checkNewsLikes returns true while the parsed count is 0, the text shows one more:
        // likes "" gives newsLikes 0 and the label gets formaCounts("1"). Any other case shows the
        // parsed count unchanged.
        if (GalleryAndNewsUtil.checkNewsLikes(homeNews, context, ivLike) && newsLikes == 0) {
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
        } else {
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
        }
        // Listeners are replaced on each bind so they capture the current item; getAdapterPosition
        // is read at click time, and liking runs only when the AppUtil check returns true.
        llLikes.setOnClickListener(view -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                GalleryAndNewsUtil.likeNews(homeNews, ivLike, context, galleryAndNewsItemsActions, getAdapterPosition());
            }
        });
        itemView.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);
            openNewsDetails(homeNews, galleryAndNewsItemsActions, false);
        });
        llComments.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);
            openNewsDetails(homeNews, galleryAndNewsItemsActions, true);
        });
        // Date and time are joined with one space to fit the input pattern; the output keeps only
        // day, month and year.
        String dateWithFormat = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", homeNews.getNewsDate() + " " + homeNews.getNewsTime());
        tvDate.setText(dateWithFormat);
        tvTitle.setText(homeNews.getNewsTitle());
    }

    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean openWithComments) {
        NewsDetailsDialogFragment newsDetailsDialogFragment = NewsDetailsDialogFragment.newInstance(galleryAndNewsItemsActions);
        Gson gson = new Gson();
        // newsType holds the Gson JSON of the whole item, which the dialog receives under
        // "homeNews" together with "showComments" and "adapterPosition".
        String newsType = gson.toJson(homeNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", newsType);
        bundle.putBoolean("showComments", openWithComments);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder has no bound
        // position when clicked.
        bundle.putInt("adapterPosition", getAdapterPosition());
        newsDetailsDialogFragment.setArguments(bundle);
        newsDetailsDialogFragment.setEnterTransition(new Fade());
        newsDetailsDialogFragment.show(fragmentManager, null);
    }
}
