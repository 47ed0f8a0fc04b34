/*
 * Binds a featured news item: a picture with rounded top corners, formatted view, comment and like
 * counts, a local date and the title. Like icon state and the like action are handed to
 * GalleryAndNewsUtil along with ivLike and the callback. A tap on the row or on the comments area
 * opens NewsDetailsDialogFragment through the FragmentManager given to the constructor, passing
 * the item as Gson JSON. It then reports the item as read if the silent login check passes.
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
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;

public class HeaderNewsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Parsed like count of the bound item, reset to zero on every bind.
     */
    private int newsLikes;
    private FragmentManager fragmentManager;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    private TextView tvTitle, tvNewsDescription;
    private ImageView ivPicture;
    private TextView tvNewsCountViews, tvNewsCountComments, tvNewsCountLikes, tvDate;
    private ImageView ivLike;
    private LinearLayout llComments, llLikes;


    public HeaderNewsViewHolder(View itemView, GalleryAndNewsItemsActions galleryAndNewsItemsActions, FragmentManager fragmentManager) {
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
        tvNewsDescription = itemView.findViewById(R.id.tvNewsDescription);

    }

    public void onBind(HomeNews homeNews, Context context) {

        // Hidden on every bind, so this row never shows a description.
        tvNewsDescription.setVisibility(View.GONE);

        // round image corners
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The rect is 20 px taller than the view with a 20 px radius, so the bottom corners
            // fall outside the clip and only the top corners look rounded. For a view 200 px high
            // the rect runs to 220.
            ViewOutlineProvider provider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + 20), 20);
                }
            };
            ivPicture.setOutlineProvider(provider);
            ivPicture.setClipToOutline(true);
        }

        // With pictures, the first is loaded with a placeholder shown meanwhile. Its change time
        // is the ts query and the cache signature, so a changed picture is fetched again. An empty
        // list loads only the placeholder.
        if (homeNews.getHomePictures().getPictures().size() > 0) {
            Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() +
                    "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())
                    .placeholder(R.drawable.news_placeholder)
                    .centerCrop()
                    .signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPicture);
        } else {
            Glide.with(context).load(R.drawable.news_placeholder).centerCrop().into(ivPicture);
        }


        // An empty string skips setText, so the label keeps whatever text it already had, from the
        // layout or an earlier bind.
        if (!homeNews.getNewsViews().equals("")) {
            tvNewsCountViews.setText(Util.formaCounts(homeNews.getNewsViews()));
        }

        if (!homeNews.getNewsComments().equals("")) {
            tvNewsCountComments.setText(Util.formaCounts(homeNews.getNewsComments()));
        }

        // A null value fails on equals, and a non-integer throws NumberFormatException.
        newsLikes = 0;
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // When checkNewsLikes returns true and the count is 0, the label shows one instead. For
        // example, likes "" parses to 0 and the label gets formaCounts("1"). Any other count is
        // shown as parsed.
        if (GalleryAndNewsUtil.checkNewsLikes(homeNews, context, ivLike)) {
            if (newsLikes == 0) {
                tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
            } else {
                tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
            }
        } else {
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
        }

        // The login check with popup runs before likeNews, and the adapter position is read at tap
        // time.
        llLikes.setOnClickListener(v -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                GalleryAndNewsUtil.likeNews(homeNews, ivLike, context, galleryAndNewsItemsActions, getAdapterPosition());
            }
        });

        // Row taps pass through Util.handleMultipleClicks; comment taps below do not.
        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            openNewsDetails(homeNews, galleryAndNewsItemsActions, false, context);
        });


        llComments.setOnClickListener(v -> {
            openNewsDetails(homeNews, galleryAndNewsItemsActions, true, context);
        });

        // Date and time are joined with a space to match the input pattern, read as UTC, and shown
        // in local time as day.month.year with a trailing dot.
        String date = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", homeNews.getNewsDate() + " " + homeNews.getNewsTime());
        tvDate.setText(date);

        tvTitle.setText(homeNews.getNewsTitle());

    }

    /**
     * Serialises the whole HomeNews with Gson under "homeNews". "showComments" chooses whether
     * comments open first, and "adapterPosition" holds the position at call time. The dialog is
     * shown with a fade and no tag. The read report follows the show request and is sent only when
     * the silent login check passes.
     */
    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean openComments, Context context) {
        NewsDetailsDialogFragment newsDetailsDialogFragment = NewsDetailsDialogFragment.newInstance(galleryAndNewsItemsActions);
        Gson gson = new Gson();
        String newsToString = gson.toJson(homeNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", newsToString);
        bundle.putBoolean("showComments", openComments);
        bundle.putInt("adapterPosition", getAdapterPosition());
        newsDetailsDialogFragment.setArguments(bundle);
        newsDetailsDialogFragment.setEnterTransition(new Fade());
        newsDetailsDialogFragment.show(fragmentManager, null);

        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()){
            galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(), getAdapterPosition());
        }
    }



}
