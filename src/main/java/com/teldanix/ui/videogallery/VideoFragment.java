/*
 * Shows one gallery video as a full page. onCreate parses a Video from the "video" argument, and
 * onCreateView fills in the thumbnail, avatar, name, description, counters and approval overlay.
 * The video plays in a looping ExoPlayer that onResume builds and onPause releases. The playVideo
 * flag links those two: opening the upload or comments dialog clears it and calls onPause, and a
 * later resumeVideoPlayback or onResumeVideo sets it again and runs onResume once more. Likes show
 * on screen at once, go through NetworkViewModel with this fragment as the callback, and are then
 * confirmed by onLikeSent or undone by onLikeFailure.
 */
package com.teldanix.ui.videogallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.CacheDataSourceFactory;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.comments.CommentsDialogFragment;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.network.onrequest.usergalleryvideo.Video;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoFragment extends Fragment implements VideoGalleryInterface, GalleryAndNewsItemsActions {

    private View view;
    private PlayerView playerView;
    private SimpleExoPlayer videoPlayer;
    private FragmentManager fragmentManager;
    private Context context;
    private ImageView ivThumbnail;
    private TextView tvDescription;
    private ImageView ivUpload;
    private RelativeLayout rlNotification;
    /**
     * Player state that onPause records from the player just before it releases it.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    /**
     * False while an upload or comments dialog is open; onResume starts or resumes playback only
     * when this is true.
     */
    private boolean playVideo = true;
    private TextView tvUserName;
    /**
     * The page's video, parsed from the arguments in onCreate; its like flag, like count and
     * comment count are updated in place on this object.
     */
    private Video video;
    private ImageView ivLike;
    private ImageView ivShare;
    /**
     * Set only by the three-argument constructor, so it is null when the empty constructor was
     * used; showNotApproved, resumeVideoPlayback and onResumeVideo check for that.
     */
    private UserGalleryVideoInterface userGalleryVideoInterface;
    /**
     * Both this field and the next hold this fragment (set in onCreate) and are handed to dialogs
     * and the view model, so their callbacks come back here.
     */
    private VideoGalleryInterface videoGalleryInterface;
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private NetworkViewModel networkViewModel;
    private int adapterPosition = 0;
    private LinearLayout llLike, llComment;
    private TextView tvUserGalleryVideoCountComments;
    private TextView tvUserGalleryVideoCountLikes;
    private CacheDataSourceFactory cacheDataSource;
    private View viewForApprove;
    private TextView tvWaitingForPictureApprove;
    private int position;
    private ImageView ivAvatar;

    /**
     * Keeps the gallery callback and page index in fields only, not in the arguments bundle.
     */
    public VideoFragment(UserGalleryVideoInterface ugvi, GalleryAndNewsItemsActions newsInteraction, int position) {
        userGalleryVideoInterface = ugvi;
        this.position = position;
    }

    /**
     * Lets the system recreate the fragment, in which case only the arguments bundle carries data
     * over.
     */
    public VideoFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle, as newInstance sets; without a "video" string, video stays
        // null and onCreateView needs it.
        if (getArguments().getString("video") != null) {
            video = new Gson().fromJson(getArguments().getString("video"), Video.class);
        }

        context = getContext();
        fragmentManager = getParentFragmentManager();
        videoGalleryInterface = this;
        galleryAndNewsItemsActions = this;
        // Scoped to this fragment, so each page gets its own view model instance.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        playerView = view.findViewById(R.id.playerView);
        ivThumbnail = view.findViewById(R.id.ivThumbnail);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvUserName = view.findViewById(R.id.tvUserName);
        ivUpload = view.findViewById(R.id.ivUpload);
        llLike = view.findViewById(R.id.llLike);
        llComment = view.findViewById(R.id.llComment);
        ivShare = view.findViewById(R.id.ivShare);
        ivLike = view.findViewById(R.id.ivLike);
        rlNotification = view.findViewById(R.id.rlNotification);
        tvUserGalleryVideoCountComments = view.findViewById(R.id.tvCountComments);
        tvUserGalleryVideoCountLikes = view.findViewById(R.id.tvCountLikes);
        viewForApprove = view.findViewById(R.id.viewForApprove);
        tvWaitingForPictureApprove = view.findViewById(R.id.tvWaitingForPictureApprove);
        ivAvatar = view.findViewById(R.id.ivAvatar);

        // Only the exact value "0" shows the waiting overlay, while the like, comment and share
        // listeners require exactly "1"; any other value hides the overlay yet still blocks those
        // actions.
        if (video.getApproved().equals("0")) {
            viewForApprove.setVisibility(View.VISIBLE);
            tvWaitingForPictureApprove.setVisibility(View.VISIBLE);
            tvWaitingForPictureApprove.setText(AppUtil.getTerm(AppConstants.approve_video));
        } else {
            viewForApprove.setVisibility(View.GONE);
            tvWaitingForPictureApprove.setVisibility(View.GONE);
        }

        String video_id = video.getId();
        // The timestamp goes into the URL as a query, so a new timestamp gives a new URL and Glide
        // fetches again instead of reusing its cache; for example ts 12 turns thumb.jpg into
        // thumb.jpg?ts=12.
        String thumbUrl = video.getThumb_url() + "?ts=" + video.getThumb_ts();

        // Loaded at IMMEDIATE priority because the thumbnail covers the page until the player
        // listener hides it on STATE_READY.
        Glide.with(context)
                .load(thumbUrl)
                .centerCrop()
                 .priority(Priority.IMMEDIATE)
                .into(ivThumbnail);

        // Only "0" counts as not liked; any other value shows the red icon.
        if (video.getUser_liked().equals("0")) {
            changeLikeIconColorToBlack();
        } else {
            changeLikeIconColorToRed();
        }

        // The comment count arrives as an int and needs converting, while the like count is
        // already a string.
        tvUserGalleryVideoCountComments.setText(Integer.toString(video.getCount_comments()));
        tvUserGalleryVideoCountLikes.setText(video.getCount_likes());

        // An empty description hides the field; each onCreateView inflates a fresh view, so the
        // visibility starts from the layout default.
        if (video.getDescription().equals("")) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setText(video.getDescription());
        }

        tvUserName.setText(video.getUserNick());

        clickListeners(video_id);

        // With no avatar URL the bundled placeholder is loaded; otherwise the remote image is
        // circle-cropped and shows the placeholder both while loading and on error.
        if (video.getAvatarUrl().equals("")) {
            Glide.with(context)
                    .load(R.drawable.avatar_placeholder)
                    .centerCrop()
                    .override(150, 150)
                    .into(ivAvatar);
        } else {
            // The avatar timestamp is both appended to the URL and used as the Glide signature, so
            // a changed timestamp misses the memory and disk caches; RESOURCE keeps only the
            // transformed 150x150 result on disk.
            Glide.with(context)
                    .load(video.getAvatarUrl() + "?ts=" +  video.getAvatarTs())
                    .error(R.drawable.avatar_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.avatar_placeholder).circleCrop())
                    .circleCrop()
                    .signature(new ObjectKey(video.getAvatarTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(150, 150)
                    .into(ivAvatar);
        }

        return view;
    }

    /**
     * Wires the four actions; each first calls Util.handleMultipleClicks, then does nothing
     * further unless AppUtil.checkIfUserIsConfAndLoggedIn returns true.
     */
    private void clickListeners(String video_id) {
        ivUpload.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);

            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                // Clearing playVideo before calling onPause means a resume while the recorder is
                // up does not restart the video; the recorder gets this fragment as its
                // VideoGalleryInterface for the later resume.
                VideoRecordFragment.newInstance(videoGalleryInterface, userGalleryVideoInterface).show(fragmentManager, "video_record");
                playVideo = false;
                onPause();
            }
        });

        llLike.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);

            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (video.getApproved().equals("1")) {
                    // Optimistic toggle: icon and local flag change before the request, so "0"
                    // becomes a red icon and "1" and sends like="1"; the server's answer then
                    // arrives in onLikeSent or onLikeFailure.
                    if (video.getUser_liked().equals("0")) {
                        changeLikeIconColorToRed();
                        video.setUser_liked("1");

                        prepareLikeData("1", video.getId());
                    } else {
                        changeLikeIconColorToBlack();
                        video.setUser_liked("0");

                        prepareLikeData("0", video.getId());
                    }
                } else {
                    showNotApproved();
                }
            }
        });

        llComment.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);

            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (video.getApproved().equals("1")) {
                    // The dialog reports new comment counts back through onCommentSent on this
                    // fragment; the video id and an empty dateTime go in its arguments.
                    CommentsDialogFragment cdf = CommentsDialogFragment.newInstance(galleryAndNewsItemsActions);
                    Bundle b = new Bundle();
                    b.putString("videoId", video.getId());
                    b.putString("dateTime", "");
                    b.putString("screen", "tiktok");
                    cdf.setArguments(b);
                    cdf.show(fragmentManager, "comments_fragment");
                    playVideo = false;
                    onPause();
                } else {
                    showNotApproved();
                }
            }
        });

        ivShare.setOnClickListener(view -> {
            Util.handleMultipleClicks(view);

            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (video.getApproved().equals("1")) {
                    // Shares only the video URL as plain text through an ACTION_SEND intent
                    // started directly from the context.
                    Intent share = new Intent();
                    share.setAction("android.intent.action.SEND");
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, video.getVideo_url());
                    context.startActivity(share);
                } else {
                    showNotApproved();
                }
            }
        });
    }

    /**
     * Tells the gallery that the video is not approved yet; without the gallery, as in a fragment
     * the system recreated, the notice is shown here.
     */
    private void showNotApproved() {
        if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.onError(AppUtil.getTerm(AppConstants.approve_video));
        } else {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.approve_video), rlNotification, 2000, 500);
        }
    }

    /**
     * Builds the form fields of the like request and passes them to
     * NetworkViewModel.updateCountLikes with this fragment as the callback; like is "1" to add a
     * like and "0" to remove it.
     */
    private void prepareLikeData(String like, String videoId) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("key", "YOUR_API_KEY");
        hm.put("app_id", "4");
        hm.put("action", "4");
        hm.put("user_id", Settings.getUserR(context));
        hm.put("video_id", videoId);
        hm.put("like", like);

        networkViewModel.updateCountLikes(hm, galleryAndNewsItemsActions, getContext(), adapterPosition);
    }

    private void changeLikeIconColorToBlack() {
        // Looks the drawable up by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        int resId = context.getResources().getIdentifier("icon_like_white", "drawable",
                context.getPackageName());

        Glide.with(context)
                .load(resId)
                .into(ivLike);
    }

    private void changeLikeIconColorToRed() {
        int resId = context.getResources().getIdentifier("icon_liked", "drawable",
                context.getPackageName());

        Glide.with(context)
                .load(resId)
                .into(ivLike);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a new player on each call, because onPause releases the old one and nulls the field;
     * media is read through the CacheDataSourceFactory held by the MyApplication instance.
     */
    private void startVideoStream() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        videoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        playerView.requestFocus();
        // Zoom fills the view by cropping the video to the view's aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setPlayer(videoPlayer);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);

        cacheDataSource = MyApplication.getInstance().getCacheDataSource();
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSource)
                .createMediaSource(Uri.parse(video.getVideo_url()));
        videoPlayer.prepare(mediaSource);
        // Loops the single video and starts playing as soon as it is buffered.
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        videoPlayer.setPlayWhenReady(true);
        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Hide the thumbnail once the video is ready to play
                if (playbackState == Player.STATE_READY) {
                    ivThumbnail.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The Video is stored as JSON in the arguments so onCreate can rebuild it after recreation,
     * while the callbacks and position reach only the constructor.
     */
    public static VideoFragment newInstance(Video video, UserGalleryVideoInterface ugvi,
                                            GalleryAndNewsItemsActions newsInteraction,
                                            int position) {

        Bundle args = new Bundle();
        args.putString("video", new Gson().toJson(video));
        VideoFragment fragment = new VideoFragment(ugvi, newsInteraction, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A second call finds the field null and does nothing beyond super.onPause. Detaching the
        // view before release keeps a released player off the view, and the null tells onResume to
        // build a new one.
        if (videoPlayer != null) {
            playerView.setPlayer(null);
            playWhenReady = videoPlayer.getPlayWhenReady();
            playbackPosition = videoPlayer.getCurrentPosition();
            currentWindow = videoPlayer.getCurrentWindowIndex();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (context != null) {
            Util.collectUserStats(context, "501");
        }

        // Reached both from the lifecycle and directly from resumeVideoPlayback and onResumeVideo.
        // A new stream starts only when the fragment is added and visible, so an attached page
        // that is not shown stays silent; an existing player is just set to play.
        if (playVideo) {
            if (videoPlayer == null) {
                if (isAdded() && isVisible()) {
                    startVideoStream();
                }
            } else {
                videoPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void resumeVideoPlayback() {
        playVideo = true;

        // A fragment that is no longer added has no view to play in, so the gallery is asked to
        // reload instead; with no gallery callback nothing happens.
        if (isAdded()) {
            onResume();
        } else if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.reloadVideoGallery();
        }
    }

    @Override
    public void getMoreNews(int pageNumber, String id, String title) {
    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> homeNews, String title) {
    }

    @Override
    public void onLikeFailure() {
        // Reverses the optimistic toggle from the like listener: flag "1" goes back to "0" with
        // the white icon, and the other way round. The count is parsed and written back unchanged,
        // so a non-numeric count throws NumberFormatException here.
        int likesCount = Integer.parseInt(video.getCount_likes());
        if (video.getUser_liked().equals("1")) {
            changeLikeIconColorToBlack();
            video.setUser_liked("0");
        } else {
            changeLikeIconColorToRed();
            video.setUser_liked("1");
        }

        video.setCount_likes(String.valueOf(likesCount));
        tvUserGalleryVideoCountLikes.setText(video.getCount_likes());
        Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                context,
                AppUtil.getTerm(Constants.basicErrorTxt),
                rlNotification,
                2000, 500);
    }

    @Override
    public void onLikeSent(String id, String isLiked, String commentsCount, int adapterPosition) {
        // Takes the server's flag and like count; the count arrives in the parameter named
        // commentsCount.
        if(video != null){
            video.setUser_liked(isLiked);
            video.setCount_likes(commentsCount);
            tvUserGalleryVideoCountLikes.setText(commentsCount);
        }
    }

    /**
     * This callback and the other empty ones below have no effect on this page.
     */
    @Override
    public void onNextButtonClick(String comment_id, int adapterPosition) {

    }

    @Override
    public void onCommentButtonClick(String comment_id, int adapterPosition, String comment_user_nick, String comment) {
    }

    @Override
    public void onCommentSent(String countComments, String videoId, int adapterPosition) {
        // parseInt throws NumberFormatException if the dialog reports a non-numeric count.
        video.setCount_comments(Integer.parseInt(countComments));
        tvUserGalleryVideoCountComments.setText(countComments);
    }

    @Override
    public void onItemShare(String type, String id) {

    }

    @Override
    public void onDeleteButtonClick(String type, String id, int adapterPosition) {

    }

    @Override
    public void onCommentPostFailed(String message) {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // The cast requires the fragment's context to be a MainActivity, or it throws
        // ClassCastException.
        if (userInfo != null && context != null) {
            ((MainActivity) context).showDailyReward(userInfo);
        }
    }

    /**
     * The cast requires the host activity to be a MainActivity; it shows the prompt asking for
     * comment text.
     */
    @Override
    public void onEmptyCommentSend() {
        ((MainActivity)getActivity()).showErrorMessage(AppUtil.getTerm("news_enter_comment"));
    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

    }

    @Override
    public void onNewsRead(String newsId, int adapterPosition) {

    }

    @Override
    public void onNewsReadSuccess(String newsId, String readMoreLink, int adapterPosition) {

    }

    @Override
    public void onLikeButtonClick(String id, String isLiked, String commentsCount, int adapterPosition) {

    }

    /**
     * Same steps as resumeVideoPlayback, reached through the GalleryAndNewsItemsActions callback
     * instead of VideoGalleryInterface.
     */
    @Override
    public void onResumeVideo() {
        playVideo = true;

        if (isAdded()) {
            onResume();
        } else if (userGalleryVideoInterface != null) {
            userGalleryVideoInterface.reloadVideoGallery();
        }
    }

    @Override
    public void onImageDeleted() {

    }
}
