/*
 * Shows a dialog that lists gallery pictures and loads them page by page through NetworkViewModel,
 * with the fragment itself registered as both the download callback and the item-actions callback.
 * onCreateView inflates the layout, reads galleryTypeId from the arguments and starts the first
 * request. onDownloadComplete then reads the picture list stored in MyApplication under
 * "pictures", copies it into picturesArrayList and builds the adapter. Scrolling to the bottom
 * appends a NEXT placeholder and requests the next page, using the last real picture's dateTime,
 * and onMoreImagesDownloadComplete replaces that placeholder with the new pictures. The like,
 * comment, delete and upload callbacks edit picturesArrayList in place and tell the adapter which
 * row changed.
 */
package com.teldanix.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.rv.GalleryImagesAdapter;
import com.qualania.network.maindata.homepage.HomeGalleryData;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.deleteuserimage.RemovedGalleryPictureId;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.OnUserGalleryPicturesDownloadComplete;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.onrequest.usergallerypictures.Pictures;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paging and selection state lives in fields, so callbacks that arrive later read values that
 * earlier calls wrote. adapterPosition in particular is overwritten by like clicks, next-page
 * requests and the scroll listener alike.
 */
public class GalleryImagesHomeDialogFragment extends DialogFragment implements OnUserGalleryPicturesDownloadComplete, GalleryAndNewsItemsActions {

    /**
     * Both this field and onUserGalleryPicturesDownloadComplete are set to this fragment in
     * onCreateView before any request is made.
     */
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private Context context;
    private LinearLayoutManager layoutManager;
    private String page = "0";
    private GalleryImagesAdapter galleryImagesAdapter;
    private RecyclerView rvUserPictures;
    private TextView tvCoins, tvPoints;
    /**
     * pictureArrayList holds the latest page as read from the MyApplication store.
     * picturesArrayList is the list the adapter shows, and callbacks edit it in place.
     */
    private ArrayList<Picture> pictureArrayList, picturesArrayList;
    private OnUserGalleryPicturesDownloadComplete onUserGalleryPicturesDownloadComplete;
    private HomeGalleryData galleryDetails = new HomeGalleryData();
    private HashMap<String, String> data;
    private NetworkViewModel networkViewModel;
    private Pictures pictures = new Pictures();
    private String galleryId = "";
    private String liked = "";
    private String imageID = "";
    private String pictureId = "";
    private int position = 0;
    private Button btnAddUserGalleryPicture;
    private String galleryTypeId = "";
    private String tag = "";
    private int countPictures = 0;
    private int adapterPosition = 0;
    private ExtendedFloatingActionButton fabUpload;
    private String morePages = "";
    private LinearLayout llNoImages;
    private String dateTime = "";
    /**
     * Set to true when a next page is requested. onMoreImagesDownloadComplete clears it only when
     * morePages is "1"; any other value leaves it true, and no further pages are requested.
     */
    private boolean loadingImages = false;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView ivClose, ivUserAvatar;
    private RelativeLayout rlNotification;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_gallery_images, container, false);

        // The cached context is used later by Glide, Settings, the adapter and the notification
        // helper.
        context = getContext();
        // ViewModelProvider(this) scopes the NetworkViewModel to this fragment rather than to the
        // host activity.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        onUserGalleryPicturesDownloadComplete = this;
        galleryAndNewsItemsActions = this;
        initViews(view);
        // newInstance always attaches a Bundle, so for fragments created through it the first
        // download starts here.
        if (getArguments() != null) {
            galleryTypeId = getArguments().getString("galleryTypeId", "");
            // dateTime is still "" at this point, so the first request sends an empty datetime.
            downloadPictures(dateTime);
        }
        clickListeners();
        // A galleryTypeId of "2" selects the lineup term for the button label; every other value,
        // including "", selects the upload term.
        if(galleryTypeId.equals("2")){
            fabUpload.setText(AppUtil.getTerm("gallery_pic_lineup_btn"));
        }else{
            fabUpload.setText(AppUtil.getTerm("gallery_pic_upload_btn"));
        }
        // The shimmer keeps running until onDownloadComplete hides it and reveals the list.
        shimmerFrameLayout.startShimmer();
        updateUserInfo();
        return view;
    }

    /**
     * The points and coins text comes from the MyApplication store, cast to String.
     */
    private void updateUserInfo() {
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        // The avatar is circle-cropped and sized to 150x150. DiskCacheStrategy.NONE keeps it out
        // of Glide's disk cache, so a load is served from memory or the network.
        Glide
                .with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // The window animation is applied in onStart, once getDialog() returns the dialog
            // created for this fragment.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onDestroyView() {
        // Nulling galleryImagesAdapter makes the next createAdapter call take its creation branch.
        // That rebuilds the adapter, layout manager and scroll listener for the new view.
        page = "0";
        this.pictureArrayList = new ArrayList<>();
        galleryImagesAdapter = null;
        super.onDestroyView();

    }


    private void initViews(View view) {
        rvUserPictures = view.findViewById(R.id.rvUserPictures);
        fabUpload = view.findViewById(R.id.fabUpload);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        llNoImages = view.findViewById(R.id.llNoImages);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        TextView tvNoImagesTerm = view.findViewById(R.id.tvNoImagesTerm);
        tvNoImagesTerm.setText(AppUtil.getTerm("gallery_no_images"));
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    private void downloadPictures(String dateTime) {
        // The gallery details are re-read from the store on every request. When they are null, the
        // request sends gallery_type_id "4" instead of a gallery_id.
        this.galleryDetails = ((HomeGalleryData) MyApplication.getInstance().get(AppConstants.galleryDetailsHome));
        // The FAB is shown for every galleryTypeId except "3".
        if (null == this.galleryTypeId || !this.galleryTypeId.equals("3")) {
            fabUpload.show();
        }
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("datetime", dateTime);
        data.put("user_id", Settings.getUserR(context));
        if (galleryDetails == null) {
            data.put("action", "0");
            data.put("gallery_type_id", "4");
        } else {
            data.put("gallery_id", galleryDetails.getGalleryId());
            data.put("action", "0");
        }
        // This call serves both the first page and later pages; the dateTime argument tells them
        // apart.
        networkViewModel.downloadUserGalleryPictures(data, context, onUserGalleryPicturesDownloadComplete, dateTime);
    }

    /**
     * Reads the page from the "pictures" store entry, not from the list passed to
     * onDownloadComplete. A null or empty list shows the no-images layout and leaves the adapter
     * untouched.
     */
    private void getData(String morePage, int countPictures, int adapterPosition) {
        pictureArrayList = new ArrayList<>();
        pictureArrayList = ((Pictures) MyApplication.getInstance().get("pictures")).getPictureArrayList();
        if (pictureArrayList != null && pictureArrayList.size() > 0) {
            llNoImages.setVisibility(View.GONE);
            addPictures(pictureArrayList, morePage);
            createAdapter(picturesArrayList, Settings.getIsCommentInserted(context), morePage, countPictures, adapterPosition);
        } else {
            llNoImages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces picturesArrayList with a new list that holds the page's items. Later adds and
     * removes therefore change this list and not the stored one. The morePages parameter is not
     * read.
     */
    private void addPictures(ArrayList<Picture> pictureArrayList, String morePages) {
        picturesArrayList = new ArrayList<>();
        picturesArrayList.addAll(pictureArrayList);
    }


    /**
     * The first call builds the adapter, layout manager and scroll listener. Later calls only pass
     * the list, counts and position to refreshPictures.
     */
    private void createAdapter(ArrayList<Picture> pictureArrayList, boolean isCommentInserted, String morePages, int countPictures, int adapterPosition) {
        if (this.galleryImagesAdapter == null) {
            this.galleryImagesAdapter = new GalleryImagesAdapter(pictureArrayList, context, this.galleryId, this.galleryAndNewsItemsActions, isCommentInserted, galleryTypeId, tag, getParentFragmentManager());
            rvUserPictures.setAdapter(galleryImagesAdapter);
            layoutManager = new LinearLayoutManager(context);
            rvUserPictures.setLayoutManager(layoutManager);
            // Inside this listener, morePages, pictureArrayList, isCommentInserted and
            // countPictures are the createAdapter parameters captured when the listener was added.
            rvUserPictures.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (null == galleryTypeId || !galleryTypeId.equals("3")) {
                        // Scrolling down (dy > 0) hides the FAB and scrolling up shows it again,
                        // except when galleryTypeId is "3".
                        if (dy > 0 && fabUpload.getVisibility() == View.VISIBLE) {
                            fabUpload.hide();
                        } else if (dy < 0 && fabUpload.getVisibility() != View.VISIBLE) {
                            fabUpload.show();
                        }
                    }


                    // At the bottom of the list, append a "next" item and request the next page
                    if (!rvUserPictures.canScrollVertically(1)) {
                        // canScrollVertically(1) stays false on every scroll event at the bottom,
                        // so this flag keeps repeated events from sending duplicate requests.
                        if (!loadingImages) {
                            // An empty morePages or a value of 0 or less means there are no more
                            // pages.
                            if (!morePages.isEmpty() && Integer.parseInt(morePages) > 0) {
                                loadingImages = true;
                                // A NEXT placeholder is appended only if the last item is not one
                                // already. For example, with 10 pictures adapterPosition becomes
                                // 10 and the placeholder lands at index 10, so the list size is
                                // 11.
                                if (!picturesArrayList.get(picturesArrayList.size() - 1).getView_type().equals(String.valueOf(Picture.VIEW_TYPE.NEXT))) {
                                    GalleryImagesHomeDialogFragment.this.adapterPosition = picturesArrayList.size();
                                    addMoreImages();
                                    createAdapter(pictureArrayList, isCommentInserted, morePages, countPictures, GalleryImagesHomeDialogFragment.this.adapterPosition);
                                }
                                // Continuing that example, adapterPosition becomes 10 and the list
                                // scrolls to the placeholder. Index 9, the last real picture,
                                // supplies the dateTime used to request the next page.
                                GalleryImagesHomeDialogFragment.this.adapterPosition = picturesArrayList.size() - 1;
                                rvUserPictures.smoothScrollToPosition(picturesArrayList.size() - 1);
                                Picture picture = picturesArrayList.get(picturesArrayList.size() - 2);
                                onNextButtonClick(picture.getDateTime(), picturesArrayList.size() - 1);
                            }
                        }
                    }
                }
            });
        } else {
            // Calls after the first reuse the existing adapter and its scroll listener.
            this.galleryImagesAdapter.refreshPictures(morePages, countPictures, adapterPosition, pictureArrayList);
        }
        // A new DefaultItemAnimator is installed on every call, on both branches.
        rvUserPictures.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * The placeholder carries only the NEXT view type. onMoreImagesDownloadComplete removes it as
     * the list's last element.
     */
    private void addMoreImages() {
        Picture picture = new Picture();
        picture.setView_type(Picture.VIEW_TYPE.NEXT);
        this.picturesArrayList.add(picture);
    }

    private void clickListeners() {
        fabUpload.setOnClickListener(v -> {
            // The FAB does nothing when galleryTypeId is "2". Otherwise it opens the upload dialog
            // with this fragment as its callback, passing galleryId only when gallery details are
            // known.
            if (!this.galleryTypeId.equals("2")) {
                UploadImageDialogFragment galleryItemDialogFragment = UploadImageDialogFragment.newInstance(galleryAndNewsItemsActions);
                Bundle bundle = new Bundle();
                if (this.galleryDetails != null)
                    bundle.putString("galleryId", this.galleryDetails.getGalleryId());
                galleryItemDialogFragment.setArguments(bundle);
                galleryItemDialogFragment.show(getParentFragmentManager(), null);
            }
        });

        ivClose.setOnClickListener(v -> dismiss());
        ivUserAvatar.setOnClickListener(v -> {
            // The click is throttled through handleMultipleClicks, and then the host is cast to
            // MainActivity, so this screen must be hosted by MainActivity.
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) getActivity()).userProfileClick();
        });
    }


    @Override
    public void onDownloadComplete(String morePages, ArrayList<Picture> pictureArrayList) {
        // countPictures comes from the callback's list, but getData reads the pictures themselves
        // from the store.
        countPictures = pictureArrayList.size();
        getData(morePages, countPictures, this.adapterPosition);

        // The shimmer is hidden and the list is revealed even when the page was empty.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        rvUserPictures.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMoreImagesDownloadComplete(ArrayList<Picture> pictures, String morePages) {
        countPictures = pictures.size();
        if (pictures != null && pictures.size() > 0) {
            if (morePages.equals("1")) {
                loadingImages = false;
            }
            // This removes the trailing NEXT placeholder added by the scroll listener. For
            // example, 11 items (10 pictures plus the placeholder) followed by 10 new pictures
            // leaves 20 items.
            picturesArrayList.remove(picturesArrayList.size() - 1);
            picturesArrayList.addAll(pictures);
            // Because the adapter already exists, this goes to refreshPictures with the merged
            // list.
            createAdapter(picturesArrayList, Settings.getIsCommentInserted(context), morePages, countPictures, adapterPosition);
        }
    }

    /**
     * This callback is left empty, and so are the news, comment-click, delete-click, share and
     * read callbacks below; none of them has any effect on this screen.
     */
    @Override
    public void onResumeVideo() {

    }

    @Override
    public void onLikeButtonClick(String imagePosition, String imageID, String unlike, int adapterPosition) {
        // The image id and row are stored so that onLikeSent and onLikeFailure can find and rebind
        // the same row.
        this.imageID = imageID;
        this.adapterPosition = adapterPosition;
        this.liked = unlike;
        prepareData(unlike, imageID);

    }

    /**
     * Builds an action "4" request carrying the picture id and like value. The row index comes
     * from the adapterPosition field set by onLikeButtonClick.
     */
    private void prepareData(String like, String galleryPictureId) {
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("gallery_picture_id", galleryPictureId);
        data.put("like", like);
        if (data != null) {
            networkViewModel.updateCountLikes(data, galleryAndNewsItemsActions, getContext(), adapterPosition);
        }
    }

    @Override
    public void onLikeSent(String galleryPictureId, String likes, String likesCount, int adapterPosition) {
        // The picture is found by id and its count and liked flag are updated. The row notified is
        // the one stored at click time, and passing the picture as the payload asks for a partial
        // rebind.
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(galleryPictureId)) {
                picturesArrayList.get(i).setCountLikes(String.valueOf(likesCount));
                picturesArrayList.get(i).setUserLiked(likes);
                galleryImagesAdapter.notifyItemChanged(this.adapterPosition, picturesArrayList.get(i));
                return;
            }
        }
    }

    @Override
    public void onImageDeleted() {
        // The removed picture's id is read from the store under "removedPicId". Only the first
        // matching picture is removed, and the adapter is given both the updated list and the
        // index.
        RemovedGalleryPictureId removedGalleryPictureId = (RemovedGalleryPictureId) MyApplication.getInstance().get("removedPicId");
        this.pictureId = removedGalleryPictureId.getId();
        // position is set to the index of the picture whose id matches the removed id.
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (this.pictureId.equals(picturesArrayList.get(i).getId())) {
                position = i;
                picturesArrayList.remove(position);
                galleryImagesAdapter.removeImageFromList(picturesArrayList, position);
                return;
            }
        }

    }

    @Override
    public void getMoreNews(int page, String type, String tag) {

    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> mainPageNewsArrayList, String page) {
    }

    @Override
    public void onCommentButtonClick(String comment, int position, String galleryPictureId, String addCommentText) {
    }

    @Override
    public void onDeleteButtonClick(String commentId, String galleryPictureId, int position) {

    }

    @Override
    public void onItemShare(String link, String type) {

    }

    @Override
    public void onNewsRead(String itemTag, int position) {

    }

    @Override
    public void onNewsReadSuccess(String coins, String total_coins, int position) {

    }

    @Override
    public void onNextButtonClick(String dateTime, int adapterPosition) {
        // Stores the cursor and position, then reuses downloadPictures with dateTime as the
        // request's datetime value.
        this.adapterPosition = adapterPosition;
        this.dateTime = dateTime;
        downloadPictures(dateTime);
    }

    @Override
    public void onLikeFailure() {
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(this.imageID)) {
                // The stored count is parsed and written back unchanged; for example, "" becomes
                // "0" and "12" stays "12". Rebinding the row then redraws the count from the
                // picture data before the error notification appears.
                int likes = picturesArrayList.get(i).getCountLikes().isEmpty() ? 0 : Integer.parseInt(picturesArrayList.get(i).getCountLikes());
                picturesArrayList.get(i).setCountLikes(String.valueOf(likes));
                galleryImagesAdapter.notifyItemChanged(this.adapterPosition, picturesArrayList.get(i));
                break;
            }
        }
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentSent(String countComments, String galleryPictureId, int adapterPosition) {
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(galleryPictureId)) {
                picturesArrayList.get(i).setCountComments(String.valueOf(countComments));
                // Unlike onLikeSent, this notifies the row index received in the callback.
                galleryImagesAdapter.notifyItemChanged(adapterPosition, picturesArrayList.get(i));
                break;
            }
        }
    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {
        // If no adapter exists, no pictures were shown yet. In that case the empty-state view is
        // hidden and an adapter is built around just the uploaded picture, with morePages "0" so
        // the scroll listener never pages.
        if (galleryImagesAdapter != null) {
            picture.setAvatarUrl(Settings.getUserAvatarImageUrl(context));
            // The new picture goes to the top with the current user's avatar, and the list then
            // scrolls to the top to show it.
            picturesArrayList.add(0, picture);
            galleryImagesAdapter.updateAdapter(picturesArrayList);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            llNoImages.setVisibility(View.GONE);
            picturesArrayList = new ArrayList<>();
            picturesArrayList.add(picture);
            createAdapter(picturesArrayList, false, "0", 1, 0);
        }
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // The reward popup is shown only while the fragment is attached, because it relies on the
        // MainActivity host.
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void onEmptyCommentSend() {
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String message) {
        // The failure message is looked up as a term key before it is shown.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), rlNotification, 2000, 500);
    }


    /**
     * The arguments are empty, so galleryTypeId falls back to an empty string when read in
     * onCreateView. Callers that need a gallery type must put "galleryTypeId" into the
     * arguments.
     */
    public static GalleryImagesHomeDialogFragment newInstance() {

        Bundle bundle = new Bundle();

        GalleryImagesHomeDialogFragment fragment = new GalleryImagesHomeDialogFragment();
        // Attaching a Bundle, even an empty one, makes getArguments() non-null, so onCreateView
        // starts the first download.
        fragment.setArguments(bundle);

        return fragment;
    }
}
