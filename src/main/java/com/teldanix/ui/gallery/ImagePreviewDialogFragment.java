/*
 * Shows one gallery picture in a wide dialog: its author, description, date, like and comment
 * counts, with a child comments fragment below it. onCreateView reads the picture as JSON from the
 * arguments, either a gallery Picture or a home-page MediaInfo that is copied into a Picture. It
 * then fills the views through displayData, attaches the comments fragment and wires the scroll
 * and click handlers. The fragment registers itself as the GalleryAndNewsItemsActions callback for
 * its own network requests. Like and comment results update the counts here, then either go to the
 * interface given at construction or update the liked-picture id list in MyApplication and the two
 * home adapters. That stored id list is shared state: displayData reads it to decide whether to
 * show the heart as liked.
 */
package com.teldanix.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.home.LatestGalleryAdapter;
import com.teldanix.adapters.home.MostLikedPhotosAdapter;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.GalleryAndNewsUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.comments.CommentsFragment;
import com.qualania.network.maindata.homepage.MediaInfo;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.network.userAdd.NewsIds;
import com.mivivan.network.userAdd.PictureIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePreviewDialogFragment extends DialogFragment implements GalleryAndNewsItemsActions {
    private RelativeLayout rlNotification;

    private LinearLayout llComments, llAvatar, llViews;
    private LinearLayout llShare, llLikes;

    private ImageView ivClose, ivUserAvatar, ivLike, ivShareNews, ivNews, ivPicture, ivAvatar;
    private TextView tvTitle, tvDate, tvCountComments, tvCountViews, tvCountLikes, tvDescription, tvPoints, tvCoins,
            tvNickname, tvHashTags;
    private FrameLayout flComments;

    private WebView webViewNews;

    private ScrollView svRoot;

    /**
     * Set from the arguments. The value "3" hides the author block in displayData.
     */
    private String galleryId;
    private Context context;
    /**
     * Always this fragment once onCreateView has run. It is passed to NetworkViewModel and
     * CommentsFragment as their callback, so their results come back to the methods below.
     */
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    private HomeNews news;
    private Picture pictureObj;
    private MediaInfo homePictureObj;
    /**
     * newsLikes keeps the last parsed like count and is the fallback when the stored count text is
     * empty. adapterPosition comes from the arguments and is sent with like clicks and forwarded
     * comment counts.
     */
    private int newsLikes = 0, adapterPosition;

    private View line;
    private GalleryAndNewsItemsActions newsInterface;
    private MostLikedPhotosAdapter mostLikedPhotosAdapter;
    private LatestGalleryAdapter latestGalleryAdapter;

    /**
     * Read from the arguments. When true, onViewCreated scrolls down to the comments after a
     * delay.
     */
    private boolean showComments = false;

    /**
     * Used when the system recreates the fragment. The interface and adapters then stay null, so
     * results take the non-forwarding branches.
     */
    public ImagePreviewDialogFragment() {
    }

    public ImagePreviewDialogFragment(GalleryAndNewsItemsActions newsInterface, MostLikedPhotosAdapter mostLikedPhotosAdapter,
                                      LatestGalleryAdapter latestGalleryAdapter) {
        this.newsInterface = newsInterface;
        this.mostLikedPhotosAdapter = mostLikedPhotosAdapter;
        this.latestGalleryAdapter = latestGalleryAdapter;
    }

    @Override
    public void getMoreNews(int linkCategory, String lastPubDate, String offsetId) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> homeNewsArrayList, String offsetId) {

    }

    /**
     * Ignores the newsId and pictureId parameters and always sends the current pictureObj id, with
     * the like flag passed by the click handler in displayData. Because ViewModelProvider is
     * scoped to this fragment, repeated clicks reuse one NetworkViewModel for as long as the
     * fragment lives.
     */
    @Override
    public void onLikeButtonClick(String newsId, String pictureId, String like, int position) {

        HashMap<String, String> updateComJsonObject = new HashMap<>();
        updateComJsonObject.put("key", "YOUR_API_KEY");
        updateComJsonObject.put("app_id", "4");
        updateComJsonObject.put("action", "4");
        updateComJsonObject.put("user_id", Settings.getUserR(context));
        updateComJsonObject.put("gallery_picture_id", pictureObj.getId());
        updateComJsonObject.put("like", like); // 0 - unlike, 1 - like

        final NetworkViewModel updateCountComments = new ViewModelProvider(ImagePreviewDialogFragment.this)
                .get(NetworkViewModel.class);
        updateCountComments.updateCountLikes(updateComJsonObject, galleryAndNewsItemsActions, getContext(), position);

    }

    /**
     * Runs after the server accepts a like change. With a forwarding interface, only the count
     * text is set here and the rest is handed on. Otherwise the liked-id list is edited and
     * written back to MyApplication. Example: no stored list and like "1" stores a new one-entry
     * list; like "0" with a null or empty list changes nothing and stores the same null or empty
     * value again.
     */
    @Override
    public void onLikeSent(String pictureId, String like, String countLikes, int position) {
        tvCountLikes.setText(countLikes);
        if (newsInterface != null) {
            newsInterface.onLikeSent(pictureId, like, countLikes, position);
        } else {
            ArrayList<PictureIds> pictureIds = (ArrayList<PictureIds>) MyApplication.getInstance().get(AppConstants.pictureIds);
            ArrayList<PictureIds> newPictureIds = null; // Only created when liking and no stored list exists

            if (like.equals("1")) { // user liked, store picture id
                PictureIds mPictureIds = new PictureIds();
                mPictureIds.setPictureId(pictureId);

                if (pictureIds != null && pictureIds.size() > 0) {
                    pictureIds.add(mPictureIds);
                } else {
                    newPictureIds = new ArrayList<>();
                    newPictureIds.add(mPictureIds);
                }
            } else if (like.equals("0")) { // user unliked, remove picture id from list
                if (pictureIds != null && pictureIds.size() > 0) {
                    // Removes only the first entry whose id matches, so a duplicated id would
                    // leave one copy behind.
                    for (int i = 0; i < pictureIds.size(); i++) {
                        if (pictureIds.get(i).getPictureId().equals(pictureId)) {
                            pictureIds.remove(i);
                            break;
                        }
                    }
                }
            }

            if (newPictureIds != null) {
                MyApplication.getInstance().set(AppConstants.pictureIds, newPictureIds);
            } else {
                MyApplication.getInstance().set(AppConstants.pictureIds, pictureIds);
            }

            // Refresh items in adapter
            if (mostLikedPhotosAdapter != null) {
                mostLikedPhotosAdapter.updateLikesCount(pictureId, like, countLikes);
            }

            if (latestGalleryAdapter != null) {
                latestGalleryAdapter.updateLikesCount(pictureId, like, countLikes);
            }
        }
    }

    /**
     * The like click in displayData has already flipped userLiked and the icon before the request,
     * so this flips both back. The count was not changed by the click, so the text is simply reset
     * to the stored value. Example: count "12" and userLiked "1" give a black icon, userLiked "0"
     * and "12" shown, followed by an error notification.
     */
    @Override
    public void onLikeFailure() {
        // An empty stored count falls back to newsLikes, as in displayData. Other non-numeric text
        // throws NumberFormatException.
        int likes = pictureObj.getCountLikes().equals("") ? newsLikes : Integer.parseInt(pictureObj.getCountLikes());

        if (pictureObj.getUserLiked().equals("1")) {
            changeLikeIconColorToBlack();
            pictureObj.setUserLiked("0");
        } else {
            changeLikeIconColorToRed();
            pictureObj.setUserLiked("1");
        }

        pictureObj.setCountLikes(String.valueOf(likes));
        tvCountLikes.setText(pictureObj.getCountLikes());
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String comment, String pictureId) {

    }

    /**
     * Shows the new comment count, then forwards it with the picture id and the position from the
     * arguments, or updates whichever home adapter is present.
     */
    @Override
    public void onCommentSent(String newNumberOfComments, String countViews, int position) {
        tvCountComments.setText(newNumberOfComments);
        if (newsInterface != null) {
            newsInterface.onCommentSent(newNumberOfComments, pictureObj.getId(),
                    adapterPosition);
        } else {
            if (mostLikedPhotosAdapter != null) {
                mostLikedPhotosAdapter.updateCommentsCount(pictureObj.getId(), newNumberOfComments);
            } else {
                if (latestGalleryAdapter != null) {
                    latestGalleryAdapter.updateCommentsCount(pictureObj.getId(), newNumberOfComments);
                }
            }
        }
        // A count of exactly "1" means this was the first comment. The view scrolls to the
        // comments frame after half a second, giving the new comment time to be laid out before
        // the frame's top is read.
        if (newNumberOfComments.equals("1")) {
            new Handler()
                    .postDelayed(() -> svRoot.smoothScrollTo(0, flComments.getTop()), 500);
        }
    }

    @Override
    public void onDeleteButtonClick(String pictureId, String galleryId, int position) {

    }

    @Override
    public void onImageDeleted() {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // The cast assumes the host activity is a MainActivity.
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {
    }


    @Override
    public void onItemShare(String pictureId, String sharePictureId) {

    }

    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String error) {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                AppUtil.getTerm(error), rlNotification, 2000, 500);
    }

    @Override
    public void onNextButtonClick(String newsId, int position) {

    }

    @Override
    public void onNewsRead(String newsId, int position) {

    }

    @Override
    public void onNewsReadSuccess(String newsId, String newsCount, int position) {

    }

    @Override
    public void onResumeVideo() {

    }

    private ArrayList<NewsIds> newsIdsArrayList = new ArrayList<>();

    /**
     * Sets the entry animation on each start, once the dialog exists.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    /**
     * The bundle is empty here. The keys read in onCreateView ("picJson", "homePicJson",
     * "showComments", "adapterPosition", "galleryId") are not set by this method.
     */
    public static ImagePreviewDialogFragment newInstance(GalleryAndNewsItemsActions galleryAndNewsItemsActions,
                                                         MostLikedPhotosAdapter mostLikedPhotosAdapter, LatestGalleryAdapter
                                                                 latestGalleryAdapter) {
        Bundle args = new Bundle();

        ImagePreviewDialogFragment fragment = new ImagePreviewDialogFragment(galleryAndNewsItemsActions,
                mostLikedPhotosAdapter, latestGalleryAdapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // context is assigned only in onCreateView, so this check covers a resume that comes
        // before a view has been created.
        if (context != null) {
            Util.collectUserStats(context, "403");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires setStyle to be called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits one second so the comments fragment can lay out before the frame's top offset is
        // used for the scroll.
        if (showComments) {
            new Handler().postDelayed(() -> svRoot.smoothScrollTo(0, flComments.getTop()), 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_image_preview, container, false);

        // Both fields must be set before initViews, displayData and the CommentsFragment factory,
        // all of which use them.
        context = getContext();
        galleryAndNewsItemsActions = this;

        initViews(view);
        clickListeners();

        if (getArguments() != null) {
            Gson gson = new Gson();
            String pictureData = getArguments().getString("picJson");
            pictureObj = gson.fromJson(pictureData, Picture.class);
            String homePicureData = getArguments().getString("homePicJson");
            homePictureObj = gson.fromJson(homePicureData, MediaInfo.class);

            // A home-page picture replaces any gallery picture that was parsed. userLiked starts
            // as "0" here, and displayData turns it to "1" when the id is in the stored liked
            // list.
            if (homePictureObj != null) {
                pictureObj = new Picture();
                pictureObj.setId(homePictureObj.getMediaId());
                pictureObj.setUrl(homePictureObj.getPicUrl());
                pictureObj.setTs(homePictureObj.getTs());
                pictureObj.setCountComments(homePictureObj.getCountComments());
                pictureObj.setCountLikes(homePictureObj.getCountLikes());
                pictureObj.setUserLiked("0");
                pictureObj.setDescription(homePictureObj.getDesc());
                pictureObj.setUserNick(homePictureObj.getUserNick());
                pictureObj.setAvatarUrl(homePictureObj.getAvatarUrl());
                pictureObj.setAvatarTs(homePictureObj.getAvatarTs());
            }
            showComments = getArguments().getBoolean("showComments");
            adapterPosition = getArguments().getInt("adapterPosition");
            galleryId = getArguments().getString("galleryId");

        }

        if (pictureObj != null) displayData();
        // The comments fragment reports through this fragment's callbacks, so new comments reach
        // onCommentSent and errors reach onEmptyCommentSend or onCommentPostFailed. The empty
        // dateTime argument is passed to it as is.
        final CommentsFragment cf = CommentsFragment.newInstance(galleryAndNewsItemsActions);
        Bundle args = new Bundle();
        args.putString("pictureId", pictureObj.getId());
        args.putString("dateTime", "");
        cf.setArguments(args);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.flComments, cf);
        fragmentTransaction.commit();

        displayData();

        updateUserInfo();

        // Load more comments when scrolled to the bottom
        svRoot.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (svRoot.getChildAt(0).getBottom()
                    == (svRoot.getHeight() + svRoot.getScrollY())) {
                cf.fetchMoreComments();
            }
        });

        return view;
    }

    /**
     * Fills the header with the user's points and coins, stored in MyApplication as Strings. It
     * also loads the user's own avatar without disk caching, so a changed avatar is fetched again
     * instead of being served from disk.
     */
    private void updateUserInfo() {
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));

        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
    }

    /**
     * Must run after initViews, since every listener is attached to a view found there. The like
     * listener is attached later, in displayData.
     */
    private void clickListeners() {
        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        llComments.setOnClickListener(v -> svRoot.smoothScrollTo(0, flComments.getTop()));

        // Receiving apps read the stream from a content Uri, so the picture shown is saved and
        // passed through the app's FileProvider; nothing is shared while there is no picture.
        llShare.setOnClickListener(v -> {
            Uri image = ImageDataUtil.getImageUri(ivPicture, context, pictureObj.getId());
            if (image != null) {
                shareImage(image, pictureObj.getId());
            }
        });

        // handleMultipleClicks is called on the avatar before the profile is opened through
        // MainActivity, which the cast assumes is the host.
        ivUserAvatar.setOnClickListener(v -> {
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) getActivity()).userProfileClick();
        });
    }

    /**
     * Looks up every view from the dialog layout. Each later method reads these fields, so this
     * must run before displayData or clickListeners.
     */
    private void initViews(View view) {
        ivNews = (ImageView) view.findViewById(R.id.ivNews);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        webViewNews = (WebView) view.findViewById(R.id.webViewNews);
        flComments = (FrameLayout) view.findViewById(R.id.flComments);
        ivShareNews = (ImageView) view.findViewById(R.id.ivShareNews);
        tvCountViews = (TextView) view.findViewById(R.id.tvCountViews);
        tvCountComments = (TextView) view.findViewById(R.id.tvCountComments);
        tvCountLikes = (TextView) view.findViewById(R.id.tvCountLikes);
        svRoot = (ScrollView) view.findViewById(R.id.svRoot);
        llShare = (LinearLayout) view.findViewById(R.id.llShare);
        llLikes = (LinearLayout) view.findViewById(R.id.llLikes);
        ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvCoins = (TextView) view.findViewById(R.id.tvCoins);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivUserAvatar = (ImageView) view.findViewById(R.id.ivUserAvatar);
        tvPoints = (TextView) view.findViewById(R.id.tvPoints);
        llViews = (LinearLayout) view.findViewById(R.id.llViews);
        line = (View) view.findViewById(R.id.line);
        llComments = (LinearLayout) view.findViewById(R.id.llComments);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rlNotification);
        llAvatar = (LinearLayout) view.findViewById(R.id.llAvatar);
        tvNickname = (TextView) view.findViewById(R.id.tvNickname);
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);

        ((TextView) view.findViewById(R.id.tvNewsDescription)).setVisibility(View.GONE);
    }

    /**
     * Renders pictureObj into the views and may be called more than once. It overwrites the like
     * listener each time and re-checks the stored liked list.
     */
    private void displayData() {
        llViews.setVisibility(View.GONE);
        // Loaded into the field only. Nothing below this line reads it.
        newsIdsArrayList = (ArrayList<NewsIds>) MyApplication.getInstance().get("newsIds");

        if (galleryId != null && galleryId.equals("3")) {
            llAvatar.setVisibility(View.GONE);
        } else {
            // An empty avatar URL hides the whole author block, so no avatar is loaded for that
            // picture.
            if (pictureObj.getAvatarUrl().equals("")) {
                llAvatar.setVisibility(View.GONE);
            } else {
                tvNickname.setText(pictureObj.getUserNick());
                if (pictureObj.getAvatarUrl().equals("")) {
                    Glide.with(context)
                            .load(R.drawable.avatar_placeholder)
                            .centerCrop()
                            .override(150, 150)
                            .into(ivAvatar);
                } else {
                    // The avatar timestamp is appended as a query parameter, so a new timestamp
                    // gives a new URL. The cache signature, though, is keyed on the picture's
                    // timestamp.
                    Glide.with(context)
                            .load(pictureObj.getAvatarUrl() + "?ts=" + pictureObj.getAvatarTs())
                            .error(R.drawable.avatar_placeholder)
                            .transition(new DrawableTransitionOptions()
                                    .crossFade(new DrawableCrossFadeFactory.Builder()
                                            .setCrossFadeEnabled(true)))
                            .apply(new RequestOptions().placeholder(R.drawable.avatar_placeholder).circleCrop())
                            .circleCrop()
                            .signature(new ObjectKey(pictureObj.getTs()))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(150, 150)
                            .into(ivAvatar);
                }
                llAvatar.setVisibility(View.VISIBLE);
            }
        }

        if (pictureObj.getUrl().equals("")) {
            Glide.with(context)
                    .load(R.drawable.news_placeholder)
                    .into(ivPicture);
        } else {
            // The timestamp goes into both the URL and the cache signature, so a replaced picture
            // with a new ts skips the cached resource. An empty URL shows the news placeholder
            // instead.
            Glide.with(context)
                    .load(pictureObj.getUrl() + "?ts=" + pictureObj.getTs())
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .signature(new ObjectKey(pictureObj.getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivPicture);
        }

        // An empty count shows as 0. Any other non-numeric text makes parseInt throw. Example: ""
        // gives 0 and "7" gives 7.
        int commentCount = 0;

        if (!pictureObj.getCountComments().equals("")) {
            commentCount = Integer.parseInt(pictureObj.getCountComments());
        }

        tvCountComments.setText(Integer.toString(commentCount));

        // On an empty like count, newsLikes keeps its previous value, which starts at 0 and may
        // carry over from an earlier call.
        if (!pictureObj.getCountLikes().equals("")) {
            newsLikes = Integer.parseInt(pictureObj.getCountLikes());
        }

        tvCountLikes.setText(String.valueOf(newsLikes));

        // Mark the picture as liked if its id is stored locally
        ArrayList<PictureIds> pictureIds = (ArrayList) MyApplication.getInstance().get(AppConstants.pictureIds);
        // Only sets the flag to liked and never clears it, so a "1" already in pictureObj stays
        // even when the id is missing from the list.
        if (pictureIds != null && pictureIds.size() > 0) {
            for (int i = 0; i < pictureIds.size(); i++) {
                if (pictureObj.getId().equals(pictureIds.get(i).getPictureId())) {
                    pictureObj.setUserLiked("1");
                    break;
                }
            }
        }

        if (pictureObj.getUserLiked().equals("0")) {
            changeLikeIconColorToBlack();
        } else {
            changeLikeIconColorToRed();
        }

        // Only a confirmed, logged-in user can toggle. The icon and flag change before the request
        // is sent, and onLikeFailure reverts them if the request fails. The like count text is
        // left for onLikeSent to update.
        llLikes.setOnClickListener(v -> {
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (pictureObj.getUserLiked().equals("0")) {
                    changeLikeIconColorToRed();
                    pictureObj.setUserLiked("1");
                    galleryAndNewsItemsActions.onLikeButtonClick(null, pictureObj.getId(), "1", adapterPosition);
                } else {
                    changeLikeIconColorToBlack();
                    pictureObj.setUserLiked("0");
                    galleryAndNewsItemsActions.onLikeButtonClick(null, pictureObj.getId(), "0", adapterPosition);
                }
            }
        });

        // The separator line shows and hides together with the description. colorHashTags renders
        // the text into tvDescription.
        if (pictureObj.getDescription().equals("")) {
            tvDescription.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            GalleryAndNewsUtil.colorHashTags(pictureObj.getDescription(), tvDescription,
                    context);
        }

        // Converts the stored UTC date and time from yyyy-MM-dd HH:mm:ss to the local dd.MM.yyyy.
        // format.
        String localDateTime = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy.",
                pictureObj.getDateTime());
        tvDate.setText(localDateTime);
    }

    /**
     * Opens the system chooser to send the image. setType after setDataAndType clears the data
     * Uri, so receivers get the image only through EXTRA_STREAM, with the image/jpeg type. The
     * read-permission flag lets them open that Uri.
     */
    private void shareImage(Uri image, String pictureId) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(image, getActivity().getContentResolver().getType(image));
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, "Choose an app"));

        // Report the share to the server
        HashMap<String, String> updateUserCommentsParams = new HashMap<>();
        updateUserCommentsParams.put("key", "YOUR_API_KEY");
        updateUserCommentsParams.put("app_id", "4");
        updateUserCommentsParams.put("action", "7");
        updateUserCommentsParams.put("user_id", Settings.getUserR(context));
        updateUserCommentsParams.put("gallery_picture_id", pictureId);

        final NetworkViewModel updateCommentCount = new ViewModelProvider(ImagePreviewDialogFragment.this)
                .get(NetworkViewModel.class);
        updateCommentCount.shareUserImage(updateUserCommentsParams, galleryAndNewsItemsActions, context);
    }

    /**
     * Resolves the drawable by name at run time. getIdentifier returns 0 if no drawable with that
     * name exists.
     */
    private void changeLikeIconColorToBlack() {
        Glide.with(context)
                .load(context.getResources().getIdentifier("icon_like", "drawable", context.getPackageName()))
                .into(ivLike);
    }

    /**
     * Same lookup by name as changeLikeIconColorToBlack, for the liked icon.
     */
    private void changeLikeIconColorToRed() {
        Glide.with(context)
                .load(context.getResources().getIdentifier("icon_liked", "drawable", context.getPackageName()))
                .into(ivLike);
    }
}
