/*
 * Shows the comment thread for one content item (a gallery picture, video, news article or
 * podcast), lets a logged-in user post to it, and pages in older comments on demand. onCreateView
 * wires the views, loads the avatar and emoticon strip, then reads the fragment arguments, builds
 * a request map for whichever item id is set and asks NetworkViewModel to download comments.
 * Results return through the DownloadUserImageCommentsInterface callbacks, which read the first
 * page from the application-wide store and build or update CommentsAdapter. commentsList is the
 * shared backing list; while more pages exist it ends with a NEXT-type placeholder, which
 * fetchMoreComments adds and onMoreCommentsDownloadComplete removes before appending a page.
 * Posting reuses the request-map shape with a different action value and returns through the
 * OnPostComment callbacks, which re-enable the send button.
 */
package com.teldanix.ui.comments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.commentuserimage.OnPostComment;
import com.qualania.network.onrequest.downloadcomments.Comment;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.postcomments.NewsId;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentsFragment extends Fragment implements DownloadUserImageCommentsInterface, OnPostComment {

    private RecyclerView rvUserImageComments, rvEmoticons;
    private Button btnPostComment;
    private ImageView ivUserAvatar;
    private EditText etUserComment;
    private int page = 0;
    private String pictureId = "", galleryId = "";
    private ArrayList<Comment> comments = new ArrayList<>();
    private String videoId = "";
    /**
     * One request map per item type, built in prepareDataForNetworkCall and reused for paging.
     * Posting replaces the map for that type with one carrying the posting action, which is why
     * onMoreCommentsDownload writes "action" back before each page request.
     */
    private HashMap<String, String> dataForVideoComments, dataForNewsComments, dataForImageComments, dataForPodcastComments;
    private String newsId = "";
    private CommentsAdapter commentsAdapter;
    /**
     * Adapter position handed to CommentsAdapter.updateComments; fetchMoreComments sets it to the
     * index of the trailing loading item.
     */
    private int adapterPosition = 0;
    /**
     * Size of the most recently downloaded page, passed with adapterPosition to updateComments.
     */
    private int commentCount = 0;
    private String commentDateTime = "";
    /**
     * Keeps fetchMoreComments from starting a second page request while one is pending; cleared in
     * onMoreCommentsDownloadComplete.
     */
    private boolean loadingComments = false;
    /**
     * Kept as a numeric string ("1" means more pages) because fetchMoreComments parses it with
     * Integer.parseInt.
     */
    private String morePages = "0";
    private OnPostComment onPostComment;
    private DownloadUserImageCommentsInterface downloadUserImageComments;
    private Context context;
    private NetworkViewModel networkViewModel;
    private TextView tvCommentsTitle;
    /**
     * Only the value "tiktok" changes behaviour: it enables the empty-state layout and inline
     * error notifications.
     */
    private String screen = "";
    private RelativeLayout rlNotification;
    private LinearLayout llNoInternet;
    private ArrayList<Comment> commentsList;
    private TextView tvNoCommentTerm, tvCommentFirstTerm;
    private String podcastId="";


    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    public CommentsFragment() {
        //Needed
    }

    /**
     * The listener lives only in this field, not in the arguments, so an instance recreated
     * through the no-argument constructor has it null; every use below checks for null first.
     */
    public CommentsFragment(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comments, container, false);

        context = getContext();
        // Scoped to this fragment, so the view model is shared only by this fragment's own calls.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        downloadUserImageComments = this;
        onPostComment = this;

        commentsList = new ArrayList<>();

        initViews(view);
        setTerms();
        clickListener();
        // Disk caching is off, so the avatar is fetched again on each view creation and reflects
        // the URL Settings currently returns; the 150x150 override keeps the decoded bitmap small.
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

        // Runs last because the download callbacks touch views and the adapter, which must already
        // be initialised.
        prepareDataForNetworkCall();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are recorded on every resume, and skipped if onCreateView has not yet set context.
        if (context!=null){
            Util.collectUserStats(context,"502");
        }
    }

    private void addEmoticons() {
        List<String> recyclerList = new ArrayList<>();
        // Code points U+1F601 through U+1F64F inclusive give 79 entries (0x4E + 1). Each lies
        // above U+FFFF, so Character.toChars returns a surrogate pair and each list string is two
        // chars long.
        int emoticonRangeStart = 0x1F601;
        int emoticonRangeEnd = 0x1F64F;
        for (int i = emoticonRangeStart; i <= emoticonRangeEnd; i++) {
            String unicode = new String(Character.toChars(i));
            recyclerList.add(unicode);
        }

        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(recyclerList, context, etUserComment);
        rvEmoticons.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvEmoticons.setAdapter(emoticonsAdapter);

    }

    private void setTerms() {
        tvCommentsTitle.setText(AppUtil.getTerm("news_comment_header"));
        etUserComment.setHint(AppUtil.getTerm("news_comment_placeholder"));
        btnPostComment.setText(AppUtil.getTerm("news_comment_send"));
    }

    private void clickListener() {
        btnPostComment.setOnClickListener(this::onClick);
    }

    /**
     * When the user is not configured and logged in, nothing happens and the listener stays
     * attached.
     */
    private void onClick(View view) {
        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
            // the listener is restored once the post succeeds or fails
            btnPostComment.setOnClickListener(null);
            // Whitespace-only input counts as empty, but the text that is sent is untrimmed.
            if (!etUserComment.getText().toString().trim().equals("")) {
                // The posting order (news, picture, video, podcast) differs from the download
                // order in prepareDataForNetworkCall, so when several ids are set, posting targets
                // news first.
                if (newsId != null && !newsId.equals("")) {
                    dataForNewsComments = new HashMap<>();
                    dataForNewsComments.put("key", "YOUR_NEWS_COMMENTS_KEY");
                    dataForNewsComments.put("app_id", "4");
                    dataForNewsComments.put("user_id", Settings.getUserR(context));
                    dataForNewsComments.put("news_id", newsId);
                    dataForNewsComments.put("action", "1");
                    dataForNewsComments.put("comment", etUserComment.getText().toString());
                    networkViewModel.postComment(dataForNewsComments, onPostComment, context);
                } else if (pictureId != null && !pictureId.equals("")) {
                    dataForImageComments = new HashMap<>();
                    dataForImageComments.put("key", "YOUR_IMAGE_COMMENTS_KEY");
                    dataForImageComments.put("app_id", "4");
                    dataForImageComments.put("user_id", Settings.getUserR(context));
                    dataForImageComments.put("gallery_picture_id", pictureId);
                    dataForImageComments.put("action", "5");
                    dataForImageComments.put("comment", etUserComment.getText().toString());
                    networkViewModel.postComment(dataForImageComments, onPostComment, context);
                } else if (videoId != null && !videoId.equals("")) {
                    dataForVideoComments = new HashMap<>();
                    dataForVideoComments.put("key", "YOUR_VIDEO_COMMENTS_KEY");
                    dataForVideoComments.put("app_id", "4");
                    dataForVideoComments.put("user_id", Settings.getUserR(context));
                    dataForVideoComments.put("video_id", videoId);
                    dataForVideoComments.put("action", "5");
                    dataForVideoComments.put("comment", etUserComment.getText().toString());
                    networkViewModel.postComment(dataForVideoComments, onPostComment, context);
                } else if (podcastId != null && !podcastId.equals("")){
                    dataForPodcastComments = new HashMap<>();
                    dataForPodcastComments.put("key","YOUR_PODCAST_COMMENTS_KEY");
                    dataForPodcastComments.put("p","podcast_comments");
                    dataForPodcastComments.put("app_id","4");
                    dataForPodcastComments.put("user_id",Settings.getUserR(context));
                    dataForPodcastComments.put("link_id",podcastId);
                    dataForPodcastComments.put("action","1");
                    dataForPodcastComments.put("comment",etUserComment.getText().toString());
                    networkViewModel.postComment(dataForPodcastComments, onPostComment, context);
                }


                // The keyboard is hidden once a request has been dispatched; the input is cleared
                // later, in onSuccess.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnPostComment.getWindowToken(), 0);

            } else {
                if (galleryAndNewsItemsActions != null) {
                    galleryAndNewsItemsActions.onEmptyCommentSend();
                }
                // Empty input sends nothing, so the listener is restored here rather than in a
                // post callback.
                clickListener();
            }
        }
    }

    private void initViews(View view) {
        rvUserImageComments = view.findViewById(R.id.rvUserImageComments);
        etUserComment = view.findViewById(R.id.etUserPictureComment);
        btnPostComment = view.findViewById(R.id.btnPostComment);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        tvCommentsTitle = view.findViewById(R.id.tvCommentsTitle);
        rvEmoticons = view.findViewById(R.id.rvEmoticons);
        rlNotification = view.findViewById(R.id.rlNotification);
        llNoInternet = view.findViewById(R.id.llNoInternet);
        tvNoCommentTerm = view.findViewById(R.id.tvNoCommentTerm);
        tvCommentFirstTerm = view.findViewById(R.id.tvCommentFirstTerm);
    }

    private void prepareDataForNetworkCall() {
        if (getArguments() != null) {
            // Bundle.getString returns null for absent keys, which is why every id check below
            // tests for null as well as empty. screen alone is normalised to "".
            commentDateTime = getArguments().getString("dateTime");
            pictureId = getArguments().getString("pictureId");
            galleryId = getArguments().getString("galleryId");
            videoId = getArguments().getString("videoId");
            newsId = getArguments().getString("newsId");
            screen = getArguments().getString("screen");
            podcastId = getArguments().getString("podcastId");
            if (screen == null)
                screen = "";
        }

        // Only the first non-empty id wins, in the order picture, video, news, podcast; with none
        // set, no download starts.
        if (pictureId != null && !pictureId.equals("")) {
            dataForImageComments = new HashMap<>();
            dataForImageComments.put("key", "YOUR_IMAGE_COMMENTS_KEY");
            dataForImageComments.put("app_id", "4");
            dataForImageComments.put("user_id", Settings.getUserR(context));
            dataForImageComments.put("action", "6");
            dataForImageComments.put("gallery_picture_id", pictureId);
            downloadComments(dataForImageComments, commentDateTime);
        } else if (videoId != null && !videoId.equals("")) {
            dataForVideoComments = new HashMap<>();
            dataForVideoComments.put("key", "YOUR_VIDEO_COMMENTS_KEY");
            dataForVideoComments.put("app_id", "4");
            dataForVideoComments.put("user_id", Settings.getUserR(context));
            dataForVideoComments.put("action", "6");
            dataForVideoComments.put("video_id", videoId);
            downloadComments(dataForVideoComments, commentDateTime);
        } else if (newsId != null && !newsId.equals("")) {
            dataForNewsComments = new HashMap<>();
            dataForNewsComments.put("key", "YOUR_NEWS_COMMENTS_KEY");
            dataForNewsComments.put("app_id", "4");
            dataForNewsComments.put("user_id", Settings.getUserR(context));
            dataForNewsComments.put("news_id", newsId);
            dataForNewsComments.put("action", "4");
            downloadComments(dataForNewsComments, commentDateTime);
        } else if (podcastId != null && !podcastId.equals("")) {
            dataForPodcastComments = new HashMap<>();
            dataForPodcastComments.put("key", "YOUR_PODCAST_COMMENTS_KEY");
            dataForPodcastComments.put("p", "podcast_comments");
            dataForPodcastComments.put("app_id", "4");
            dataForPodcastComments.put("user_id", Settings.getUserR(context));
            dataForPodcastComments.put("link_id", podcastId);
            dataForPodcastComments.put("action", "0");
            downloadComments(dataForPodcastComments, commentDateTime);
        }
    }

    private void downloadComments(HashMap<String, String> data, String commentDateTime) {
        // "datetime" is the paging cursor: the argument value for the first page, then the
        // datetime of the oldest loaded comment for each further page.
        data.put("datetime", commentDateTime);
        if (data != null) {
            networkViewModel.downloadGalleryNewsComments(data, downloadUserImageComments, commentDateTime, context);
        }
    }

    private void getComments(String morePages) {
        // The page is read from the MyApplication store under "commentsList", not passed to the
        // callback, so the network layer must place it there before onDownloadComplete fires.
        commentsList = (ArrayList<Comment>) MyApplication.getInstance().get("commentsList");
        if (commentsList != null && commentsList.size() > 0) {
            addComments(commentsList, morePages);
        } else{
            // Outside the "tiktok" screen, an empty result only leaves the list empty and shows no
            // empty-state layout.
            if (screen != null && screen.equals("tiktok")){
                tvNoCommentTerm.setText(AppUtil.getTerm("video_no_comments"));
                tvCommentFirstTerm.setText(AppUtil.getTerm("video_add_comments"));
                rvUserImageComments.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.VISIBLE);
            }
        }
        // Runs even for a null or empty page, so the adapter exists before any comment is posted.
        createAdapter(commentsList, commentCount, morePages);
    }

    /**
     * Copies into a fresh list, so later adds and removes do not touch the list held in the
     * application store. Example: 10 comments with morePages "1" give 11 items, the last being a
     * NEXT placeholder.
     */
    private void addComments(ArrayList<Comment> comments, String morePages) {
        commentsList = new ArrayList<>();
        commentsList.addAll(comments);
        if (morePages.equals("1")) {
            Comment comment = new Comment();
            comment.setView_type(Comment.VIEW_TYPE.NEXT);
            commentsList.add(comment);
        }
    }

    private void addLoadingView() {
        //add loading item
        Comment comment = new Comment();
        comment.setView_type(Comment.VIEW_TYPE.NEXT);
        commentsList.add(comment);
    }

    /**
     * Only the first call builds the adapter and layout manager. Later calls pass updateComments
     * just the position, page size and flag, not the list.
     */
    private void createAdapter(ArrayList<Comment> comments, int commentCount, String morePages) {
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(comments, context, downloadUserImageComments);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is allowed whenever videoId is non-null, even when it is
                    // empty; if the arguments lacked "videoId", the list never scrolls itself.
                    return videoId != null;
                }
            };
            rvUserImageComments.setLayoutManager(layoutManager);
            rvUserImageComments.setAdapter(commentsAdapter);
        } else {
            commentsAdapter.updateComments(adapterPosition, commentCount, morePages);
        }
    }

    //region method overrides

    @Override
    public void onDownloadComplete(String morePages) {
        this.morePages = morePages;
        getComments(morePages);
    }

    /**
     * Called by fetchMoreComments and also reachable from CommentsAdapter, which received this
     * fragment as its callback. It uses the same id priority as the first download.
     */
    @Override
    public void onMoreCommentsDownload(String dateTime, int position) {
        adapterPosition = position;

        if (pictureId != null && !pictureId.equals("")) {
            dataForImageComments.put("action", "6");
            downloadComments(dataForImageComments, dateTime);
        } else if (videoId != null && !videoId.equals("")) {
            dataForVideoComments.put("action", "6");
            downloadComments(dataForVideoComments, dateTime);
        } else if (newsId != null && !newsId.equals("")) {
            dataForNewsComments.put("action", "4");
            downloadComments(dataForNewsComments, dateTime);
        } else if (podcastId != null && !podcastId.equals("")) {
            dataForPodcastComments.put("action", "0");
            downloadComments(dataForPodcastComments, dateTime);
        }
    }

    @Override
    public void onMoreCommentsDownloadComplete(String morePages, ArrayList<Comment> comments) {
        this.morePages = morePages;
        // commentCount is set even for an empty page, and loadingComments is cleared either way,
        // so a later fetchMoreComments can retry.
        commentCount = comments.size();
        loadingComments = false;

        if (comments.size() > 0) {
            // drop the trailing loading item before appending the new page
            commentsList.remove(commentsList.size() - 1);
            commentsList.addAll(comments);

            if (morePages.equals("1")) {
                Comment comment = new Comment();
                comment.setView_type(Comment.VIEW_TYPE.NEXT);
                commentsList.add(comment);
            }
            createAdapter(commentsList, commentCount, morePages);
        }
    }

    //endregion

    @Override
    public void onSuccess(Comment newComment, NewsId itemId, String userCommentCount) {
        // Posting succeeded, so the send button detached in onClick is re-enabled and the input
        // cleared.
        clickListener();
        etUserComment.setText("");
        newComment.setAvatarUrl(Settings.getUserAvatarImageUrl(context));
        // New comments go to the top at index 0, ahead of downloaded ones.
        commentsList.add(0, newComment);
        if (commentsAdapter == null) {
            // Only the construction branch of createAdapter runs here, so the null morePages is
            // never read.
            createAdapter(commentsList, 0, null);
        }
        commentsAdapter.updateComment(commentsList);
        // The host is told about new comments for every item type except podcasts.
        if ((podcastId ==null || podcastId.equals("")) && galleryAndNewsItemsActions != null) {
            galleryAndNewsItemsActions.onCommentSent(userCommentCount, null, 0);
        }
        // The list has just gained the new comment, so the size test always passes; any non-null
        // count reveals the list and hides the empty-state layout, provided the count is numeric,
        // since parseInt runs first.
        if (userCommentCount != null && (Integer.parseInt(userCommentCount) > 0 || commentsList.size() > 0)) {
            llNoInternet.setVisibility(View.GONE);
            rvUserImageComments.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null && getActivity() != null) {
            // The cast assumes the fragment is hosted by MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.showDailyReward(userInfo);
        }
    }

    @Override
    public void onCommentPostFailed(String errorMessage) {
        // The listener is restored so the user can retry, and the typed text stays in the field.
        clickListener();
        etUserComment.setText(etUserComment.getText().toString());
        // Only the "tiktok" screen shows an inline notification; every screen forwards the error
        // to the host listener when one is set.
        if (screen != null && screen.equals("tiktok")) {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(errorMessage), rlNotification, 2000, 500);
        }
        if (galleryAndNewsItemsActions != null) {
            galleryAndNewsItemsActions.onCommentPostFailed(errorMessage);
        }
    }

    /**
     * The arguments bundle starts empty, so the caller must add the item ids before the view is
     * created; otherwise prepareDataForNetworkCall finds no id and nothing is downloaded.
     */
    public static CommentsFragment newInstance(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        Bundle args = new Bundle();
        CommentsFragment fragment = new CommentsFragment(galleryAndNewsItemsActions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a numeric morePages and at least one real comment before the placeholder, since the
     * cursor is read from the second-to-last item. Example: 10 comments + NEXT (11 items) with
     * morePages "1": no placeholder is added, adapterPosition becomes 10, the list scrolls to 10,
     * and the request uses item 9's datetime.
     */
    public void fetchMoreComments() {
        if (!loadingComments) {
            if (Integer.parseInt(morePages) > 0) {
                loadingComments = true;

                //first check if the last item is already the loading item.
                if (!commentsList.get(commentsList.size() - 1).getView_type().equals(Comment.VIEW_TYPE.NEXT)) {
                    adapterPosition = commentsList.size(); //position of the loading item about to be added

                    addLoadingView();
                    createAdapter(commentsList, commentCount, morePages);

                }
                adapterPosition = commentsList.size() - 1;
                //scroll to the loading item
                rvUserImageComments.smoothScrollToPosition(commentsList.size() - 1);

                onMoreCommentsDownload(commentsList.get(commentsList.size() - 2).getDatetime(), commentsList.size() - 1);
            }
        }
    }

    @Override
    public void onPost(String message) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
