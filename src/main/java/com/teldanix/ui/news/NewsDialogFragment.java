/*
 * Shows a dialog listing news or video items read from the application-wide MyApplication store,
 * with the type picked by the "newsType" argument (1 news, 2 video). onCreateView wires the views,
 * loads the list and the user header, and shows a shimmer placeholder for one second before
 * revealing the list. Scrolling to the bottom appends a "more news" marker row and asks
 * NetworkViewModel for older items. The view model answers through the GalleryAndNewsItemsActions
 * callbacks implemented here, which splice new items in before the marker or update like, view and
 * comment counts in place. Paging, like and share requests are HashMaps of fields whose "action"
 * value is "5", "0" or "2" respectively.
 */
package com.teldanix.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.news.rv.NewsAdapter;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivivan.network.userAdd.NewsIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewsDialogFragment extends DialogFragment implements GalleryAndNewsItemsActions {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the dialog.
     */
    private NetworkViewModel networkViewModel;
    /**
     * Holds this fragment itself; it is handed to the adapter and the view model so that their
     * results come back to the callback methods below.
     */
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private RecyclerView rvNews;
    /**
     * The list the adapter is built on, so every edit to it here is followed by a notify call or
     * an addMoreNews call on the adapter.
     */
    private ArrayList<HomeNews> newsList;
    private NewsAdapter newsAdapter;
    private TextView tvTitle,tvLatestNews;
    /**
     * Together with newsLiked, read by onLikeFailure to find the item and to decide whether to add
     * or subtract one like.
     */
    private String newsId = "";
    private String newsLiked = "";
    private Context context;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Ids of news the user has liked; onCreateView replaces this with the stored "newsIds" value,
     * which may be null.
     */
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    /**
     * Paging flag from the last batch; "0" means the server has no further pages.
     */
    private String morePages = "";
    /**
     * newsType value, compared as the string "10", that marks the trailing "more news" row.
     */
    private static final int MORE_NEWS = 10;
    private int moreNewsCount;
    /**
     * Set to the marker row's index before paging and to the tapped row before a like; later
     * callbacks use whichever was written last.
     */
    private int adapterPosition;
    /**
     * 1 for news, 2 for video, 0 when no arguments were given; setTerms and prepareData both
     * branch on it.
     */
    private int newsPreviewType = 0;
    private RelativeLayout rlNotification;
    /**
     * Lets the scroll listener send one page request at a time; it is cleared only when a
     * non-empty batch arrives and morePages is not "0", so otherwise paging stops for good.
     */
    private boolean loadingNews = false;
    private TextView tvCoins,tvPoints;
    private ImageView ivClose,ivUserAvatar;

    public NewsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View initView = inflater.inflate(R.layout.fragment_news_dialog, container, false);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        galleryAndNewsItemsActions = this;
        // initViews must run before the calls that write to views, and prepareData must run before
        // setTerms because it sets newsPreviewType.
        initViews(initView);
        prepareData();
        setTerms();
        updateUserInfo();
        clickListeners();
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");
        shimmerFrameLayout.startShimmer();
        // After 1000 ms the shimmer is hidden and the list shown, whether or not anything has
        // loaded.
        new Handler().postDelayed(()->{
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            rvNews.setVisibility(View.VISIBLE);
        }, 1000);
        return initView;
    }

    private void clickListeners() {

        ivClose.setOnClickListener(view->dismiss());

        ivUserAvatar.setOnClickListener(view-> {
            // Guards against repeated taps, then hands the profile action to the host, which is
            // cast to MainActivity.
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity)getActivity()).userProfileClick();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on each resume. A Back ACTION_DOWN first pops a child fragment and consumes
        // the key; with no child entries it dismisses the dialog. Other keys and Back ACTION_UP
        // return false.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        }
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog.
        if (d != null) {
            d.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void setTerms() {
        // Any other type leaves the layout's default texts in place.
        if(newsPreviewType == 1){
            tvTitle.setText(AppUtil.getTerm("news_header_title"));
            tvLatestNews.setText(AppUtil.getTerm("news_latest_title"));
        }else if(newsPreviewType == 2){
            tvTitle.setText(AppUtil.getTerm("video_header_title"));
            tvLatestNews.setText(AppUtil.getTerm("video_latest_title"));
        }

    }

    private void initViews(View view) {
        rvNews = (RecyclerView) view.findViewById(R.id.rvNews);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvLatestNews = (TextView) view.findViewById(R.id.tvLatestNews);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        rlNotification = view.findViewById(R.id.rlNotification);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
    }

    private void updateUserInfo() {
        String virtualPoints = (String) MyApplication.getInstance().get("virtualPoints");
        String walletCoins = (String) MyApplication.getInstance().get("walletCoins");
        tvPoints.setText(virtualPoints);
        tvCoins.setText(walletCoins);
        // Loads the avatar circle-cropped at 150x150 with a cross-fade. DiskCacheStrategy.NONE
        // means a changed avatar at the same URL is fetched again; the placeholder is used both
        // while loading and on error.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
    }

    private void prepareData() {

        if(getArguments() != null){
            // getInt returns 0 when the key is absent, leaving the type at 0.
            newsPreviewType = getArguments().getInt("newsType");
        }
        if (newsPreviewType == 1) {
            newsList = new ArrayList<>();
            newsList = (ArrayList<HomeNews>) MyApplication.getInstance().get("newsList");
            if(newsList.size()>0){
                // Only the first news item is flagged big; the video list gets no such flag.
                newsList.get(0).setBigNews(1);
            }
        }else if (newsPreviewType == 2) {
            newsList = new ArrayList<>();
            newsList = (ArrayList<HomeNews>) MyApplication.getInstance().get("videoNewsList");
        }
        // With an empty list no adapter and no scroll listener are created, so no paging can
        // start.
        if(newsList.size()>0)
        createAdapter();
    }

    private void addMoreNews() {
        HomeNews homeNews = new HomeNews();
        homeNews.setNewsTitle("MORE NEWS");
        homeNews.setNewsType("10");
        newsList.add(homeNews);
    }

    private void createAdapter() {
        // The first call builds the adapter and the paging listener; later calls come from
        // moreNewsDownloaded and pass the batch details to the existing adapter.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(newsList, context, galleryAndNewsItemsActions, getParentFragmentManager());
            rvNews.setAdapter(newsAdapter);
            rvNews.setLayoutManager(new LinearLayoutManager(context));
            // At the end of the list the next page, older than the last item, is asked for behind
            // the "more news" row.
            rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false once the list can't scroll further down.
                    if (!loadingNews && !recyclerView.canScrollVertically(1)) {
                        loadingNews = true;
                        // Adds the marker only if it isn't already the last row, so repeated
                        // bottom hits don't stack markers.
                        if (!newsList.get(newsList.size() - 1).getNewsType().equals(String.valueOf(MORE_NEWS))) {
                            addMoreNews();
                            newsAdapter.notifyItemInserted(newsList.size() - 1);
                        }
                        // The marker's index; the row before it is the oldest loaded item, and its
                        // date and time joined by a space form the cursor. Example: five items
                        // plus a marker give adapterPosition 5, and index 4 supplies the datetime.
                        adapterPosition = newsList.size() - 1;
                        HomeNews last = newsList.get(newsList.size() - 2);
                        getMoreNews(0, last.getNewsDate() + " " + last.getNewsTime(), String.valueOf(newsPreviewType));
                    }
                }
            });
        } else {
            newsAdapter.addMoreNews(adapterPosition, moreNewsCount, morePages);
        }
    }

    private HashMap<String, String> data;
    private HashMap<String, String> dataForLikeAction;
    private HashMap<String, String> dataForShareNews;

    @Override
    public void getMoreNews(int page, String date, String newsType) {
        // Asks for items of newsType older than datetime; the page argument is not put into the
        // request. The answer arrives in moreNewsDownloaded.
        data = new HashMap<>();
        data.put("action", "5");
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("news_type", newsType);
        data.put("datetime", date);
        data.put("user_id", Settings.getUserR(context));
        networkViewModel.newsInteraction(data, galleryAndNewsItemsActions, context);
    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> newsList, String morePages) {
        // The parameter newsList is the new batch, this.newsList the shown list. Each item is
        // inserted at size()-1, just before the marker, keeping batch order: five items plus a
        // marker and a batch of three end with the batch at indices 5 to 7 and the marker at 8. A
        // last page ("0") or an empty batch removes the marker and leaves loadingNews true.
        this.morePages = morePages;
        moreNewsCount = newsList.size();
        if (moreNewsCount != 0) {
            for (int i = 0; i < newsList.size(); i++) {
                this.newsList.add(this.newsList.size() - 1, newsList.get(i));
            }
            if (morePages.equals("0")) {
                this.newsList.remove(this.newsList.size() - 1);
            } else {
                loadingNews = false;
            }
        } else {
            this.newsList.remove(this.newsList.size() - 1);
        }
        createAdapter();
    }
    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // The reward is shown only when userInfo is present and the fragment is still attached.
        if(userInfo != null && getActivity() != null){
            ((MainActivity)getActivity()).showDailyReward(userInfo);
        }
        // Counters are reloaded from the store unless the user id reads "0".
        if(!Settings.getUserR(context).equals("0")){
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }
    }

    @Override
    public void onCommentPostFailed(String referenceTerm) {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,AppUtil.getTerm(referenceTerm),rlNotification,2000,500);
    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String imageUrl, String newsTitle) {

    }
    @Override
    public void onLikeButtonClick(String newsType, String newsId, String action, int position) {

        // Stored so that the like callbacks know which row to refresh.
        adapterPosition = position;
        prepareDataForLikeAction(newsType, newsId, action);
    }

    private void prepareDataForLikeAction(String newsType, String newsId, String action) {
        dataForLikeAction = new HashMap<>();
        dataForLikeAction.put("key", "YOUR_API_KEY");
        dataForLikeAction.put("app_id", "YOUR_APP_ID");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id", newsId);
        // The fixed "action" value "0" marks a like request; the like or unlike choice travels in
        // the "like" field.
        dataForLikeAction.put("action","0");
        dataForLikeAction.put("news_type",newsType);
        dataForLikeAction.put("like",action);
        if (dataForLikeAction != null)
            networkViewModel.updateCountLikes(dataForLikeAction, galleryAndNewsItemsActions, getContext(), adapterPosition);
    }

    @Override
    public void onEmptyCommentSend() {

    }

    @Override
    public void onLikeSent(String newsId, String action, String countLikes, int position) {
        // Updates the first item whose id matches and notifies at the position the view model
        // reports.
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsID().equals(newsId)) {
                newsList.get(i).setNewsLikes(String.valueOf(countLikes));
                newsAdapter.notifyItemChanged(position, newsList.get(i));
                break;
            }
        }

        // In a non-empty list an unlike removes the first matching id, while a like appends the id
        // on the first pass, before any id comparison; only the branch for a null or empty list
        // writes the list back to the store.
        if (newsIdsArrayList != null && newsIdsArrayList.size()>0) {
            for (int i = 0; i < newsIdsArrayList.size(); i++) {

                if (action.equals("0")) {
                    if (newsIdsArrayList.get(i).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(i);
                        break;
                    }
                } else if(action.equals("1")){
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);//Remember the liked news id
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
        }else{
            if(action.equals("1")){
                NewsIds newsIds = new NewsIds();
                newsIds.setNewsId(newsId);//Remember the liked news id
                if(newsIdsArrayList == null){
                    newsIdsArrayList = new ArrayList<>();
                }
                newsIdsArrayList.add(newsIds);
                MyApplication.getInstance().set("newsIds",newsIdsArrayList);
            }
        }
    }

    @Override
    public void onItemShare(String newsId, String shareString) {
        // Sends a plain-text ACTION_SEND intent and then records the share on the server.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareString);
        context.startActivity(intent);
        sendNews(newsId);
    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onLikeFailure() {
        // Reverts a failed like by moving the count one step back: it adds one when newsLiked is
        // "0" and subtracts one otherwise, parsing the stored count as an int. Example: a count of
        // "7" with newsLiked "1" becomes "6".
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsID().equals(newsId)) {
                int newsLikes = Integer.parseInt(newsList.get(i).getNewsLikes());
                if (newsLiked.equals("0")) {
                    newsLikes++;
                } else {
                    newsLikes--;
                }
                newsList.get(i).setNewsLikes(String.valueOf(newsLikes));
                newsAdapter.notifyItemChanged(adapterPosition, newsList.get(i));
                break;
            }
        }
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt),rlNotification,2000,500);
    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onNewsReadSuccess(String countViews, String newsId, int adapterPosition) {
        // Counters are reloaded first, then the matching item's view count is set and its row
        // refreshed.
        if(!Settings.getUserR(context).equals("0")){
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsID().equals(newsId)) {
                newsList.get(i).setNewsViews(String.valueOf(countViews));
                newsAdapter.notifyItemChanged(adapterPosition, newsList.get(i));
                break;
            }
        }
    }

    @Override
    public void onCommentSent(String commentSent, String newsId, int adapterPosition) {
        // The comment count is replaced with the value the view model sends back.
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsID().equals(newsId)) {
                newsList.get(i).setNewsComments(String.valueOf(commentSent));
                newsAdapter.notifyItemChanged(adapterPosition, newsList.get(i));
                break;
            }
        }
    }

    private void sendNews(String newsId) {
        dataForShareNews = new HashMap<>();
        dataForShareNews.put("key", "YOUR_API_KEY");
        dataForShareNews.put("app_id", "YOUR_APP_ID");
        dataForShareNews.put("user_id", Settings.getUserR(context));
        dataForShareNews.put("news_id", newsId);
        // The "action" value "2" records a share; no callback is passed, so nothing here reacts to
        // the result.
        dataForShareNews.put("action","2");
        networkViewModel.shareNews(dataForShareNews, context);
    }


    @Override
    public void onNextButtonClick(String assetUrl, int position) {

    }

    @Override
    public void onNewsRead(String newsId, int adapterPosition) {

    }

    @Override
    public void onDeleteButtonClick(String commentId, String newsid, int adapterPosition) {

    }
}
