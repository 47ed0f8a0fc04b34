/*
 * Shows one news item in a full-width dialog and acts as the callback target for its own network
 * requests and for the embedded comments list. onCreateView finds the views, decodes the HomeNews
 * JSON and flags from the arguments, fills the views in displayData, adds a CommentsFragment below
 * the article and, for a confirmed logged-in user, reports the read through NetworkViewModel.
 * Because the fragment passes itself as the GalleryAndNewsItemsActions callback, results from
 * those requests and from comments come back to its own methods. Those methods update the dialog
 * and pass the result on to the outer newsInterface when one was given.
 */
package com.teldanix.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.VideoActivity;
import com.teldanix.activities.YoutubeActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.comments.CommentsFragment;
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

import org.apache.commons.text.StringEscapeUtils;

/**
 * Each interface method is either answered locally, forwarded to newsInterface, or left empty when
 * this screen has nothing to do for that event.
 */
public class NewsDetailsDialogFragment extends DialogFragment implements GalleryAndNewsItemsActions {

    private HomeNews news;
    private Context context;
    private ImageView ivNews, ivPlay;
    private TextView tvTitle, tvDate, tvNewsDescription;
    private WebView webViewNews;
    private FrameLayout flComments;
    /**
     * Set to this in onCreateView and handed to the view model, the like helper and the comments
     * fragment, so their results return to this dialog.
     */
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private TextView tvNewsCountViews, tvNewsCountComments, tvNewsCountLikes, tvscreenTitle;
    private ScrollView svRoot;
    private LinearLayout llShare, llLikes;
    private ImageView ivLike;
    /**
     * Working like count. It is parsed from the news likes string and stays 0 when that string is
     * empty.
     */
    private int newsLikes = 0;
    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();
    /**
     * Read only in onLikeFailure. There "0" takes the increment branch and any other value,
     * including this initial one, takes the decrement branch.
     */
    private String liked = "";


    private TextView tvCoins, tvPoints;
    private ImageView ivClose, ivUserAvatar;
    private LinearLayout llComments;
    private RelativeLayout rlNotification;
    private boolean showComments;
    /**
     * Taken from the arguments, or 0 when absent. Passed on with likes and used when forwarding
     * read and comment results, so the outer list can update the right row.
     */
    private int adapterPosition;
    private GalleryAndNewsItemsActions newsInterface;

    /**
     * The framework recreates fragments through this constructor, which leaves newsInterface null.
     * In that case results are not forwarded and onNewsReadSuccess dismisses the dialog.
     */
    public NewsDetailsDialogFragment() {
    }

    public NewsDetailsDialogFragment(GalleryAndNewsItemsActions newsInterface) {
        this.newsInterface = newsInterface;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_news_details, container, false);
        context = getContext();
        galleryAndNewsItemsActions = this;
        // Must run before displayData and updateUserInfo, which write into the fields it assigns.
        initViews(view);
        if (getArguments() != null) {
            // The caller serialises the HomeNews with Gson under "homeNews". Missing
            // "showComments" and "adapterPosition" read as false and 0.
            String json = getArguments().getString("homeNews");
            news = new Gson().fromJson(json, HomeNews.class);
            showComments = getArguments().getBoolean("showComments");
            adapterPosition = getArguments().getInt("adapterPosition");

            // The read is reported only for a confirmed, logged-in user, and this check shows no
            // popup when that fails.
            if (AppUtil.checkIfUserIsConfAndLoggedInWithoutPopup()) {
                onNewsRead(news.getNewsID(), adapterPosition);
            }

        }


        if (news != null)
            displayData(news);
        // The comments fragment gets this dialog as its callback, so comment events arrive at
        // onCommentSent, onEmptyCommentSend and onCommentPostFailed.
        CommentsFragment commentsFragment = CommentsFragment.newInstance(galleryAndNewsItemsActions);
        Bundle args = new Bundle();
        args.putString("newsId", news.getNewsID());
        args.putString("dateTime", "");
        commentsFragment.setArguments(args);

        // Uses the child fragment manager so the comments list lives and dies with this dialog,
        // and replace avoids stacking a second list in flComments.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flComments, commentsFragment);
        transaction.commit();
        // Replaces the views text that displayData set through Util.formaCounts with the
        // unformatted value.
        countUserViews();

        updateUserInfo();
        // Runs on every scroll change. The view is at the bottom when the child's bottom equals
        // height plus scrollY, for example 3000 == 1200 + 1800. fetchMoreComments is called each
        // time that equality holds.
        svRoot.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (svRoot.getChildAt(0).getBottom()
                    == (svRoot.getHeight() + svRoot.getScrollY())) {

                commentsFragment.fetchMoreComments();
                //scroll view is at bottom
            }

        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (news != null) {
            // Types "3", "5" and "7" report stat code "31" and every other type reports "21". This
            // happens on every resume, not once per dialog.
            if (news.getNewsType().equals("3") || news.getNewsType().equals("5") || news.getNewsType().equals("7")) {
                if (context != null)
                    Util.collectUserStats(context, "31");
            } else {

                if (context != null)
                    Util.collectUserStats(context, "21");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart because the dialog window exists by then.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the dialog is created, which is why it sits in onCreate rather than in
        // a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);

    }

    /**
     * Wallet values are read as strings from the application-wide map. The avatar is cropped to a
     * 150×150 circle and kept out of the disk cache, so a changed avatar is fetched again.
     */
    private void updateUserInfo() {
        String virtualPoints = (String) MyApplication.getInstance().get("virtualPoints");
        String coins = (String) MyApplication.getInstance().get("walletCoins");
        tvPoints.setText(virtualPoints);
        tvCoins.setText(coins);
        Glide.with(context).load(Settings.getUserAvatarImageUrl(context)).transition(
                DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).circleCrop().placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).override(150, 150).into(ivUserAvatar);
    }

    private void countUserViews() {
        tvNewsCountViews.setText(String.valueOf(news.getNewsViews()));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showComments) {
            // Waits one second so layout has placed flComments. getTop reads 0 before layout,
            // which would scroll to the top instead.
            new Handler().postDelayed(() -> svRoot.smoothScrollTo(0, flComments.getTop()), 1000);
        }
    }

    private void initViews(View view) {
        ivNews = view.findViewById(R.id.ivNews);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDate = view.findViewById(R.id.tvDate);
        webViewNews = view.findViewById(R.id.webViewNews);
        flComments = view.findViewById(R.id.flComments);
        tvNewsCountViews = view.findViewById(R.id.tvCountViews);
        tvNewsCountComments = view.findViewById(R.id.tvCountComments);
        tvNewsCountLikes = view.findViewById(R.id.tvCountLikes);
        svRoot = view.findViewById(R.id.svRoot);
        llShare = view.findViewById(R.id.llShare);
        llLikes = view.findViewById(R.id.llLikes);
        ivLike = view.findViewById(R.id.ivLike);
        ivPlay = view.findViewById(R.id.ivPlay);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        tvPoints = view.findViewById(R.id.tvPoints);
        llComments = view.findViewById(R.id.llComments);
        rlNotification = view.findViewById(R.id.rlNotification);
        tvNewsDescription = view.findViewById(R.id.tvNewsDescription);
        tvscreenTitle = view.findViewById(R.id.tvscreenTitle);
        // The cast assumes the hosting activity is MainActivity.
        ivUserAvatar.setOnClickListener(v -> {
            ((MainActivity) getActivity()).userProfileClick();
            Util.handleMultipleClicks(ivUserAvatar);
        });
    }

    private void displayData(HomeNews homeNews) {
        // Only the first picture is shown. Its change time goes into both the "ts" query and the
        // Glide signature, so a new change time produces a new cache entry instead of the old
        // cached image.
        if (homeNews.getHomePictures().getPictures().size() > 0) {
            Glide.with(context).load(homeNews.getHomePictures().getPictures().get(0).getPicURL() + "?ts=" + homeNews.getHomePictures().getPictures().get(0).getPicChangeTime()).placeholder(R.drawable.news_placeholder).centerCrop().signature(new ObjectKey(homeNews.getHomePictures().getPictures().get(0).getPicChangeTime())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivNews);
        } else
            Glide.with(context).load(R.drawable.news_placeholder).centerCrop().into(ivNews);
        // Empty counts are skipped, leaving the layout's own text in place.
        if (!homeNews.getNewsViews().equals(""))
            tvNewsCountViews.setText(Util.formaCounts(homeNews.getNewsViews()));
        if (!homeNews.getNewsComments().equals(""))
            tvNewsCountComments.setText(Util.formaCounts(homeNews.getNewsComments()));
        if (!homeNews.getNewsLikes().equals("")) {
            newsLikes = Integer.parseInt(homeNews.getNewsLikes());
        }

        // When the like check returns true and the stored count is 0, the label shows 1. With a
        // stored count of 4 it shows 4 whatever the check returns.
        if (GalleryAndNewsUtil.checkNewsLikes(homeNews, context, ivLike) && newsLikes == 0)
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes + 1)));
        else
            tvNewsCountLikes.setText(Util.formaCounts(String.valueOf(newsLikes)));


        llLikes.setOnClickListener(view -> {
            // Unlike the read report, this check may show the login popup, and nothing is sent
            // until it passes.
            if (AppUtil.checkIfUserIsConfAndLoggedIn())
                GalleryAndNewsUtil.likeNews(homeNews, ivLike, context, galleryAndNewsItemsActions, adapterPosition);
        });

        String oldPattern = "yyyy-MM-dd HH:mm:ss";
        String newPattern = "dd.MM.yyyy.";
        // Date and time are joined into one "yyyy-MM-dd HH:mm:ss" string, converted from UTC to
        // local time and shown as "dd.MM.yyyy.".
        String data = DateConvertUtil.uTCToLocal(oldPattern, newPattern, homeNews.getNewsDate() + " " + homeNews.getNewsTime());
        tvDate.setText(data);
        // Turns Java escape sequences in the stored title, such as a backslash followed by n, into
        // the real characters.
        tvTitle.setText(StringEscapeUtils.unescapeJava(homeNews.getNewsTitle()));

        // Sharing is offered only when there is an article URL. The click forwards to
        // newsInterface, so it does nothing when none was given.
        if (homeNews.getNewsArticleURL().equals(""))
            llShare.setVisibility(View.GONE);
        else {
            llShare.setOnClickListener(v -> {
                if (newsInterface != null)
                    newsInterface.onItemShare(homeNews.getNewsID(), homeNews.getNewsArticleURL());
            });
            llShare.setVisibility(View.VISIBLE);
        }


        // Type "3" plays through YoutubeActivity. The video id is everything after "watch?v=", so
        // a URL ending "watch?v=abc123" gives "abc123", and any later query parameters stay
        // attached to the id.
        if (homeNews.getNewsType().equals("3")) {

            tvscreenTitle.setText(AppUtil.getTerm("video_header_title"));

            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            tvTitle.setBackgroundColor(Color.parseColor("#2E2E2E"));
            ivPlay.setVisibility(View.VISIBLE);
            tvNewsDescription.setVisibility(View.GONE);
            ivNews.setOnClickListener(view -> {
                String id = homeNews.getNewsYoutubeURL().split("watch\\?v=")[1];
                Intent intent = new Intent(context, YoutubeActivity.class);
                intent.putExtra("KEY_VIDEO_ID", id);
                context.startActivity(intent);
            });

        } else if (homeNews.getNewsType().equals("7")) {

            tvscreenTitle.setText(AppUtil.getTerm("video_header_title"));

            ivPlay.setVisibility(View.VISIBLE);
            tvNewsDescription.setVisibility(View.GONE);
            ivNews.setOnClickListener(view -> {

                Gson gson = new Gson();
                ArrayList<HomeNews> listOfNews = new ArrayList<>();
                listOfNews.add(homeNews);
                String json = gson.toJson(listOfNews);
                Bundle bundle = new Bundle();

                bundle.putString("object", json);
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("KEY_VIDEO_ID", homeNews.getNewsYoutubeURL());
                context.startActivity(intent);
            });

        }
        else if (homeNews.getNewsType().equals("6")) {
            tvscreenTitle.setText(AppUtil.getTerm("news_header_title"));

            if(homeNews.getNewsDescription().equals("")) {
                tvNewsDescription.setVisibility(View.GONE);
            }
            else
            {
                tvNewsDescription.setVisibility(View.VISIBLE);
                tvNewsDescription.setText(StringEscapeUtils.unescapeJava(homeNews.getNewsDescription()));

            }
        } else {
            tvscreenTitle.setText(AppUtil.getTerm("news_header_title"));
            tvNewsDescription.setVisibility(View.GONE);
        }


        // The article body is a web page loaded into the WebView. Setting a plain WebViewClient
        // keeps link navigation inside the WebView instead of opening a browser.
        if (!homeNews.getNewsBodyURL().equals("")) {
            webViewNews.setWebChromeClient(new WebChromeClient());
            webViewNews.setWebViewClient(new WebViewClient());

            webViewNews.getSettings().setJavaScriptEnabled(true); // enable javascript
            webViewNews.loadUrl(homeNews.getNewsBodyURL());
            webViewNews.setBackgroundColor(getResources().getColor(R.color.main_app_bg));

            webViewNews.setVisibility(View.VISIBLE);
        }

        ivClose.setVisibility(View.GONE);
        // Tapping the comment counter scrolls to the comments section, as the showComments flag
        // does on open.
        llComments.setOnClickListener(view -> svRoot.smoothScrollTo(0, flComments.getTop()));

    }

    /**
     * Sends the like change with action "0". ViewModelProvider(this) returns the same
     * NetworkViewModel instance for this fragment on every call.
     */
    private void prepareDataForLikeAction(String newsType, String newsId, String like) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("key", "YOUR_API_KEY");
        fields.put("app_id", "YOUR_APP_ID");
        fields.put("user_id", Settings.getUserR(context));
        fields.put("news_id", newsId);
        fields.put("action", "0");
        fields.put("news_type", newsType);
        fields.put("like", like);
        final NetworkViewModel viewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        viewModel.updateCountLikes(fields, galleryAndNewsItemsActions, getContext(), adapterPosition);

    }


    private void changeLikeIconColorToBlack() {
        // Looks up the drawable by resource name at run time and loads it through Glide.
        int id = context.getResources().getIdentifier("icon_like", "drawable", context.getPackageName());
        Glide.with(context).load(id).into(ivLike);
    }

    private void changeLikeIconColorToRed() {
        int id = context.getResources().getIdentifier("icon_liked", "drawable", context.getPackageName());
        Glide.with(context).load(id).into(ivLike);
    }


    /**
     * Creates empty arguments. The caller must still add "homeNews", and optionally "showComments"
     * and "adapterPosition", before the dialog is shown, because onCreateView reads them from
     * there.
     */
    public static NewsDetailsDialogFragment newInstance(GalleryAndNewsItemsActions newsInterface) {

        Bundle args = new Bundle();

        NewsDetailsDialogFragment fragment = new NewsDetailsDialogFragment(newsInterface);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapterPosition parameter is not used; prepareDataForLikeAction sends the field value
     * instead.
     */
    @Override
    public void onLikeButtonClick(String newsType, String newsId, String like, int adapterPosition) {
        prepareDataForLikeAction(newsType, newsId, like);

    }

    @Override
    public void onLikeSent(String newsType, String newsId, String countLikes, int adapPosition) {

        // The server's count is shown as received, without Util.formaCounts.
        tvNewsCountLikes.setText(countLikes);
        if (newsInterface != null)
            newsInterface.onLikeSent(newsType, newsId, countLikes, adapPosition);


    }

    @Override
    public void onLikeFailure() {
        // Recomputes from the stored news count rather than the on-screen value. With likes "5",
        // liked "0" gives 6 and the red icon, and any other value gives 4 and the black icon. The
        // result is written back into news.
        newsLikes = news.getNewsLikes().equals("") ? 0 : Integer.parseInt(news.getNewsLikes());
        if (liked.equals("0")) {
            newsLikes++;
            changeLikeIconColorToRed();
        } else {
            newsLikes--;
            changeLikeIconColorToBlack();
        }
        news.setNewsLikes(String.valueOf(newsLikes));
        tvNewsCountLikes.setText(news.getNewsLikes());
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentButtonClick(String itemId, int adapPosition, String comment, String datetime) {
    }

    @Override
    public void onCommentSent(String countComment, String newsId, int adapPosition) {
        tvNewsCountComments.setText(countComment);
        // Forwards this dialog's news id and adapterPosition field, not the parameters received.
        if (newsInterface != null)
            newsInterface.onCommentSent(countComment, news.getNewsID(), adapterPosition);
        // On the first comment the view scrolls to the comments section after half a second, once
        // the new row has been laid out.
        if (countComment.equals("1"))
            new Handler().postDelayed(() -> svRoot.smoothScrollTo(0, flComments.getTop()), 500);

    }


    @Override
    public void onDeleteButtonClick(String commentId, String newsId, int adaptPosition) {

    }

    @Override
    public void onNextButtonClick(String newsType, int page) {

    }

    @Override
    public void getMoreNews(int page, String newsType, String term) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> homeNewsArrayList, String status) {

    }

    @Override
    public void onItemShare(String str, String newsBodyUrl) {

    }

    /**
     * Reports the read with action "3". The adapter position is not sent; onNewsReadSuccess uses
     * the field instead.
     */
    @Override
    public void onNewsRead(String newsId, int adapPosition) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("key", "YOUR_API_KEY");
        fields.put("app_id", "YOUR_APP_ID");
        fields.put("user_id", Settings.getUserR(context));
        fields.put("news_id", newsId);
        fields.put("action", "3");
        final NetworkViewModel viewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        viewModel.readNews(fields, galleryAndNewsItemsActions, context);
    }

    @Override
    public void onNewsReadSuccess(String countView, String newId, int adapterPos) {
        // Wallet labels are refreshed from the application map unless the stored user id is "0".
        if (!Settings.getUserR(context).equals("0")) {
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }


        tvNewsCountViews.setText(countView);


        // Without an outer listener the dialog closes itself once the read is recorded.
        if (newsInterface != null) {
            newsInterface.onNewsReadSuccess(countView, news.getNewsID(), adapterPosition);
        } else
            dismiss();

    }

    @Override
    public void onReceivedReward(UserInfo userDailyReward) {
        // The reward is shown through MainActivity only when one arrived and the fragment is still
        // attached.
        if (userDailyReward != null && getActivity() != null) {

            ((MainActivity) getActivity()).showDailyReward(userDailyReward);
        }

        if (newsInterface != null) {
            // The outer listener is told a reward event happened but receives null instead of the
            // reward object.
            newsInterface.onReceivedReward(null);
        }

        if (!Settings.getUserR(context).equals("0")) {
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }
    }

    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onImageUploadComplete(com.qualania.network.onrequest.usergallerypictures.Picture newUserAvatar, UserInfo userDailyReward) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onEmptyCommentSend() {
        // Shown inside rlNotification, with the same timing values as the other error messages in
        // this dialog.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String errorMsg) {
        // errorMsg is used as a key for AppUtil.getTerm, not as the text to show.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(errorMsg), rlNotification, 2000, 500);
    }



}
