/*
 * Shows a scrolling list of news or video items read from application-wide storage, chosen by the
 * "newsType" argument, and pages in older items from the server when the user reaches the bottom.
 * The fragment passes itself as the callback to the network view model, so paging, like, view and
 * comment results come back through the interface methods. Those methods update the in-memory list
 * and notify the adapter. A trailing "more news" placeholder row marks a page request in flight:
 * downloaded items go in before it, and it is removed once the server reports no more pages. Liked
 * item ids are kept in a list that is written back to application storage after each like result.
 */
package com.teldanix.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class NewsFragment extends Fragment implements GalleryAndNewsItemsActions {

    /**
     * The same list object is handed to NewsAdapter, so every insert or removal here must be
     * followed by an adapter notification. The list read from application storage is used
     * directly, with no copy made here.
     */
    private ArrayList<HomeNews> newsList;
    private HashMap<String, String> data;
    private HashMap<String, String> dataForLikeAction;
    private HashMap<String, String> dataForShareNews;
    private RecyclerView rvNews;
    private NetworkViewModel networkViewModel;
    private NewsAdapter newsAdapter;
    /**
     * Holds two kinds of index: the placeholder row's index when a page is requested, and the
     * clicked row's index when a like is sent.
     */
    private int adapterPosition;
    /**
     * Size of the latest downloaded page. On later createAdapter calls it goes to the adapter
     * together with morePages and adapterPosition.
     */
    private int moreNewsCount;
    private TextView tvTitle;
    private TextView tvLatestNews;
    private String newsId = "";
    private String newsLiked = "";
    private Context context;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RelativeLayout rlNotification;
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    private String morePages = "";

    private static final int MORE_NEWS = 10;

    /**
     * 1 selects the news list and its terms, 2 the video list. The value is also sent as news_type
     * when paging.
     */
    private int newsPreviewType = 0;

    /**
     * Lets only one page request run at a time. It is set when the bottom is reached and cleared
     * only when a non-empty page arrives with more pages left, so after the last page, reaching
     * the bottom sends no further requests.
     */
    private boolean loadingNews = false;



    /**
     * The arguments bundle starts empty. getInt returns 0 for a missing "newsType", so callers
     * must add that key before the view is created.
     */
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        galleryAndNewsItemsActions = this;
        initViews(view);
        prepareData();
        setTerms();

        // Ids of items liked earlier, kept in application storage. onLikeSent updates them and
        // stores them back.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");

        // The shimmer shows for a fixed 1000 ms, then the list is revealed whatever its load
        // state.
        shimmerFrameLayout.startShimmer();
        new Handler().postDelayed(() ->{
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            rvNews.setVisibility(View.VISIBLE);
        }, 1000);

        return view;
    }

    private void setTerms() {
        // For any type other than 1 or 2, the layout's own text stays.
        if(newsPreviewType == 1){
            tvTitle.setText(AppUtil.getTerm("news_header_title"));
            tvLatestNews.setText(AppUtil.getTerm("news_latest_title"));
        }else if(newsPreviewType == 2){
            tvTitle.setText(AppUtil.getTerm("video_header_title"));
            tvLatestNews.setText(AppUtil.getTerm("video_latest_title"));
        }
    }

    private void initViews(View view) {
        rvNews = view.findViewById(R.id.rvNews);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvLatestNews = view.findViewById(R.id.tvLatestNews);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    private void prepareData() {
        if(getArguments() != null) {
            newsPreviewType = getArguments().getInt("newsType");
        }

        // Only the news list flags its first item with setBigNews(1). The flag lands on the stored
        // object, so it persists in application storage.
        if(newsPreviewType == 1){
            newsList = new ArrayList<>();
            newsList = (ArrayList<HomeNews>) MyApplication.getInstance().get("newsList");
            if (newsList.size() > 0) {
                newsList.get(0).setBigNews(1);
            }
        }
        else if(newsPreviewType == 2){
            newsList = new ArrayList<>();
            newsList = (ArrayList<HomeNews>) MyApplication.getInstance().get("videoNewsList");
        }

        // With an empty list, no adapter or scroll listener is attached, so paging never starts.
        if (newsList.size() > 0) {
            createAdapter();
        }
    }

    /**
     * Placeholder row, recognised elsewhere by its news type string "10".
     */
    private void addMoreNews() {
        HomeNews homeNews = new HomeNews();
        homeNews.setNewsTitle("MORE NEWS");
        homeNews.setNewsType(String.valueOf(MORE_NEWS));
        newsList.add(homeNews);
    }

    private void createAdapter() {
        // Serves two roles. The first call builds the adapter and listener. Later calls, made from
        // moreNewsDownloaded, tell the existing adapter about the rows just inserted.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(newsList, context, galleryAndNewsItemsActions, getParentFragmentManager());
            rvNews.setAdapter(newsAdapter);
            rvNews.setLayoutManager(new LinearLayoutManager(context));
            // At the end of the list the next page, older than the last item, is asked for behind
            // the "more news" row.
            rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!loadingNews && !recyclerView.canScrollVertically(1)) {
                        loadingNews = true;
                        // The placeholder is appended only when it is not already last, so a
                        // second request never adds a second placeholder row.
                        if (!newsList.get(newsList.size() - 1).getNewsType().equals(String.valueOf(MORE_NEWS))) {
                            addMoreNews();
                            newsAdapter.notifyItemInserted(newsList.size() - 1);
                        }
                        adapterPosition = newsList.size() - 1;
                        // With the placeholder at size-1, size-2 is the oldest real item. Its date
                        // and time, joined by a space, form the datetime cursor for the next page.
                        HomeNews last = newsList.get(newsList.size() - 2);
                        getMoreNews(0, last.getNewsDate() + " " + last.getNewsTime(), String.valueOf(newsPreviewType));
                    }
                }
            });
        } else {
            newsAdapter.addMoreNews(adapterPosition , moreNewsCount, morePages);
        }
    }

    @Override
    public void getMoreNews(int date, String datePage , String newsType) {
            // The int parameter is not used. The request is action "5" with the type and datetime
            // cursor, and its result returns through moreNewsDownloaded.
            data = new HashMap<>();
            data.put("action", "5");
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "4");
            data.put("news_type", newsType);
            data.put("datetime", datePage);
            data.put("user_id", Settings.getUserR(context));
            networkViewModel.newsInteraction(data, galleryAndNewsItemsActions, context);
    }


    /**
     * Each downloaded item goes in just before the placeholder. For example, with [A, B, P] and
     * page [C, D], the list becomes [A, B, C, P] and then [A, B, C, D, P]. If morePages is "0", P
     * is removed, giving [A, B, C, D]. An empty page removes P and leaves loadingNews set. The
     * adapter is then told through createAdapter.
     */
    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> newsList, String morePages) {
        this.morePages = morePages;
        moreNewsCount = newsList.size();
            if(newsList.size() != 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    this.newsList.add(this.newsList.size() - 1, newsList.get(i));
                }
            if (morePages.equals("0")) {
                this.newsList.remove(this.newsList.size() - 1);
            } else {
                loadingNews = false;
            }
        }
        else{
            this.newsList.remove(this.newsList.size()-1);
        }
        createAdapter();


    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

    }

    @Override
    public void onImageDeleted() {

    }

    /**
     * The rewarded user is shown only when the host activity is present. It is cast to
     * MainActivity.
     */
    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if(userInfo!= null && getActivity() != null){
            ((MainActivity)getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void onNewsRead(String type, int adapterPosition) {

    }

    @Override
    public void onCommentPostFailed(String termKey) {
        // The error text is looked up by the term key the failure reports. The numbers are passed
        // through to Util as they are.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(termKey), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentButtonClick(String newsType, int newsId, String newsTitle, String shareText) {

    }

    @Override
    public void onNextButtonClick(String channel, int position) {

    }

    /**
     * The clicked row is stored so that later like results can notify the right row.
     */
    @Override
    public void onLikeButtonClick(String type, String click, String newsId, int adapterPosition) {
        this.adapterPosition = adapterPosition;
        prepareDataForLikeAction(type, click, newsId);
    }

    /**
     * Builds a like request with action "0" and sends it with the stored row index, which comes
     * back in onLikeSent.
     */
    private void prepareDataForLikeAction(String news_type, String newsId, String like) {
        dataForLikeAction = new HashMap<>();
        dataForLikeAction.put("key", "YOUR_API_KEY");
        dataForLikeAction.put("app_id", "4");
        dataForLikeAction.put("user_id", Settings.getUserR(context));
        dataForLikeAction.put("news_id", newsId);
        dataForLikeAction.put("action", "0");
        dataForLikeAction.put("news_type", news_type);
        dataForLikeAction.put("like", like);
        if (dataForLikeAction != null) {
            networkViewModel.updateCountLikes(dataForLikeAction, galleryAndNewsItemsActions, getContext(), adapterPosition);
        }
    }

    /**
     * Sets the like count on the first item with a matching id and notifies the given row with
     * that item as payload. Action "0" then removes the id from the liked list. Action "1" appends
     * it once, since the loop breaks on its first pass.
     */
    @Override
    public void onLikeSent(String newsId, String action, String likes, int adapterPosition) {

        for (int i = 0; i < newsList.size(); i++) {
            if(newsList.get(i).getNewsID().equals(newsId)){
                newsList.get(i).setNewsLikes(String.valueOf(likes));
                newsAdapter.notifyItemChanged(adapterPosition ,newsList.get(i));
                break;
            }
        }

        if(newsIdsArrayList != null && newsIdsArrayList.size() > 0){
            for(int i = 0; i < newsIdsArrayList.size(); i++){
                if(action.equals("0")){
                    if (newsIdsArrayList.get(i).getNewsId().equals(newsId)) {
                        newsIdsArrayList.remove(i);
                        break;
                    }
                }else if(action.equals("1")){
                    NewsIds newsIds = new NewsIds();
                    newsIds.setNewsId(newsId);
                    newsIdsArrayList.add(newsIds);
                    break;
                }
            }
            MyApplication.getInstance().set("newsIds", newsIdsArrayList);
        }else{
            if(action.equals("1")){
                NewsIds newsIds = new NewsIds();
                newsIds.setNewsId(newsId);
                if(newsIdsArrayList == null){
                    newsIdsArrayList = new ArrayList<>();
                }
                newsIdsArrayList.add(newsIds);
                MyApplication.getInstance().set("newsIds", newsIdsArrayList);
            }
        }

    }

    @Override
    public void onResumeVideo() {
    }

    @Override
    public void onDeleteButtonClick(String commentId, String user, int adapterPosition) {

    }

    @Override
    public void onEmptyCommentSend() {

    }


    /**
     * Sets the view count on the first matching item and notifies the row the callback gives.
     */
    @Override
    public void onNewsReadSuccess(String views, String newsId, int adapterPosition) {
        for (int i = 0; i < newsList.size(); i++) {
            if(newsList.get(i).getNewsID().equals(newsId)){
                newsList.get(i).setNewsViews(String.valueOf(views));
                newsAdapter.notifyItemChanged(adapterPosition ,newsList.get(i));
                break;
            }
        }
    }

    /**
     * The channel string becomes the shared plain text, sent through an ACTION_SEND chooser-less
     * intent started from the context.
     */
    @Override
    public void onItemShare(String newsId, String channel) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, channel);
        context.startActivity(shareIntent);
        // Report the share to the server
        sendNews(newsId);
    }

    /**
     * Reverses the optimistic count change for the item matched by the newsId field. When
     * newsLiked is "0" the count goes up by one, otherwise down by one. Integer.parseInt throws if
     * the stored count is not a plain integer.
     */
    @Override
    public void onLikeFailure() {
        for (int i = 0; i < newsList.size(); i++) {
            if(newsList.get(i).getNewsID().equals(newsId)){
                int likes = Integer.parseInt(newsList.get(i).getNewsLikes());
                if(newsLiked.equals("0")){
                    likes ++;
                }else{
                    likes --;
                }
                newsList.get(i).setNewsLikes(String.valueOf(likes));
                newsAdapter.notifyItemChanged(adapterPosition ,newsList.get(i));
                break;
            }
        }
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
    }

    /**
     * Sets the comment count on the first matching item and notifies the given row.
     */
    @Override
    public void onCommentSent(String commentSent, String newsId, int adapterPosition) {
            for (int i = 0; i < newsList.size(); i++) {
                if(newsList.get(i).getNewsID().equals(newsId)){
                    newsList.get(i).setNewsComments(String.valueOf(commentSent));
                    newsAdapter.notifyItemChanged(adapterPosition ,newsList.get(i));
                    break;
                }
            }
    }

    /**
     * Sends a share report with action "2". No callback is passed, so nothing here reacts to its
     * result.
     */
    private void sendNews(String newsId) {
        dataForShareNews = new HashMap<>();
        dataForShareNews.put("key", "YOUR_API_KEY");
        dataForShareNews.put("app_id", "4");
        dataForShareNews.put("user_id", Settings.getUserR(context));
        dataForShareNews.put("news_id", newsId);
        dataForShareNews.put("action", "2");
        networkViewModel.shareNews(dataForShareNews, context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
