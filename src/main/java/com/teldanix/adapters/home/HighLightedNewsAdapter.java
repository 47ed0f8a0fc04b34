/*
 * Builds the pages of a ViewPager of highlighted news cards, one per HighLightNews entry, each
 * showing the picture, title, counts, date, play icon and share button. Tapping a card opens a
 * detail dialog that gets this adapter as its callback; when the user is logged in, the read is
 * reported through onNewsRead, which stores the id and sends a read request. Like, comment and
 * read results come back through the GalleryAndNewsItemsActions callbacks. These update the
 * matching list item and call notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE the pages are rebuilt from the new counts. The ids of liked news are kept in a
 * list that is read from and written back to the application-wide store under "newsIds".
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
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.NewsDetailsDialogFragment;
import com.qualania.network.maindata.homepage.HighLightNews;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.NewsIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class HighLightedNewsAdapter extends PagerAdapter implements GalleryAndNewsItemsActions {

    /**
     * Backing list, held by reference; the result callbacks change the counts of its items in
     * place, and every page reads its values from here.
     */
    private ArrayList<HighLightNews> highLightNews;
    /**
     * Set from the container on each instantiateItem call and then used by the share, read and
     * like requests, the notifications and the reward popup.
     */
    private Context context;
    /**
     * Reassigned for every page that is built, so notifications appear in the banner of the most
     * recently built page, which need not be the one on screen.
     */
    private RelativeLayout rlNotification;
    private NetworkViewModel networkViewModel;
    private FragmentManager fragmentManager;
    /**
     * Request parameter maps; each is replaced by a new map every time its request is sent.
     */
    private HashMap<String, String> data;
    private HashMap<String, String> dataForLikeAction;
    private HashMap<String, String> dataForShareNews;
    /**
     * Holds the id of the last news passed to onNewsRead. onCommentSent and onNewsReadSuccess
     * match on this field, not on their own newsId argument.
     */
    private String newsId = "";
    /**
     * Ids of news the user has liked; the constructor replaces this empty list with the shared
     * "newsIds" entry, which may be null.
     */
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    /**
     * Never set or read here.
     */
    private String newsLiked = "";

    /**
     * Keeps references to the list, the view model and the fragment manager without copying them.
     */
    public HighLightedNewsAdapter(ArrayList<HighLightNews> highLightedNewsArrayList, NetworkViewModel networkViewModel,
                                  FragmentManager fragmentManager) {
        this.highLightNews = highLightedNewsArrayList;
        this.networkViewModel = networkViewModel;
        this.fragmentManager = fragmentManager;
        // Unchecked cast of the shared entry; if the store holds nothing the field becomes null,
        // and onLikeSent then creates a list when needed.
        this.newsIdsArrayList = ((ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds"));
    }

    /**
     * Inflates one card, fills it from highLightNews.get(position) and adds it to the container;
     * the returned view is also the page key compared in isViewFromObject.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        context = container.getContext();

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.header_news_item_highlighted, container,
                false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView ivPic = view.findViewById(R.id.ivPicture);
        TextView tvCountViews = view.findViewById(R.id.tvCountViews);
        TextView tvCountComments = view.findViewById(R.id.tvCountComments);
        TextView tvCountLikes = view.findViewById(R.id.tvCountLikes);
        TextView tvDate = view.findViewById(R.id.tvDate);
        LinearLayout llComments = view.findViewById(R.id.llComments);
        ImageView ivLike = view.findViewById(R.id.ivLike);
        LinearLayout llLikes = view.findViewById(R.id.llLikes);
        ImageView ivPlay = view.findViewById(R.id.ivPlay);
        TextView tvDescription = view.findViewById(R.id.tvNewsDescription);
        LinearLayout llShare = view.findViewById(R.id.llShare);
        // An empty article URL hides the share button; otherwise a tap shares that URL and reports
        // the share.
        if (highLightNews.get(position).getNewsArticleURL().equals("")) {
            llShare.setVisibility(View.GONE);
        } else {
            llShare.setOnClickListener(listener -> onItemShare(highLightNews.get(position).getNewsID(), highLightNews.get(position).getNewsArticleURL()));
            llShare.setVisibility(View.VISIBLE);
        }

        rlNotification = view.findViewById(R.id.rlNotification);

        // The description view is always hidden on these cards.
        tvDescription.setVisibility(View.GONE);
        // Clips the picture to a rounded outline 20 px taller than the view, so the bottom corners
        // fall outside the view and only the top corners look rounded; e.g. a 300×200 view gets
        // the rect 0,0,300,220 with radius 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivPic.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int curveRadius = 20;
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + curveRadius), curveRadius);
                }
            });

            ivPic.setClipToOutline(true);
        }
        // Every picture whose uid is "1" or "3" is loaded into the same ImageView; a later request
        // on the same target replaces an earlier one, so the last match is shown.
        for (int j = 0; j < highLightNews.get(position).getHomePictures().getPictures().size(); j++) {
            if (highLightNews.get(position).getHomePictures().getPictures().get(j).getPicUid().equals("1") ||
                    highLightNews.get(position).getHomePictures().getPictures().get(j).getPicUid().equals("3")) {
                // The change time goes into both the "?ts=" query and the cache signature, so a
                // changed picture misses the old cache entry; RESOURCE keeps only the decoded
                // result on disk.
                Glide.with(context)
                        .load(highLightNews.get(position).getHomePictures().getPictures().get(j).getPicURL() + "?ts=" +
                                highLightNews.get(position).getHomePictures().getPictures().get(j).getPicChangeTime())
                        .placeholder(R.drawable.news_placeholder)
                        .error(R.drawable.news_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(highLightNews.get(position).getHomePictures().getPictures().get(j).getPicChangeTime()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivPic);
            }
        }
        tvTitle.setText(highLightNews.get(position).getNewsTitle());


        // Only news types "3" and "7" show the play overlay.
        if (highLightNews.get(position).getNewsType().equals("3") || highLightNews.get(position).getNewsType().equals("7")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // Empty view and comment counts leave the text from the layout unchanged.
        if (!highLightNews.get(position).getNewsViews().equals("")) {
            tvCountViews.setText(Util.formaCounts(highLightNews.get(position).getNewsViews()));
        }

        if (!highLightNews.get(position).getNewsComments().equals("")) {
            tvCountComments.setText(Util.formaCounts(highLightNews.get(position).getNewsComments()));
        }

        // Integer.parseInt throws for a non-numeric value, so only an empty string falls back to
        // 0.
        int likes = 0;

        if (!highLightNews.get(position).getNewsLikes().equals("")) {
            likes = Integer.parseInt(highLightNews.get(position).getNewsLikes());
        }

        // When checkNewsLikes returns true and the server count is 0, the card shows 1 instead;
        // e.g. "0" gives formaCounts("1") and "5" gives "5". Both other branches show the parsed
        // count unchanged.
        if (GalleryAndNewsUtil.checkNewsLikes(highLightNews.get(position), context, ivLike)) {
            if (likes == 0) {
                likes = likes + 1;
                tvCountLikes.setText(Util.formaCounts(String.valueOf(likes)));
            } else {
                tvCountLikes.setText(Util.formaCounts(String.valueOf(likes)));
            }

        } else {
            tvCountLikes.setText(Util.formaCounts(String.valueOf(likes)));
        }

        // Likes only go through for users that AppUtil reports as logged in; likeNews gets this
        // adapter and the page position.
        llLikes.setOnClickListener(view1 -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                GalleryAndNewsUtil.likeNews(highLightNews.get(position), ivLike, context, this, position);
            }
        });

        // Tapping the card opens the details; tapping the comments area opens the same dialog with
        // the comment list requested.
        view.setOnClickListener(v -> openNewsDetails(highLightNews.get(position), this, false, position));

        llComments.setOnClickListener(v -> openNewsDetails(highLightNews.get(position), this, true, position));
        // Date and time are joined with a space, read as UTC "yyyy-MM-dd HH:mm:ss" and shown in
        // local time as "dd.MM.yyyy.".
        tvDate.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", highLightNews.get(position).getNewsDate() + " " + highLightNews.get(position).getNewsTime()));

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(view);

        return view;
    }


    /**
     * Passes the item to the dialog as Gson JSON under "homeNews", along with the comments flag
     * and position, then shows it with no tag. Both callers pass this adapter as the callback, so
     * the read goes to onNewsRead here, and only when the silent login check passes.
     */
    private void openNewsDetails(HighLightNews highLightNews, GalleryAndNewsItemsActions galleryAndNewsItemsActions, boolean comments, int adapterPosition) {
        NewsDetailsDialogFragment newsDetailsDialogFragment = NewsDetailsDialogFragment.newInstance(galleryAndNewsItemsActions);
        String json = new Gson().toJson(highLightNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", json);
        bundle.putBoolean("showComments", comments);
        bundle.putInt("adapterPosition", adapterPosition);
        newsDetailsDialogFragment.setArguments(bundle);
        newsDetailsDialogFragment.show(fragmentManager, null);

        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()) {
            galleryAndNewsItemsActions.onNewsRead(highLightNews.getNewsID(), adapterPosition);
        }
    }

    @Override
    public int getCount() {
        return highLightNews.size();
    }

    /**
     * Each page view is its own key object.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Sends the like request; the result comes back through onLikeSent or onLikeFailure.
     */
    @Override
    public void onLikeButtonClick(String newsType, String newsId, String like, int adapterPosition) {
        prepareDataForLikeAction(newsType, newsId, like, adapterPosition);
    }

    /**
     * Stores the server's like count on the first item with this id, then syncs the shared
     * liked-id list and rebuilds the pages.
     */
    @Override
    public void onLikeSent(String newsId, String likeAction, String countLikes, int adapterPosition) {
        for (int j = 0; j < highLightNews.size(); j++) {
            if (highLightNews.get(j).getNewsID().equals(newsId)) {
                highLightNews.get(j).setNewsLikes(String.valueOf(countLikes));
                break;
            }
        }
        // With a non-empty list, action "0" removes the first entry with this id.
        if (newsIdsArrayList != null && newsIdsArrayList.size() > 0) {
            for (int i = 0; i < newsIdsArrayList.size(); i++) {
                if (likeAction.equals("0")) {
                    if (newsIdsArrayList.get(i).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(i);
                        break;
                    }
                } else if (likeAction.equals("1")) {
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
            // Written back so other readers of the store see the new list.
            MyApplication.getInstance().set("newsIds", newsIdsArrayList);
        } else {
            // For an empty or null list only action "1" changes anything; it creates the list if
            // needed and stores it.
            if (likeAction.equals("1")) {
                NewsIds newsIds = new NewsIds();
                newsIds.setNewsId(newsId);
                if (newsIdsArrayList == null) {
                    newsIdsArrayList = new ArrayList<>();
                }
                newsIdsArrayList.add(newsIds);
                MyApplication.getInstance().set("newsIds", newsIdsArrayList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This adapter does not handle paging, deletion, uploads or video; these callbacks do nothing
     * here.
     */
    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> newsArrayList, String moreNews) {

    }

    @Override
    public void onDeleteButtonClick(String newsId, String newsType, int adapterPosition) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onImageUploadComplete(com.qualania.network.onrequest.usergallerypictures.Picture picture,
                                      UserInfo userInfoModel) {

    }

    @Override
    public void onResumeVideo() {

    }

    /**
     * Starts a plain-text ACTION_SEND carrying only the article URL, with no chooser, and then
     * reports the share to the server.
     */
    @Override
    public void onItemShare(String newsId, String articleUrl) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, articleUrl);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
        sendNews(newsId);
    }

    /**
     * Share report with action "2"; the user id comes from Settings.getUserR.
     */
    private void sendNews(String newsId) {
        dataForShareNews = new HashMap<>();
        dataForShareNews.put("key", "YOUR_API_KEY");
        dataForShareNews.put("app_id", "YOUR_APP_ID");
        dataForShareNews.put("user_id", Settings.getUserR(context));
        dataForShareNews.put("news_id", newsId);
        dataForShareNews.put("action", "2");

        networkViewModel.shareNews(dataForShareNews, context);
    }

    @Override
    public void onLikeFailure() {
        // The count is changed only by onLikeSent, so a failed like leaves it as it is.
        notifyDataSetChanged();
    }

    /**
     * Comment posting is not started from this adapter, and neither is loading more news.
     */
    @Override
    public void onCommentButtonClick(String newsId, int adapterPosition, String mode, String content) {

    }

    @Override
    public void getMoreNews(int offset, String newsType, String categoryId) {

    }

    /**
     * The server's comment count replaces the stored one; if no item matches the stored id,
     * nothing changes but the pages are still rebuilt.
     */
    @Override
    public void onCommentSent(String countComments, String newsId, int adapterPosition) {
        for (int j = 0; j < highLightNews.size(); j++) {
            if (highLightNews.get(j).getNewsID().equals(this.newsId)) {
                highLightNews.get(j).setNewsComments(String.valueOf(countComments));
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Saves the id for onCommentSent and onNewsReadSuccess, then sends a read request with action
     * "3" and this adapter as its callback.
     */
    @Override
    public void onNewsRead(String newsId, int adapterPosition) {
        this.newsId = newsId;
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("user_id", Settings.getUserR(context));
        data.put("news_id", newsId);
        data.put("action", "3");

        networkViewModel.readNews(data, this, context);
    }

    @Override
    public void onNewsReadSuccess(String count, String newsId, int adapterPosition) {
        for (int j = 0; j < highLightNews.size(); j++) {
            if (highLightNews.get(j).getNewsID().equals(this.newsId)) {
                highLightNews.get(j).setNewsViews(String.valueOf(count));
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The context is cast to MainActivity, so this callback needs the pager to live inside that
     * activity.
     */
    @Override
    public void onReceivedReward(UserInfo userInfoModel) {
        if (userInfoModel != null && context != null) {
            ((MainActivity) context).showDailyReward(userInfoModel);
        }
    }

    /**
     * Shows the "news_enter_comment" error term in the banner of the last built page.
     */
    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"),
                rlNotification, 2000, 500);
    }

    /**
     * Moving to the next item is not handled here.
     */
    @Override
    public void onNextButtonClick(String newsId, int adapterPosition) {

    }

    /**
     * The error message is used as a term key, and the resolved text is shown in the banner.
     */
    @Override
    public void onCommentPostFailed(String errorMessage) {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(errorMessage),
                rlNotification, 2000, 500);
    }

    /**
     * Like request with action "0"; the news type and like value pass through unchanged, and the
     * result comes back to this adapter with the position.
     */
    private void prepareDataForLikeAction(String newsType, String newsId, String like, int adapterPosition) {
        dataForLikeAction = new HashMap<>();
        dataForLikeAction.put("key", "YOUR_API_KEY");
        dataForLikeAction.put("app_id", "YOUR_APP_ID");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id", newsId);
        dataForLikeAction.put("action", "0");
        dataForLikeAction.put("news_type", newsType);
        dataForLikeAction.put("like", like);
        if (dataForLikeAction != null) {
            networkViewModel.updateCountLikes(dataForLikeAction, this, context, adapterPosition);
        }
    }

    /**
     * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged, which
     * is how updated counts reach the cards.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
