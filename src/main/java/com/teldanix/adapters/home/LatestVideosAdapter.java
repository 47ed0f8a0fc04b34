/*
 * Binds a list of HomeNews entries into fixed-width cards showing a picture, title, view, comment
 * and like counts, and a date. The adapter also acts as the GalleryAndNewsItemsActions callback
 * for its own likes, reads, shares and comments. Taps open NewsDetailsDialogFragment with the
 * entry as JSON and this adapter as the action sink. Requests go through NetworkViewModel, and the
 * result callbacks patch the matching entry's count strings in the shared list, then redraw every
 * row. Liked ids live in a list kept under "newsIds" in MyApplication; it is read at construction
 * and written back after each like result.
 */
package com.teldanix.adapters.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.NewsIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class LatestVideosAdapter extends RecyclerView.Adapter<ViewHolder> implements GalleryAndNewsItemsActions {

    /**
     * Taken from the row being bound. onItemShare, sendNews, onNewsRead and
     * prepareDataForLikeAction all read it, so they need at least one bind to have happened first.
     */
    private Context context;
    private ArrayList<HomeNews> homeNews;
    private NetworkViewModel networkViewModel;
    private FragmentManager fragmentManager;
    /**
     * Notification area of the most recently bound row; the error messages from onEmptyCommentSend
     * and onCommentPostFailed appear there.
     */
    private RelativeLayout rlNotification;
    private HashMap<String, String> dataForLikeAction;
    private HashMap<String, String> dataForShareNews;
    private HashMap<String, String> data;
    /**
     * Replaced in the constructor by the stored list, which may be null. onLikeSent handles both a
     * null list and an empty one.
     */
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    /**
     * Id of the last entry passed to onNewsRead. onCommentSent and onNewsReadSuccess match rows by
     * this field rather than by their own newsId argument.
     */
    private String newsId = "";
    private String newsLiked = "";
    /**
     * Shared across all bound rows, so each bind overwrites it; a row with an empty like string
     * sets it to 0.
     */
    int newsLikes = 0;

    public LatestVideosAdapter(FragmentManager fragmentManager, ArrayList<HomeNews> homeNews, NetworkViewModel networkViewModel) {
        this.fragmentManager = fragmentManager;
        this.homeNews = homeNews;
        this.networkViewModel = networkViewModel;
        // The list held here is the one onLikeSent mutates and then stores back under the same
        // "newsIds" key.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_video_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        View view = holder.itemView;
        context = view.getContext();
        // The cast holds because RecyclerView gives each of its children
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int width = (int) MyApplication.getInstance().get(Constants.screenWidth);
        // The card is three quarters of the screen width, with the division done first. For
        // example, 1080 gives 1080 / 4 = 270, and 270 * 3 = 810.
        layoutParams.width = (width / 4) * 3;
        view.setLayoutParams(layoutParams);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        final ImageView ivPicture = view.findViewById(R.id.ivPicture);
        TextView tvCountViews = view.findViewById(R.id.tvCountViews);
        TextView tvCountComments = view.findViewById(R.id.tvCountComments);
        final TextView tvCountLikes = view.findViewById(R.id.tvCountLikes);
        TextView tvDate = view.findViewById(R.id.tvDate);
        LinearLayout llComments = view.findViewById(R.id.llComments);
        ImageView ivLike = view.findViewById(R.id.ivLike);
        LinearLayout llLikes = view.findViewById(R.id.llLikes);
        rlNotification = view.findViewById(R.id.rlNotification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outline extends below the view so only the top corners are rounded
            ivPicture.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + 20), 20);
                }
            });
            ivPicture.setClipToOutline(true);
        }
        // Every picture whose uid is "1" or "3" starts a Glide load into the same ImageView. Glide
        // cancels the earlier request on that target, so the last match in list order is the one
        // shown.
        for (int i = 0; i < homeNews.get(position).getHomePictures().getPictures().size(); i++) {
            if (homeNews.get(position).getHomePictures().getPictures().get(i).getPicUid().equals("1") || homeNews.get(position).getHomePictures().getPictures().get(i).getPicUid().equals("3")) {
                // The ts query and the change-time signature both change when the picture changes,
                // so an older disk-cached copy is not reused.
                Glide.with(context)
                        .load(homeNews.get(position).getHomePictures().getPictures().get(i).getPicURL() + "?ts=" + homeNews.get(position).getHomePictures().getPictures().get(i).getPicChangeTime())
                        .placeholder(R.drawable.news_placeholder)
                        .error(R.drawable.news_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(homeNews.get(position).getHomePictures().getPictures().get(i).getPicChangeTime()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivPicture);
            }
        }
        tvTitle.setText(homeNews.get(position).getNewsTitle());
        // An empty views string skips setText rather than showing a count; the comments line below
        // follows the same rule.
        if (!homeNews.get(position).getNewsViews().equals("")) {
            tvCountViews.setText(Util.formaCounts(homeNews.get(position).getNewsViews()));
        }
        if (!homeNews.get(position).getNewsComments().equals("")) {
            tvCountComments.setText(Util.formaCounts(homeNews.get(position).getNewsComments()));
        }
        newsLikes = 0;
        // A non-empty like string must be a plain integer, because it goes straight to
        // Integer.parseInt.
        if (!homeNews.get(position).getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.get(position).getNewsLikes());
        }
        // When checkNewsLikes reports the entry as liked but the count is 0, the card shows one,
        // so a fresh like never reads 0. For example, liked with "" shows formaCounts("1"), while
        // liked with "5" shows formaCounts("5").
        if (GalleryAndNewsUtil.checkNewsLikes(homeNews.get(position), context, ivLike)) {
            if (newsLikes == 0) {
                tvCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
            } else {
                tvCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
            }
        } else {
            tvCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));
        }
        // The listeners capture the bind position and act on whichever entry held it at the last
        // bind. A like is only sent for a configured, logged-in user.
        llLikes.setOnClickListener(v -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn())
                GalleryAndNewsUtil.likeNews(homeNews.get(position), ivLike, context, LatestVideosAdapter.this, position);
        });
        view.setOnClickListener(v -> openNewsDetails(homeNews.get(position), LatestVideosAdapter.this, false, position));
        // Opens the same dialog as a card tap, but with showComments set to true.
        llComments.setOnClickListener(v -> openNewsDetails(homeNews.get(position), LatestVideosAdapter.this, true, position));
        // Joins the date and time with a space and passes them to DateConvertUtil along with the
        // input and output patterns.
        tvDate.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", homeNews.get(position).getNewsDate() + " " + homeNews.get(position).getNewsTime()));
    }

    /**
     * Puts the entry into the dialog arguments as Gson JSON under "homeNews", together with
     * showComments and adapterPosition. The given actions object, which is this adapter at both
     * call sites, is what the dialog is created with. The read is reported only after show has
     * been called, and only for a user who is logged in without needing a prompt.
     */
    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean openComments, int adapterPosition) {
        NewsDetailsDialogFragment newsDetailsDialogFragment = NewsDetailsDialogFragment.newInstance(galleryAndNewsItemsActions);
        String json = new Gson().toJson(homeNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", json);
        bundle.putBoolean("showComments", openComments);
        bundle.putInt("adapterPosition", adapterPosition);
        newsDetailsDialogFragment.setArguments(bundle);
        newsDetailsDialogFragment.setEnterTransition(new Fade());
        newsDetailsDialogFragment.show(fragmentManager, null);
        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup())
            galleryAndNewsItemsActions.onNewsRead(homeNews.getNewsID(), adapterPosition);
    }

    @Override
    public int getItemCount() {
        return homeNews.size();
    }

    @Override
    public void getMoreNews(int limit, String from, String after) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> homeNews, String destination) {

    }

    @Override
    public void onLikeButtonClick(String action, String newsId, String isLiked, int adapterPosition) {
        prepareDataForLikeAction(action, newsId, isLiked, adapterPosition);
    }

    /**
     * Writes the server's like count into the first entry with that id, then syncs the liked-ids
     * list before redrawing.
     */
    @Override
    public void onLikeSent(String newsId, String liked, String likes, int adapterPosition) {
        for (int i = 0; i < homeNews.size(); i++) {
            if (homeNews.get(i).getNewsID().equals(newsId)) {
                homeNews.get(i).setNewsLikes(String.valueOf(likes));
                break;
            }
        }
        // For a non-empty list, "0" removes the first entry with this id, and "1" appends one
        // entry on the first pass and stops. Any other value changes nothing, but the list is
        // stored back in every case.
        if (newsIdsArrayList != null && newsIdsArrayList.size() > 0) {
            for (int j = 0; j < newsIdsArrayList.size(); j++) {
                if (liked.equals("0")) {
                    if (newsIdsArrayList.get(j).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(j);
                        break;
                    }
                } else if (liked.equals("1")) {
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
            MyApplication.getInstance().set("newsIds", newsIdsArrayList);
        } else {
            // For an empty or null list, only a like ("1") acts: it creates the list if needed,
            // adds the id and stores the list. An unlike has nothing to remove.
            if (liked.equals("1")) {
                NewsIds newsIds = new NewsIds();
                newsIds.setNewsId(newsId);
                if (newsIdsArrayList == null)
                    newsIdsArrayList = new ArrayList<>();
                newsIdsArrayList.add(newsIds);
                MyApplication.getInstance().set("newsIds", newsIdsArrayList);
            }
        }
        // Redraws every row so the new count and like state are bound again.
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemShare(String newsId, String shareText) {
        Intent sendeIntent = new Intent();
        sendeIntent.setAction(Intent.ACTION_SEND);
        sendeIntent.setType("text/plain");
        sendeIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(sendeIntent);
        sendNews(newsId);
    }

    private void sendNews(String newsId) {
        // Builds the share report with action "2", the user and the news id. No callback is passed
        // to shareNews.
        dataForShareNews = new HashMap<>();
        dataForShareNews.put("key", "YOUR_API_KEY");
        dataForShareNews.put("app_id", "YOUR_APP_ID");
        dataForShareNews.put("user_id", Settings.getUserR(context));
        dataForShareNews.put("news_id", newsId);
        dataForShareNews.put("action", "2");
        networkViewModel.shareNews(dataForShareNews, context);
    }

    /**
     * Redraws; the count is changed only by onLikeSent, so a failed like leaves it as it is.
     */
    @Override
    public void onLikeFailure() {
        this.notifyDataSetChanged();
    }

    @Override
    public void onNextButtonClick(String gallery, int adapterPosition) {

    }

    @Override
    public void onCommentButtonClick(String commentText, int typeNews, String newsId, String adapterPosition) {

    }

    @Override
    public void onCommentSent(String commentsCount, String newsId, int adapterPosition) {
        for (int i = 0; i < homeNews.size(); i++) {
            if (homeNews.get(i).getNewsID().equals(this.newsId)) {
                homeNews.get(i).setNewsComments(String.valueOf(commentsCount));
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onNewsRead(String newsId, int adapterPosition) {
        this.newsId = newsId;
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("user_id", Settings.getUserR(context));
        data.put("news_id", newsId);
        data.put("action", "3");
        networkViewModel.readNews(data, LatestVideosAdapter.this, context);
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // Does nothing when there is no user info or before any bind. Otherwise the cast requires
        // the bound rows' context to be a MainActivity.
        if (userInfo != null && context != null)
            ((MainActivity) context).showDailyReward(userInfo);
    }

    @Override
    public void onNewsReadSuccess(String views, String newsId, int adapterPosition) {
        for (int i = 0; i < homeNews.size(); i++) {
            if (homeNews.get(i).getNewsID().equals(this.newsId)) {
                homeNews.get(i).setNewsViews(String.valueOf(views));
                break;
            }
        }
        LatestVideosAdapter.this.notifyDataSetChanged();
    }


    @Override
    public void onImageUploadComplete(com.qualania.network.onrequest.usergallerypictures.Picture picture, UserInfo userInfo) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String message) {
        // Passes message through AppUtil.getTerm before showing it in the last bound row's
        // notification area.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), rlNotification, 2000, 500);
    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onDeleteButtonClick(String type, String galleryItemId, int adapterPosition) {

    }

    /**
     * Builds the like request with the fixed action "0". news_type carries the caller's action
     * string and like carries its liked flag. The map goes to updateCountLikes with this adapter
     * and adapterPosition.
     */
    private void prepareDataForLikeAction(String action, String newsId, String isLiked, int adapterPosition) {
        dataForLikeAction = new HashMap<>();
        dataForLikeAction.put("key", "YOUR_API_KEY");
        dataForLikeAction.put("app_id", "YOUR_APP_ID");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id", newsId);
        dataForLikeAction.put("action", "0");
        dataForLikeAction.put("news_type", action);
        dataForLikeAction.put("like", isLiked);
        if (dataForLikeAction != null)
            networkViewModel.updateCountLikes(dataForLikeAction, LatestVideosAdapter.this, context, adapterPosition);
    }

}
