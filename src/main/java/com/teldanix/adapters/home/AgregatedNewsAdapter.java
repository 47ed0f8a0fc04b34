/*
 * Feeds a ViewPager with one highlighted-news card per HomeNews entry and handles the like, read,
 * comment and share callbacks that those cards start. instantiateItem inflates and fills a card,
 * then wires taps either to a like request or to a NewsDetailsDialogFragment that receives this
 * adapter as its callback. Results passed back through the GalleryAndNewsItemsActions methods
 * patch the matching HomeNews in the shared list and call notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, that call rebuilds every card from the updated data. The
 * liked-news id list is read from and written back to the MyApplication store under "newsIds".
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

public class AgregatedNewsAdapter extends PagerAdapter implements GalleryAndNewsItemsActions {
    /**
     * Taken from the container in instantiateItem, so it is null until the first page is built;
     * the share, read, like and notification calls all depend on a page having been instantiated
     * first.
     */
    private Context context;
    private ArrayList<HomeNews> agregatedNews;
    private NetworkViewModel networkViewModel;
    private FragmentManager fragmentManager;
    private HashMap<String, String> data;
    private HashMap<String, String> dataForShareNews;
    /**
     * Replaced in the constructor by whatever the application store holds under "newsIds";
     * onLikeSent creates a new list when that value is null.
     */
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    /**
     * Overwritten by every page that is built, so error notifications appear in the most recently
     * instantiated page.
     */
    private RelativeLayout rlNotification;
    private HashMap<String, String> dataForLikeAction;

    /**
     * Id passed to the last onNewsRead call; onNewsReadSuccess and onCommentSent use this field to
     * find the item they update.
     */
    private String newsId = "";
    private String newsLiked = "";

    public AgregatedNewsAdapter(ArrayList<HomeNews> agregatedNews, NetworkViewModel networkViewModel, FragmentManager fragmentManager) {
        this.agregatedNews = agregatedNews;
        this.networkViewModel = networkViewModel;
        this.fragmentManager = fragmentManager;
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        context = container.getContext();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View v = inflater.inflate(R.layout.header_news_item_highlighted, container, false);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        ImageView ivPicture = v.findViewById(R.id.ivPicture);
        TextView tvCountViews = v.findViewById(R.id.tvCountViews);
        TextView tvCountComments = v.findViewById(R.id.tvCountComments);
        TextView tvCountLikes = v.findViewById(R.id.tvCountLikes);
        TextView tvDate = v.findViewById(R.id.tvDate);
        LinearLayout llComments = v.findViewById(R.id.llComments);
        ImageView ivLike = v.findViewById(R.id.ivLike);
        LinearLayout llLikes = v.findViewById(R.id.llLikes);
        TextView tvNewsDescription = v.findViewById(R.id.tvNewsDescription);
        rlNotification = v.findViewById(R.id.rlNotification);
        tvNewsDescription.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and higher, clip the picture to an outline with rounded top corners
            ivPicture.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle extends 20 px below the view's bottom edge, so its lower
                    // rounded corners are clipped away and only the top two corners show.
                    float radius = 20f;
                    float bottomOffset = radius;
                    outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + bottomOffset), radius);
                }
            });
            ivPicture.setClipToOutline(true);
        }
        // Every picture whose uid is "1" or "3" starts a load into the same ImageView, and Glide
        // replaces an earlier request on the same target, so the last match is the one shown. With
        // no match, no load is made and the view keeps its layout default.
        for (int i = 0; i < agregatedNews.get(position).getHomePictures().getPictures().size(); i++) {
            if (agregatedNews.get(position).getHomePictures().getPictures().get(i).getPicUid().equals("1") || agregatedNews.get(position).getHomePictures().getPictures().get(i).getPicUid().equals("3")) {
                // Both the "?ts=" query and the ObjectKey signature carry the change time, so an
                // updated picture gets a new URL and a new cache key instead of reusing the cached
                // copy.
                Glide.with(container.getContext())
                        .load(agregatedNews.get(position).getHomePictures().getPictures().get(i).getPicURL() + "?ts=" + agregatedNews.get(position).getHomePictures().getPictures().get(i).getPicChangeTime())
                        .placeholder(R.drawable.news_placeholder)
                        .error(R.drawable.news_placeholder)
                        .centerCrop()
                        .signature(new ObjectKey(agregatedNews.get(position).getHomePictures().getPictures().get(i).getPicChangeTime())).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivPicture);
            }

        }
        tvTitle.setText(agregatedNews.get(position).getNewsTitle());
        // When a count is empty, the text is left as it was inflated from the layout.
        if (!agregatedNews.get(position).getNewsViews().equals("")) {
            tvCountViews.setText(Util.formaCounts(agregatedNews.get(position).getNewsViews()));
        }
        if (!agregatedNews.get(position).getNewsComments().equals("")) {
            tvCountComments.setText(Util.formaCounts(agregatedNews.get(position).getNewsComments()));
        }

        int likes = 0;
        // A non-empty value must be a plain integer, otherwise parseInt throws
        // NumberFormatException.
        if (!agregatedNews.get(position).getNewsLikes().equals("")) {
            likes = Integer.parseInt(agregatedNews.get(position).getNewsLikes());
        }


        // When checkNewsLikes returns true while the stored count is 0, one like is shown: likes 0
        // gives formaCounts("1"). Any other count is shown unchanged.
        if (GalleryAndNewsUtil.checkNewsLikes(agregatedNews.get
                (position), container.getContext(), ivLike) && likes == 0) {
            tvCountLikes.setText(Util.formaCounts(String.valueOf(likes + 1)));
        } else {
            tvCountLikes.setText(Util.formaCounts(String.valueOf(likes)));
        }
        llLikes.setOnClickListener(v1 -> {
            // Only logged-in users reach likeNews, which receives this adapter and the page
            // position.
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                GalleryAndNewsUtil.likeNews(agregatedNews.get
                        (position), ivLike, container.getContext(), this, position);
            }

        });

        v.setOnClickListener(v1 -> {
            // A tap on the card opens the details without comments, while a tap on the comments
            // block opens them with comments shown.
            openNewsDetails(agregatedNews.get(position), this, false, position);
        });
        llComments.setOnClickListener(view -> {
            openNewsDetails(agregatedNews.get(position), this, true, position);
        });

        // Date and time are joined with a space, parsed as UTC in yyyy-MM-dd HH:mm:ss, and shown
        // in local time as dd.MM.yyyy.
        tvDate.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.", agregatedNews.get(position).getNewsDate() + " " + agregatedNews.get(position).getNewsTime()));

        // The view added here is the object that destroyItem later removes.
        container.addView(v);

        return v;
    }

    /**
     * Passes the news as Gson JSON, together with the comments flag and the position, to a
     * NewsDetailsDialogFragment that reports back through itemCallback. When the user is logged in
     * (checked without a popup), the read is also reported at once through onNewsRead.
     */
    private void openNewsDetails(HomeNews homeNews, GalleryAndNewsItemsActions itemCallback, boolean isShowComments, int pos) {
        NewsDetailsDialogFragment newsDetailsDialogFragment = NewsDetailsDialogFragment.newInstance(itemCallback);
        Gson gson = new Gson();
        String json = gson.toJson(homeNews);
        Bundle bundle = new Bundle();
        bundle.putString("homeNews", json);
        bundle.putBoolean("showComments", isShowComments);
        bundle.putInt("adapterPosition", pos);
        newsDetailsDialogFragment.setArguments(bundle);
        newsDetailsDialogFragment.show(fragmentManager, null);
        if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup())
            itemCallback.onNewsRead(homeNews.getNewsID(), pos);
    }

    @Override
    public int getCount() {
        return agregatedNews.size();
    }

    /**
     * Does nothing, so this pager never loads more news on its own.
     */
    @Override
    public void getMoreNews(int page, String type, String category) {

    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * which is how updated counts reach cards already on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onLikeSent(String newsId, String action, String countLikes, int adapterPosition) {
        // Only the first item with a matching id gets countLikes.
        for (int i = 0; i < agregatedNews.size(); i++) {
            if (agregatedNews.get(i).getNewsID().equals(newsId)) {
                agregatedNews.get(i).setNewsLikes(String.valueOf(countLikes));
                break;
            }
        }
        // With a non-empty list, action "0" removes the first entry for this id, and action "1"
        // appends one on the first pass without checking for an existing entry. For example, [A]
        // with "1" for B gives [A, B], and [A] with "0" for A gives []. The list is stored back in
        // every case.
        if (newsIdsArrayList != null && newsIdsArrayList.size() > 0) {
            for (int i = 0; i < newsIdsArrayList.size(); i++) {
                if (action.equals("0")) {
                    if (newsIdsArrayList.get(i).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(i);
                        break;
                    }
                } else if (action.equals("1")) {
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
            MyApplication.getInstance().set("newsIds", newsIdsArrayList);
        } else if (action.equals("1")) {
            NewsIds newsIds = new NewsIds();
            newsIds.setNewsId(newsId);
            if (newsIdsArrayList == null) {
                newsIdsArrayList = new ArrayList<>();
            }
            newsIdsArrayList.add(newsIds);
            MyApplication.getInstance().set("newsIds", newsIdsArrayList);
        }


        notifyDataSetChanged();
    }

    @Override
    public void onItemShare(String newsId, String shareLink) {
        // Opens the system send action with the link as plain text first, then reports the share.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        context.startActivity(shareIntent);
        sendNews(newsId);
    }

    /**
     * Builds a request with action "2"; the read report uses "3" and the like request "0", all
     * with the same key, app_id and user_id fields.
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
    public void onCommentSent(String newsId, String newsType, int adapterPosition) {
        for (int i = 0; i < agregatedNews.size(); i++) {
            // Matches on the newsId field left by onNewsRead, not on the argument, and stores the
            // first argument as that item's comment count.
            if (agregatedNews.get(i).getNewsID().equals(this.newsId)) {
                agregatedNews.get(i).setNewsComments(String.valueOf(newsId));
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onNewsRead(String newsId, int adapterPosition) {
        // Kept so onNewsReadSuccess, whose arguments carry no id, can find its item. A second call
        // made before the reply arrives redirects that update to the newer id.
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
    public void onNewsReadSuccess(String countViews, String newsType, int adapterPosition) {
        for (int i = 0; i < agregatedNews.size(); i++) {
            if (agregatedNews.get(i).getNewsID().equals(newsId)) {
                agregatedNews.get(i).setNewsViews(String.valueOf(countViews));
                break;
            }
        }
        notifyDataSetChanged();


    }

    @Override
    public void onLikeFailure() {
        // The count is changed only by onLikeSent, so a failed like leaves it as it is.
        notifyDataSetChanged();
    }

    @Override
    public void onImageUploadComplete(com.qualania.network.onrequest.usergallerypictures.Picture picture, UserInfo postImageData) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // A null userInfo is ignored; otherwise context is cast to MainActivity, so the pager has
        // to be hosted by that activity.
        if (userInfo != null) {
            ((MainActivity) context).showDailyReward(userInfo);
        }
    }

    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String comment, String type) {

    }

    @Override
    public void onCommentPostFailed(String error) {
        // The error string is used as a term key and looked up through AppUtil.getTerm before it
        // is shown.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(error), rlNotification, 2000, 500);
    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> homeNews, String newsType) {

    }

    @Override
    public void onDeleteButtonClick(String type, String id, int position) {

    }

    @Override
    public void onLikeButtonClick(String type, String newsId, String like, int position) {
        prepareDataForLikeAction(type, newsId, like, position);
    }

    @Override
    public void onNextButtonClick(String title, int position) {

    }

    /**
     * Builds a like request with action "0" plus news_type and like, and hands it to
     * updateCountLikes with this adapter as callback and the page position.
     */
    private void prepareDataForLikeAction(String type, String newsId, String like, int position) {
        dataForLikeAction = new HashMap<>();
        dataForLikeAction.put("key", "YOUR_API_KEY");
        dataForLikeAction.put("app_id", "YOUR_APP_ID");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id", newsId);
        dataForLikeAction.put("action", "0");
        dataForLikeAction.put("news_type", type);
        dataForLikeAction.put("like", like);

        if (dataForLikeAction != null) networkViewModel.updateCountLikes(dataForLikeAction, this, context, position);

    }

}
