/*
 * Shows a dialog with a vertical, paged list of gallery pictures, plus the user's points, coins
 * and avatar. Each request is a parameter map built from the "galleryDetails" entry in the
 * MyApplication store and is sent through NetworkViewModel, with this fragment passed as the
 * callback. onDownloadComplete copies the stored "pictures" list into picturesArrayList and builds
 * the adapter. Scrolling to the bottom appends a NEXT placeholder and asks for the next page,
 * using the last real picture's datetime as the cursor. Like, comment, delete and upload callbacks
 * edit picturesArrayList in place and tell the adapter which item changed.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.qualania.network.maindata.homepage.HomeXml;
import com.teldanix.ui.gallery.rv.GalleryImagesAdapter;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.deleteuserimage.RemovedGalleryPictureId;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.network.onrequest.galleriesbypageid.GalleryDetail;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.usergallerypictures.OnUserGalleryPicturesDownloadComplete;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.onrequest.usergallerypictures.Pictures;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mivivan.network.pojo.EventLineup;
import com.mivivan.network.pojo.SportEventId;
import com.mivivan.network.userAdd.PictureIds;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own callback for picture downloads, gallery item actions and lineup events;
 * onCreateView copies `this` into the three interface-typed fields that are passed to the view
 * model and child dialogs.
 */
public class GalleryImagesDialogFragment extends DialogFragment implements OnUserGalleryPicturesDownloadComplete, GalleryAndNewsItemsActions, LineUpInterface {
    private String page = "0";
    private Context context;
    private NetworkViewModel networkViewModel;
    private OnUserGalleryPicturesDownloadComplete onUserGalleryPicturesDownloadComplete;
    /**
     * Holds the list read from the "pictures" store entry in getData; the adapter is given the
     * copy in picturesArrayList instead.
     */
    private ArrayList<Picture> pictureArrayList;
    private GalleryImagesAdapter galleryImagesAdapter;
    private GalleryDetail galleryDetails = new GalleryDetail();
    private Pictures pictures = new Pictures();
    private HashMap<String, String> data;
    private RecyclerView rvUserPictures;
    private String galleryId = "";
    private String liked = "";
    private ExtendedFloatingActionButton fabUpload;
    private String imageID = "";
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;
    private String pictureId = "";
    private int position = 0;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rlNotification;
    /**
     * Item index used for adapter refreshes and like notifications; set by the scroll listener,
     * onLikeButtonClick and onNextButtonClick.
     */
    private int adapterPosition = 0;
    private String morePages = "";
    /**
     * Paging cursor: empty means the first page; otherwise it is the datetime of the last loaded
     * picture. Swipe refresh resets it to empty.
     */
    private String dateTime = "";
    /**
     * The list the adapter shows and every callback edits; while a page is loading, its last
     * element can be a NEXT placeholder with no data.
     */
    private ArrayList<Picture> picturesArrayList;
    /**
     * Stops the scroll listener from requesting another page while one is in flight;
     * onDownloadComplete clears it, and onMoreImagesDownloadComplete leaves it set once no pages
     * remain.
     */
    private boolean loadingImages = false;
    private LinearLayout llNoImages;
    private String galleryTypeId = "";
    private ArrayList<SportEventId> sportEventIdArrayList = new ArrayList<>();
    private TextView tvPoints, tvCoins;
    private ImageView ivClose;
    private EventLineup eventLineup;
    private ShimmerFrameLayout shimmerFrameLayout;
    private String tag = "";
    private int countPictures = 0;
    private ScheduleEvents nextEvent;
    private ImageView ivUserAvatar;
    /**
     * False for galleryTypeId "2", or once checkIfLineupSolved finds the next event in the stored
     * lineup; the scroll listener reads it to decide whether the upload button may reappear.
     */
    private boolean showLineupBtn = true;
    private LineUpInterface lineUpInterface;
    private SwipeRefreshLayout swipeRefresh;
    private Button btnAddUserGalleryPicture;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        View mIv = inflater.inflate(R.layout.dialog_fragment_gallery_images, container,
                false);

        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // The view model calls back through these references, so they must be set before
        // downloadPictures runs.
        onUserGalleryPicturesDownloadComplete = this;
        this.galleryAndNewsItemsActions = this;
        lineUpInterface = this;
        // The sent lineup is checked against the home page's next match, as in the albums screen.
        HomeXml homeXml = (HomeXml) MyApplication.getInstance().get("homePage");
        // nextEvent is set only when a home page is stored and has at least one next event;
        // otherwise it stays null.
        if (homeXml != null && homeXml.getHomeEvents().getNext().getHomeEvents() != null
                && homeXml.getHomeEvents().getNext().getHomeEvents().size() > 0) {
            nextEvent = homeXml.getHomeEvents().getNext().getHomeEvents().get(0);
        }
        initViews(mIv);

        // newInstance always supplies an empty bundle, so this branch runs and Bundle.getString
        // returns null for the missing key. That leaves galleryTypeId null and starts a first-page
        // download with an empty datetime.
        if (getArguments() != null) {
            this.galleryTypeId = getArguments().getString("galleryTypeId");
            downloadPictures(dateTime);
        }
        clickListeners();
        // null or any id other than "2" and "3" shows the labelled upload button; "2" and "3" hide
        // it.
        if (galleryTypeId == null) {
            fabUpload.setText(AppUtil.getTerm("gallery_pic_upload_btn"));
            fabUpload.setVisibility(View.VISIBLE);
        } else if (galleryTypeId.equals("2") || galleryTypeId.equals("3")) {
            fabUpload.hide();
            fabUpload.setVisibility(View.GONE);
        } else {
            fabUpload.setText(AppUtil.getTerm("gallery_pic_upload_btn"));
            fabUpload.setVisibility(View.VISIBLE);
        }
        // The shimmer acts as the loading placeholder until onDownloadComplete hides and stops it.
        shimmerFrameLayout.startShimmer();
        updateUserInfo();
        setSwipeRefresh();


        return mIv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is null after onDestroyView, so no stats are collected for a destroyed view.
        if (context != null) {
            Util.collectUserStats(context, "402");
            if (galleryTypeId == null) {
                Util.collectUserStats(context, "430");
            }

        }
    }

    private void setSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the adapter makes the next createAdapter build a new one, with a new
                // layout manager and scroll listener, for the first page.
                dateTime = "";
                galleryImagesAdapter = null;
                downloadPictures(dateTime);
            }
        });
    }

    @Override
    public void onResumeVideo() {
    }

    private void updateUserInfo() {
        // Points and coins are read as strings from the app-wide store; the avatar is
        // circle-cropped to 150x150 with the disk cache turned off, so a changed avatar URL image
        // is not served from disk.
        this.tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        this.tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        Glide.with(context).load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(this.ivUserAvatar);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The enter/exit animation is applied in onStart because the dialog's window exists by
            // then.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);

    }

    @Override
    public void onDestroyView() {
        // Resets paging and list state and drops the view model and context; guarded callbacks
        // that arrive later then skip adapter work.
        page = "0";
        pictureArrayList = new ArrayList<>();
        galleryImagesAdapter = null;
        networkViewModel = null;
        context = null;
        super.onDestroyView();

    }

    /**
     * Requests one user's pictures for the stored gallery with action "8"; nothing is sent when no
     * galleryDetails entry is stored.
     */
    private void downloadUserPictures(String datetime) {
        this.galleryDetails = (GalleryDetail) MyApplication.getInstance().get("galleryDetails");

        if (galleryDetails != null) {
            this.galleryId = galleryDetails.getId();
            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "4");
            data.put("action", "8");
            data.put("user_id", Settings.getUserR(context));
            data.put("gallery_id", galleryId);
            data.put("datetime", datetime);
            networkViewModel.downloadUserGalleryPicturesByUserId(data, onUserGalleryPicturesDownloadComplete, datetime, context);
        }
    }

    private void initViews(View mIv) {
        rvUserPictures = mIv.findViewById(R.id.rvUserPictures);
        this.fabUpload = mIv.findViewById(R.id.fabUpload);
        this.tvCoins = mIv.findViewById(R.id.tvCoins);
        this.ivClose = mIv.findViewById(R.id.ivClose);
        this.tvPoints = mIv.findViewById(R.id.tvPoints);
        ivUserAvatar = mIv.findViewById(R.id.ivUserAvatar);
        this.llNoImages = mIv.findViewById(R.id.llNoImages);
        shimmerFrameLayout = mIv.findViewById(R.id.shimmerFrameLayout);
        TextView tvNoImagesTerm = mIv.findViewById(R.id.tvNoImagesTerm);
        tvNoImagesTerm.setText(AppUtil.getTerm("gallery_no_images"));
        this.rlNotification = mIv.findViewById(R.id.rlNotification);
        swipeRefresh = mIv.findViewById(R.id.swipeRefresh);
    }

    /**
     * Builds the same request as downloadPictures, but also shows the upload button unless
     * galleryTypeId is "3".
     */
    private void downloadPicturesHome(String datetime) {
        galleryDetails = (GalleryDetail) MyApplication.getInstance().get("galleryDetails");
        if (galleryTypeId == null || !galleryTypeId.equals("3")) {
            fabUpload.show();
        }

        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("datetime", datetime);
        data.put("user_id", Settings.getUserR(context));
        if (galleryDetails == null) {
            data.put("action", "0");
            data.put("gallery_type_id", "4");
        } else {
            data.put("gallery_id", galleryDetails.getId());
            data.put("action", "0");
        }

        networkViewModel.downloadUserGalleryPictures(data, context, onUserGalleryPicturesDownloadComplete, datetime);
    }

    /**
     * Both request shapes use action "0". Without stored galleryDetails the request selects by
     * gallery_type_id "4"; with them it selects by gallery_id. An empty datetime asks for the
     * first page.
     */
    private void downloadPictures(String datetime) {
        galleryDetails = (GalleryDetail) MyApplication.getInstance().get("galleryDetails");
        // Type "2" never gets the lineup button, so the scroll listener keeps the upload button
        // hidden for it.
        if (galleryTypeId != null && galleryTypeId.equals("2")) {
            showLineupBtn = false;
        }
        if (galleryTypeId == null) {
            fabUpload.setText(AppUtil.getTerm("gallery_pic_upload_btn"));
        } else if (galleryTypeId.equals("2") || galleryTypeId.equals("3")) {
            fabUpload.hide();
            fabUpload.setVisibility(View.GONE);
        } else {
            fabUpload.setText(AppUtil.getTerm("gallery_pic_upload_btn"));
        }

        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("datetime", datetime);
        data.put("user_id", Settings.getUserR(context));
        if (galleryDetails == null) {
            data.put("action", "0");
            data.put("gallery_type_id", "4");
        } else {
            data.put("gallery_id", galleryDetails.getId());
            data.put("action", "0");
        }
        networkViewModel.downloadUserGalleryPictures(data, context, onUserGalleryPicturesDownloadComplete, datetime);
    }

    /**
     * Gathers the sport event ids from the stored lineup. For example, with stored ids [a, b] and
     * a next event of b, showLineupBtn becomes false. With no stored ids, or no match, the
     * shared-upload flag is cleared and the button is allowed again.
     */
    private void checkIfLineupSolved(ScheduleEvents scheduleEvents) {
        eventLineup = (EventLineup) MyApplication.getInstance().get("eventLineUp");
        sportEventIdArrayList = new ArrayList<>();
        if (eventLineup != null) {
            if (eventLineup.getSportEventIdArrayList() != null && eventLineup.getSportEventIdArrayList().size() > 0) {
                sportEventIdArrayList = eventLineup.getSportEventIdArrayList();
            }
        }

        ArrayList<String> sportEventIds = new ArrayList<>();
        if (sportEventIdArrayList != null && sportEventIdArrayList.size() > 0) {
            for (int i = 0; i < sportEventIdArrayList.size(); i++) {
                sportEventIds.add(sportEventIdArrayList.get(i).getSportEventId());
            }
        }
        if (sportEventIds.size() > 0) {
            if (sportEventIds.contains(scheduleEvents.getSportEventId())) {
                showLineupBtn = false;
            } else {
                Settings.setLineupUploadShared(context, false);
                showLineupBtn = true;
            }
        } else {
            Settings.setLineupUploadShared(context, false);
            showLineupBtn = true;
        }
    }

    /**
     * The pictures argument of onDownloadComplete is not used here; the list comes from the
     * "pictures" store entry. An empty or null list shows the no-images layout and builds no
     * adapter.
     */
    private void getData(String more_pages, int countPictures, int adapterPosition) {
        this.pictureArrayList = new ArrayList<>();
        this.pictureArrayList = (ArrayList<Picture>) ((Pictures) MyApplication.getInstance().get("pictures")).getPictureArrayList();
        if (pictureArrayList != null && pictureArrayList.size() > 0) {
            llNoImages.setVisibility(View.GONE);
            addPictures(pictureArrayList, more_pages);
            if (context != null) {
                createAdapter(picturesArrayList, Settings.getIsCommentInserted(context), more_pages, countPictures, adapterPosition);
            }
        } else {
            llNoImages.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the adapter its own ArrayList, so adding or removing placeholders never changes the
     * stored list object. The Picture objects themselves are shared between the two lists.
     */
    private void addPictures(ArrayList<Picture> pictureArrayList, String more_pages) {
        picturesArrayList = new ArrayList<>();
        picturesArrayList.addAll(pictureArrayList);
    }

    private void createAdapter(ArrayList<Picture> pictureArrayList, boolean isCommentInserted, String morePages, int countPictures, int
            adapterPosition) {
        // The adapter and scroll listener are created only once per adapter lifetime; later calls
        // just refresh it. Clearing the scroll listeners first keeps listeners from stacking after
        // a swipe refresh rebuilds the adapter.
        if (galleryImagesAdapter == null && context != null) {
            galleryImagesAdapter = new GalleryImagesAdapter(pictureArrayList, context, galleryId, galleryAndNewsItemsActions, isCommentInserted, galleryTypeId, tag, getParentFragmentManager());
            rvUserPictures.setAdapter(galleryImagesAdapter);
            this.layoutManager = new LinearLayoutManager(context);
            rvUserPictures.setLayoutManager(layoutManager);
            rvUserPictures.clearOnScrollListeners();
            rvUserPictures.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // For type "3", or when the lineup button is off, the upload button is never
                    // shown on scroll. Otherwise a drag of more than 10px toward the end hides it,
                    // and more than 10px back shows it.
                    if (galleryTypeId != null && (galleryTypeId.equals("3") || !showLineupBtn)) {
                        if (galleryTypeId.equals("2") && showLineupBtn) {
                            if (dy > 10 && fabUpload.getVisibility() == View.VISIBLE) {
                                fabUpload.hide();
                            } else if ((dy < -10 && fabUpload.getVisibility() != View.VISIBLE)) {
                                fabUpload.hide();
                            }
                        }
                    } else {
                        if (dy > 10 && fabUpload.getVisibility() == View.VISIBLE) {
                            fabUpload.hide();
                        } else if ((dy < -10 && fabUpload.getVisibility() != View.VISIBLE)) {
                            fabUpload.show();
                        }
                    }

                    // Reached the bottom: append a "next" item and request the following page
                    if (!rvUserPictures.canScrollVertically(1) && !loadingImages && !morePages.isEmpty() && Integer.parseInt(morePages) > 0) {
                        loadingImages = true;
                        final Picture pictureToLast;
                        // The placeholder is appended only when the last item is not already NEXT,
                        // so repeated bottom hits add at most one.
                        if (!picturesArrayList.get((picturesArrayList.size() - 1)).getView_type().equals(String.valueOf(Picture.VIEW_TYPE.NEXT))) {
                            GalleryImagesDialogFragment.this.adapterPosition = picturesArrayList.size();
                            addMoreImages();
                            if (context != null) {
                                createAdapter(pictureArrayList, isCommentInserted, morePages, countPictures, GalleryImagesDialogFragment.this.adapterPosition);
                            }
                        }
                        // Example: with 20 pictures, the placeholder goes to index 20 and the size
                        // becomes 21. The list scrolls to 20, and index 19, the last real picture,
                        // supplies the datetime cursor for the next request.
                        GalleryImagesDialogFragment.this.adapterPosition = picturesArrayList.size() - 1;
                        rvUserPictures.smoothScrollToPosition(picturesArrayList.size() - 1);
                        pictureToLast = picturesArrayList.get(picturesArrayList.size() - 2);
                        GalleryImagesDialogFragment.this.onNextButtonClick(pictureToLast.getDateTime(), picturesArrayList.size() - 1);
                    }
                }
            });
        } else {
            // An existing adapter gets the new list, page flag, count and target position instead
            // of being recreated.
            galleryImagesAdapter.refreshPictures(morePages, countPictures, adapterPosition, pictureArrayList);
        }


        // A new DefaultItemAnimator is set on every call, after either branch.
        rvUserPictures.setItemAnimator(new DefaultItemAnimator());
    }

    private void addMoreImages() {
        // The placeholder has only its view type set; onMoreImagesDownloadComplete later removes
        // it as the list's last element.
        Picture pictureShowMore = new Picture();
        pictureShowMore.setView_type(Picture.VIEW_TYPE.NEXT);
        picturesArrayList.add(pictureShowMore);
    }

    private void clickListeners() {
        // Loads the stored lineup's sport event ids when present; otherwise the field keeps its
        // previous list.
        eventLineup = (EventLineup) MyApplication.getInstance().get("eventLineUp");
        if (eventLineup != null) {
            if (eventLineup.getSportEventIdArrayList() != null && eventLineup.getSportEventIdArrayList().size() > 0) {
                sportEventIdArrayList = eventLineup.getSportEventIdArrayList();
            }
        }
        this.fabUpload.setOnClickListener(v -> {
            // Uploads need a configured, logged-in user. A null type opens the photo screen, "2"
            // does nothing, and any other type opens the upload dialog. Both dialogs report back
            // here, to onImageUploadComplete.
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                if (galleryTypeId == null) {
                    TakeImageFragment.newInstance(galleryAndNewsItemsActions).show(getParentFragmentManager(), "takePhotoScreen");
                } else if (!galleryTypeId.equals("2")) {
                    UploadImageDialogFragment uploadImageDialogFragment = UploadImageDialogFragment.newInstance(galleryAndNewsItemsActions);
                    Bundle bundle = new Bundle();
                    // The gallery id is passed only when gallery details are stored; otherwise the
                    // upload dialog gets an empty bundle.
                    if (galleryDetails != null) {
                        bundle.putString("galleryId", galleryDetails.getId());
                    }
                    uploadImageDialogFragment.setArguments(bundle);
                    uploadImageDialogFragment.show(getParentFragmentManager(), null);
                }
            }
        });
        ivClose.setOnClickListener(view -> dismiss());
        // The click casts the host activity to MainActivity to open the user profile.
        ivUserAvatar.setOnClickListener(view -> {
            ((MainActivity) getActivity()).userProfileClick();
        });
    }

    @Override
    public void onDownloadComplete(String more_pages, ArrayList<Picture> pictures) {
        this.countPictures = pictures.size();
        getData(more_pages, countPictures, adapterPosition);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        rvUserPictures.setVisibility(View.VISIBLE);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        loadingImages = false;
    }

    @Override
    public void onMoreImagesDownloadComplete(ArrayList<Picture> pictures, String more_pages) {
        countPictures = pictures.size();
        if (pictures != null && pictures.size() > 0) {
            if (more_pages.equals("") || more_pages.equals("0")) {
                loadingImages = true;
            } else {
                loadingImages = false;
            }
            // Drops the NEXT placeholder the scroll listener appended before adding the new page
            // after the last real picture.
            picturesArrayList.remove(picturesArrayList.size() - 1);
            picturesArrayList.addAll(pictures);

            if (context != null) {
                createAdapter(picturesArrayList, Settings.getIsCommentInserted(context), more_pages, countPictures, adapterPosition);
            }
        }
    }

    @Override
    public void onLikeButtonClick(String newsId, String pictureId, String likedUser, int position) {
        this.imageID = pictureId;
        this.adapterPosition = position;
        this.liked = likedUser;
        prepareData(likedUser, pictureId);
    }

    /**
     * Action "4" sends the like state as given by the adapter; the result comes back through
     * onLikeSent or onLikeFailure.
     */
    private void prepareData(String likedUser, String pictureId) {
        this.data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("gallery_picture_id", pictureId);
        data.put("like", likedUser);

        if (data != null) {
            networkViewModel.updateCountLikes(data, this.galleryAndNewsItemsActions, getContext(), adapterPosition);
        }

    }

    @Override
    public void onLikeSent(String pictureId, String liked, String countLikes, int position) {
        ArrayList<PictureIds> shownImages = (ArrayList<PictureIds>) MyApplication.getInstance().get(AppConstants.pictureIds);
        if (liked.equals("1")) {
            PictureIds pictureIds = new PictureIds();
            pictureIds.setPictureId(pictureId);
            if (shownImages != null && shownImages.size() > 0) {
                shownImages.add(pictureIds);
            } else {
                shownImages = new ArrayList<>();
                shownImages.add(pictureIds);
            }

        } else if (liked.equals("0")) {
            if (shownImages != null && shownImages.size() > 0) {
                for (int i = 0; i < shownImages.size(); i++) {
                    if (shownImages.get(i).getPictureId().equals(pictureId)) {
                        shownImages.remove(i);
                        break;
                    }
                }
            }
        }
        // A null list is not written back, which happens when "0" arrives and nothing was stored.
        if (shownImages != null) {
            MyApplication.getInstance().set(AppConstants.pictureIds, shownImages);
        }
        // Updates the first item with a matching id and redraws it at the position the request
        // carried, with the item as payload.
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(pictureId)) {
                picturesArrayList.get(i).setCountLikes(String.valueOf(countLikes));
                picturesArrayList.get(i).setUserLiked(liked);
                if (galleryImagesAdapter != null) {
                    galleryImagesAdapter.notifyItemChanged(position, picturesArrayList.get(i));
                }
                break;
            }
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        // Refreshes the activity header, then this dialog's own points and coins from the store.
        MainActivity.updateHeaderCoinsAndIcon("gallery_images_dialog_fragment");
        this.tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        this.tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
    }

    @Override
    public void onImageDeleted() {
        // The removed id is read from the "removedPicId" store entry. The first match is removed
        // and the adapter is given the edited list and the index.
        this.pictureId = ((RemovedGalleryPictureId) MyApplication.getInstance().get("removedPicId")).getId();
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (pictureId.equals(picturesArrayList.get(i).getId())) {
                position = i;
                picturesArrayList.remove(position);
                galleryImagesAdapter.removeImageFromList(picturesArrayList, position);
                return;
            }
        }
    }

    @Override
    public void onNextButtonClick(String dateTime, int adapterPosition) {
        this.adapterPosition = adapterPosition;
        this.dateTime = dateTime;
        downloadPictures(dateTime);
    }

    @Override
    public void onItemShare(String link, String title) {

    }

    @Override
    public void onLikeFailure() {
        // Finds the picture liked last and rewrites its count from its own value, with an empty
        // count becoming "0", then redraws it. An error banner is shown in rlNotification.
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(imageID)) {
                int upDatedLikes = picturesArrayList.get(i).getCountLikes().isEmpty() ? 0 : Integer.parseInt(picturesArrayList.get(i).getCountLikes());
                picturesArrayList.get(i).setCountLikes(String.valueOf(upDatedLikes));
                galleryImagesAdapter.notifyItemChanged(adapterPosition, picturesArrayList.get(i));
                break;
            }
        }
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentButtonClick(String newsId, int position, String comment, String pictureId) {

    }

    @Override
    public void onCommentSent(String count, String id, int position) {
        // Updates the comment count of the first matching item and redraws it at the given
        // position.
        for (int i = 0; i < picturesArrayList.size(); i++) {
            if (picturesArrayList.get(i).getId().equals(id)) {
                picturesArrayList.get(i).setCountComments(String.valueOf(count));
                galleryImagesAdapter.notifyItemChanged(position, picturesArrayList.get(i));
                break;
            }
        }
    }

    @Override
    public void onDeleteButtonClick(String pictureId, String userId, int position) {

    }

    @Override
    public void onNewsRead(String popup_image, int days_to_ignore) {

    }

    @Override
    public void onNewsReadSuccess(String newsId, String typePopup, int days_to_ignore) {

    }

    @Override
    public void onImageUploadComplete(Picture picture, UserInfo userInfo) {

        // With an adapter, the new picture goes first with the user's avatar, and the list scrolls
        // to the top.
        if (galleryImagesAdapter != null) {
            picture.setAvatarUrl(Settings.getUserAvatarImageUrl(context));
            picturesArrayList.add(0, picture);
            galleryImagesAdapter.updateAdapter(picturesArrayList);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            // For the first picture, a new one-item list is built with morePages "0".
            // parseInt("0") > 0 is false, so the scroll listener never pages.
            llNoImages.setVisibility(View.GONE);
            picturesArrayList = new ArrayList<>();
            picturesArrayList.add(picture);
            if (context != null) {
                createAdapter(picturesArrayList, false, "0", 1, 0);
            }
        }
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
        // An approved value of "0" shows a success banner using the approval term.
        if (picture.getApproved().equals("0")) {
            Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, AppUtil.getTerm(AppConstants.approve_picture), rlNotification, 2000, 500);
        }
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // Passes reward info to MainActivity only while the fragment is attached to an activity.
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
    }

    @Override
    public void lineUpAlreadySent(String message) {

    }

    @Override
    public void onEmptyCommentSend() {
        // Shows an error banner asking the user to enter a comment.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm("news_enter_comment"), rlNotification, 2000, 500);
    }

    @Override
    public void onCommentPostFailed(String message) {

        // The failure message is used as a term key, and the translated text is shown.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), rlNotification, 2000, 500);
    }

    @Override
    public void moreNewsDownloaded(ArrayList<HomeNews> newsArrayList, String morePages) {

    }

    @Override
    public void getMoreNews(int position, String countUri, String more_pages) {

    }


    /**
     * Always attaches an empty bundle, so onCreateView starts a download with galleryTypeId null.
     */
    public static GalleryImagesDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        GalleryImagesDialogFragment fragment = new GalleryImagesDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLineupShared(LineUpXml lineUpXml) {

    }

    @Override
    public void onLineUpSendSuccess(LineUpXml lineUpXml) {
        checkIfLineupSolved(nextEvent);
    }
}
