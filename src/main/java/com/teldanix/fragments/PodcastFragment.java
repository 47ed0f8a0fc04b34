/*
 * Shows a podcast page in a WebView and, below it, a paged list of user comments with an emoticon
 * picker and a post box. onCreateView parses the podcast JSON from the arguments, loads its link
 * and starts the first comment download through NetworkViewModel. The fragment is passed as every
 * callback, so results come back through onDownloadComplete, onMoreCommentsDownloadComplete,
 * onSuccess and onCommentPostFailed. commentsList, morePages, adapterPosition and loadingComments
 * are shared between the scroll listener and those callbacks to drive paging. A trailing NEXT-type
 * Comment marks the load-more row.
 */
package com.teldanix.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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
import com.teldanix.ui.comments.rv.CommentsAdapter;
import com.teldanix.ui.comments.rv.EmoticonsAdapter;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.maindata.podcast.PodcastDetails;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.commentuserimage.OnPostComment;
import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.postcomments.NewsId;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodcastFragment extends Fragment implements DownloadUserImageCommentsInterface, OnPostComment, GalleryAndNewsItemsActions {
    private View view;
    private PodcastDetails radioDetails;
    private ProgressBar radioProgressBar;
    private WebView webView;
    private Context context;
    private RecyclerView rvEmoticons;
    private NetworkViewModel networkViewModel;
    private RelativeLayout rlNotification;
    private LinearLayout llNoInternet;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private TextView tvNoCommentTerm, tvCommentFirstTerm;
    private RecyclerView rvUserImageComments;
    private Button btnPostComment;
    private ImageView ivUserAvatar;
    private EditText etUserComment;
    private OnPostComment onPostComment;
    private DownloadUserImageCommentsInterface downloadUserImageComments;
    /**
     * videoId is never reassigned here, so it stays non-null and the comment list's layout manager
     * keeps vertical scrolling on. podcastId is filled from the arguments and gates every comment
     * request.
     */
    private String videoId = "", newsId = "", podcastId = "";
    private ArrayList<Comment> commentsList;
    private CommentsAdapter commentsAdapter;
    private HashMap<String, String> dataForPodcastComments;
    /**
     * An empty datetime sends the first-page request; later pages pass the datetime of the last
     * loaded comment instead.
     */
    private String commentDateTime = "";
    /**
     * adapterPosition is the position handed to the adapter on the next update; commentCount is
     * the size of the most recently downloaded page.
     */
    private int adapterPosition = 0, commentCount = 0;
    /**
     * Page flag from the download callbacks, where "1" means another page exists. It is kept as
     * text but parsed with Integer.parseInt in fetchMoreComments, so it must stay numeric.
     */
    private String morePages = "0";
    /**
     * Set when a page request starts and cleared in onMoreCommentsDownloadComplete, so repeated
     * bottom-of-list scroll events don't send duplicate requests.
     */
    private boolean loadingComments = false;
    private String screen = "podcast";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_podcast, container, false);
        context = view.getContext();
        radioProgressBar = view.findViewById(R.id.radioProgressBar);
        radioProgressBar.setVisibility(View.VISIBLE);
        rvUserImageComments = view.findViewById(R.id.rvUserImageComments);
        etUserComment = view.findViewById(R.id.etUserPictureComment);
        btnPostComment = view.findViewById(R.id.btnPostComment);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        rvEmoticons = view.findViewById(R.id.rvEmoticons);
        rlNotification = view.findViewById(R.id.rlNotification);
        llNoInternet = view.findViewById(R.id.llNoInternet);
        tvNoCommentTerm = view.findViewById(R.id.tvNoCommentTerm);
        tvCommentFirstTerm = view.findViewById(R.id.tvCommentFirstTerm);

        // The fragment is its own listener for all three interfaces; these fields are what get
        // handed to the view model and adapters.
        galleryAndNewsItemsActions = this;

        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        downloadUserImageComments = this;
        onPostComment = this;
        commentsList = new ArrayList<>();

        // Both use etUserComment and btnPostComment, so they must run after the findViewById calls
        // above.
        setTerms();
        clickListener();

        //Get our json podcast object
        Bundle bundle = getArguments();
        // The podcast arrives as Gson JSON under "object"; its id becomes podcastId, which every
        // comment request sends as link_id.
        if (bundle != null) {
            String passedObject = bundle.getString("object");
            Gson gson = new Gson();
            radioDetails = gson.fromJson(passedObject, PodcastDetails.class);
            podcastId = radioDetails.getId();
        }

        // Must follow argument parsing because it loads radioDetails.getLink() into the WebView.
        initViews();

        // Set after initViews, so this client replaces the ChromeClient installed there; it only
        // hides the progress bar once loading reaches 100.
        webView.setWebChromeClient( new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100){ // Remove progress bar when the page has been totally loaded
                    radioProgressBar.setVisibility(View.GONE);
                }
            }

        });

        // Avatar beside the post box: cropped to a circle at 150x150 pixels, with the placeholder
        // drawable shown while loading and on failure, and the disk cache not used.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);

        addEmoticons();
        // Starts the first page of comments; the result comes back through onDownloadComplete.
        prepareDataForNetworkCall();

        rvUserImageComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the list can no longer scroll down and scrolling has settled, so
                // the user is at the bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fetchMoreComments();
                }
            }
        });

        return view;
    }

    /**
     * Builds the shared request map for reading comments (action 0) and sends it with an empty
     * datetime for the first page. Nothing is sent when podcastId is null or empty.
     */
    private void prepareDataForNetworkCall() {
        if (podcastId != null && !podcastId.equals("")) {
            dataForPodcastComments = new HashMap<>();
            dataForPodcastComments.put("key", "YOUR_API_KEY");
            dataForPodcastComments.put("p", "podcast_comments");
            dataForPodcastComments.put("app_id", "4");
            dataForPodcastComments.put("user_id", Settings.getUserR(context));
            dataForPodcastComments.put("link_id", podcastId);
            dataForPodcastComments.put("action", "0");

            downloadComments(dataForPodcastComments, commentDateTime);
        }
    }

    /**
     * Fills the horizontal picker with every code point from U+1F601 to U+1F64F inclusive, 79
     * entries. Each lies above U+FFFF, so Character.toChars returns a surrogate pair and each
     * string is two chars long.
     */
    private void addEmoticons() {
        List<String> emoticonList = new ArrayList<>();
        int start = 0x1F601;
        int end = 0x1F64F;
        for (int i = start; i <= end; i++) {
            emoticonList.add(new String(Character.toChars(i)));
        }

        //Setup Adapter
        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(emoticonList, context, etUserComment);
        rvEmoticons.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvEmoticons.setAdapter(emoticonsAdapter);
    }

    /**
     * Stamps the map with this page's datetime, overwriting any earlier one, then hands it to the
     * view model with this fragment as the callback. Because the map is the shared
     * dataForPodcastComments, the datetime stays in it between requests.
     */
    private void downloadComments(HashMap<String, String> dataForComments, String commentDatetime) {
        dataForComments.put("datetime", commentDatetime);
        if (dataForComments != null) {
            networkViewModel.downloadGalleryNewsComments(dataForComments, downloadUserImageComments, commentDatetime, context);
        }
    }

    /**
     * Hint and button texts come from AppUtil's term lookup rather than string resources.
     */
    private void setTerms() {
        etUserComment.setHint(AppUtil.getTerm("news_comment_placeholder"));
        btnPostComment.setText(AppUtil.getTerm("news_comment_send"));
    }

    /**
     * A tap only acts when AppUtil.checkIfUserIsConfAndLoggedIn returns true; an empty box then
     * goes to onEmptyCommentSend instead of a request.
     */
    private void clickListener() {
        btnPostComment.setOnClickListener(view -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (!etUserComment.getText().toString().equals("")) {
                    if (podcastId != null && !podcastId.equals("")) {
                        // Action 1 plus a comment field posts, versus action 0 for reading. This
                        // replaces the shared map, so the next page request in
                        // onMoreCommentsDownload reuses it and resets action to 0.
                        dataForPodcastComments = new HashMap<>();
                        dataForPodcastComments.put("key", "YOUR_API_KEY");
                        dataForPodcastComments.put("p", "podcast_comments");
                        dataForPodcastComments.put("app_id", "4");
                        dataForPodcastComments.put("user_id", Settings.getUserR(context));
                        dataForPodcastComments.put("link_id", podcastId);
                        dataForPodcastComments.put("action", "1");
                        dataForPodcastComments.put("comment", etUserComment.getText().toString());
                        networkViewModel.postComment(dataForPodcastComments, onPostComment, context);
                    }

                    // The keyboard is hidden after any non-empty send attempt, even when no
                    // request went out because podcastId was empty.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btnPostComment.getWindowToken(),0);
                } else {
                    galleryAndNewsItemsActions.onEmptyCommentSend();
                }
            }
        });
    }

    /**
     * Wide viewport with overview mode scales the page to the screen width; DOM storage and
     * JavaScript are on, and scripts may open windows. radioDetails must already be set from the
     * arguments.
     */
    private void initViews() {
        webView = (WebView) view.findViewById(R.id.webView);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new ChromeClient());

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(radioDetails.getLink());
    }

    /**
     * Grants page permission requests and otherwise keeps default behaviour.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // request.grant runs on the UI thread with every resource the page asked for. The
            // API-level check matches PermissionRequest, which exists from Lollipop on.
            // getActivity() must be non-null when a request arrives.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        request.grant(request.getResources());
                    }
                }
            });
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation, including link taps, loads in this same WebView; returning true
            // tells WebView the host has handled it, so no external browser opens.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner on page finish as well as in the 100% progress check; hiding it
            // twice is harmless.
            radioProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!AppUtil.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!AppUtil.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Default handling cancels the load, so a page with a certificate error is not shown.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Replaces the WebView content with a minimal inline HTML message.
         */
        private void hideErrorPage(WebView view) {
            String html_content = "<html>No Internet Connection</html>";

            view.loadData(html_content, "text/html; charset=utf-8", "UTF-8");
        }
    }

    @Override
    public void onSuccess(Comment commentResponse, NewsId newsId, String commentCount) {
        etUserComment.setText("");
        commentResponse.setAvatarUrl(Settings.getUserAvatarImageUrl(context));
        commentsList.add(0, commentResponse);

        if (commentsAdapter == null) {
            createAdapter(commentsList, 0, null);
        }
        commentsAdapter.updateComment(commentsList);
        // onCommentSent is called only without a podcastId; on a podcast the list update above is
        // the whole effect.
        if (podcastId == null || podcastId.equals("")) {
            galleryAndNewsItemsActions.onCommentSent(commentCount, null, 0);
        }

        if (commentCount != null && Integer.parseInt(commentCount) > 0) {
            llNoInternet.setVisibility(View.GONE);
            rvUserImageComments.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call creates the adapter and layout manager and attaches them. Later calls only
     * pass adapterPosition, the count and the page flag to updateComments, so the list argument
     * matters only on the first call.
     */
    private void createAdapter(ArrayList<Comment> commentsList, int commentsCount, String morePages) {
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(commentsList, context, downloadUserImageComments);

            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return videoId != null;
                }
            };
            rvUserImageComments.setLayoutManager(recyclerViewLayoutManager);
            rvUserImageComments.setAdapter(commentsAdapter);
        } else {
            commentsAdapter.updateComments(adapterPosition, commentsCount, morePages);
        }
    }

    /**
     * Empty: image upload events have no effect on this screen.
     */
    @Override
    public void onImageUploadComplete(Picture pictureItem, UserInfo userInfo) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onNewsReadSuccess(String response, String newsId, int newsCount) {

    }

    @Override
    public void onResumeVideo() {

    }

    /**
     * The host activity must be MainActivity; the cast throws otherwise.
     */
    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null && getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.showDailyReward(userInfo);
        }
    }

    @Override
    public void onEmptyCommentSend() {
        // Shows an error banner in rlNotification with the localized empty-comment text.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String responseMessage) {
        // Resetting the box to its own text keeps the unsent comment for another try; the server
        // message is used as the term key for the localized error.
        etUserComment.setText(etUserComment.getText().toString());
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(responseMessage), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String action, String token) {

    }

    @Override
    public void onLikeButtonClick(String newsId, String screen, String action, int likeStatus) {

    }

    @Override
    public void onDeleteButtonClick(String commentId, String action, int position) {

    }

    @Override
    public void onNextButtonClick(String commentDate, int position) {

    }

    @Override
    public void onLikeSent(String response, String newsId, String likeStatus, int like) {

    }

    @Override
    public void onLikeFailure() {

    }

    @Override
    public void onNewsRead(String newsId, int itemId) {

    }

    @Override
    public void onCommentSent(String response, String newsId, int commentCount) {

    }

    @Override
    public void onPost(String comment) {

    }

    @Override
    public void onItemShare(String articleId, String trilerId) {

    }

    @Override
    public void onDownloadComplete(String morePages) {
        this.morePages = morePages;
        getComments(morePages);
    }

    @Override
    public void onMoreCommentsDownload(String commentDateTime, int adapterPosition) {
        this.adapterPosition = adapterPosition;
        if (podcastId != null && !podcastId.equals("")) {
            dataForPodcastComments.put("action", "0");
            downloadComments(dataForPodcastComments, commentDateTime);
        }
    }

    private void getComments(String morePages) {
        // Takes the list the download stored in MyApplication under "commentsList".
        commentsList = (ArrayList<Comment>) MyApplication.getInstance().get("commentsList");
        if (commentsList != null && commentsList.size() > 0) {
            addComments(commentsList, morePages);
        } else {
            if (screen != null && screen.equals("tiktok")) {
                tvNoCommentTerm.setText(AppUtil.getTerm("video_no_comments"));
                tvCommentFirstTerm.setText(AppUtil.getTerm("video_add_comments"));

                rvUserImageComments.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }
        }
        // Runs for empty results too, so the adapter exists before a first post; commentCount is
        // still 0 unless a later page has set it.
        createAdapter(commentsList, commentCount, morePages);
    }

    private void addComments(ArrayList<Comment> commentsList, String morePages) {
        // Copies into a fresh list so the stored list is not modified, then appends a NEXT row
        // when morePages is "1". That trailing row is what fetchMoreComments and
        // onMoreCommentsDownloadComplete look for.
        this.commentsList = new ArrayList<>();
        this.commentsList.addAll(commentsList);

        if (morePages.equals("1")) {
            Comment commentForVideo = new Comment();
            commentForVideo.setView_type(Comment.VIEW_TYPE.NEXT);
            this.commentsList.add(commentForVideo);
        }
    }

    @Override
    public void onMoreCommentsDownloadComplete(String morePages, ArrayList<Comment> commentsList) {
        this.morePages = morePages;
        this.commentCount = commentsList.size();
        loadingComments = false;
        if (commentsList.size() > 0) {
            // Relies on the last item being the NEXT row that fetchMoreComments ensured before
            // requesting.
            this.commentsList.remove(this.commentsList.size() - 1);
            this.commentsList.addAll(commentsList);

            if (morePages.equals("1")) {
                Comment commentForVideo = new Comment();
                commentForVideo.setView_type(Comment.VIEW_TYPE.NEXT);
                this.commentsList.add(commentForVideo);
            }
            createAdapter(this.commentsList, commentCount, morePages);
        }
    }

    @Override
    public void getMoreNews(int screen, String action, String typeId) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> radioNewsItems, String morePages) {

    }


    /**
     * With more pages and no request in flight, makes sure the list ends with a NEXT row, scrolls
     * to it and requests the page after the last real comment. Example: with 10 comments and no
     * NEXT row, the row is added (size 11), adapterPosition ends at 10 and the datetime comes from
     * index 9.
     */
    public void fetchMoreComments() {
        if (!loadingComments) {
            if (Integer.parseInt(morePages) > 0) {
                loadingComments = true;
                // The row is added only if absent, so a NEXT row from addComments is not doubled.
                if (!commentsList.get(commentsList.size() - 1).getView_type().equals(Comment.VIEW_TYPE.NEXT)) {
                    adapterPosition = commentsList.size();
                    addLoadingView();
                    createAdapter(commentsList, commentCount, morePages);
                }

                adapterPosition = commentsList.size() - 1;
                rvUserImageComments.smoothScrollToPosition(commentsList.size() - 1);
                // The NEXT row is last, so index size-2 holds the last real comment, whose
                // datetime keys the next page. This needs at least one comment before the row.
                onMoreCommentsDownload(commentsList.get(commentsList.size() - 2).getDatetime(), commentsList.size() - 1);
            }
        }
    }

    /**
     * Appends the NEXT-type placeholder that stands for the loading row.
     */
    private void addLoadingView(){
        Comment commentForVideo = new Comment();
        commentForVideo.setView_type(Comment.VIEW_TYPE.NEXT);
        commentsList.add(commentForVideo);
    }
}
