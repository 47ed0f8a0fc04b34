/*
 * Shows a dialog listing the user's gallery albums of one gallery type, loaded page by page under
 * a header with points, coins and avatar, and for type "2" a button that opens lineup entry for
 * the next scheduled event. onCreateView wires the views, starts a shimmer placeholder and calls
 * getData. getData reads the gallery type from the arguments and the shared home data from
 * MyApplication, decides whether the lineup button is shown, and requests the first page through
 * NetworkViewModel. Results come back through the DownloadUserGalleryPicturesInterface callbacks,
 * which append to userGalleries and build or refresh the adapter. Scrolling to the bottom appends
 * a NEXT placeholder row and requests the next page, whose arrival replaces that placeholder.
 */
package com.teldanix.ui.gallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.teldanix.fragments.lineup.LineupEntryFragment;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gallery.rv.GalleryAlbumsAdapter;
import com.qualania.network.maindata.homepage.HomeXml;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.network.onrequest.galleriesbypageid.DownloadUserGalleryPicturesInterface;
import com.qualania.network.onrequest.galleriesbypageid.GalleryDetail;
import com.qualania.network.onrequest.usergallerypictures.Picture;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.mivivan.network.pojo.EventLineup;
import com.mivivan.network.pojo.SportEventId;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAlbumsDialogFragment extends DialogFragment implements
    DownloadUserGalleryPicturesInterface, LineUpInterface {

  private RecyclerView rvUserGalleryItems;
  /**
   * The same list instance is handed to the adapter, so appends here are what it displays; while a
   * page loads, the last element is a NEXT placeholder.
   */
  private ArrayList<GalleryDetail> userGalleries = new ArrayList<>();
  private ImageView ivClose, ivUserAvatar;
  private TextView tvPoints, tvCoins;
  private GalleryAlbumsAdapter galleryAlbumsAdapter;
  /**
   * gallery_type_id comes from the "galleryType" argument and picks the requested gallery, the
   * logged stats and the lineup behaviour; when it is empty, no request is made.
   */
  private String gallery_type_id = "", page = "0";
  private Context context;
  private NetworkViewModel networkViewModel;
  private DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface;
  /**
   * adapterPosition is the index where newly added rows begin and is passed to the adapter update;
   * galleriesCount is the size of the latest page.
   */
  private int adapterPosition = 0, galleriesCount = 0;
  private LinearLayout llNoImages;
  private HashMap<String, String> data;
  /**
   * Start date of the last real album, sent as "datetime" for the next page; empty for the first
   * page.
   */
  private String dateTime = "";
  /**
   * Keeps the scroll listener to one page request at a time; it is set at the bottom and cleared
   * only when a later page reports more_pages "1".
   */
  private boolean loadingImages = false;
  private ExtendedFloatingActionButton fabUpload;
  private ArrayList<ScheduleEvents> homeEvents;
  private HomeXml homeXml;
  private ScheduleEvents nextEvent;
  private ShimmerFrameLayout shimmerFrameLayout;
  private EventLineup  eventLineup;
  private ArrayList<SportEventId> sportEventIdArrayList = new  ArrayList<>();
  private boolean showLineupBtn = false;
  private LineUpInterface lineUpInterface;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Views are bound before the click listeners and user info use them; getData runs last because
    // it needs networkViewModel and fabUpload.
    View view = inflater.inflate(R.layout.dialog_fragment_gallery_albums, container, false);

    context = getContext();
    downloadUserGalleryPicturesInterface = this;
    networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
    lineUpInterface = this;
    initViews(view);
    clickListeners();
    shimmerFrameLayout.startShimmer();
    updateUserInfo();
    getData();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (context != null) {
      Util.collectUserStats(context, "401");
      // One stats code is always logged, plus one extra for gallery type "2" or "3".
      if (gallery_type_id.equals("2")) {
        Util.collectUserStats(context, "420");
      } else if (gallery_type_id.equals("3")) {
        Util.collectUserStats(context, "450");
      }
    }
  }

  private void updateUserInfo() {

    // Points and coins are read as Strings from the shared MyApplication store.
    tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
    tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
    // With DiskCacheStrategy.NONE the avatar is never written to Glide's disk cache; it is cropped
    // to a 150x150 circle.
    Glide.with(context)
        .load(Settings.getUserAvatarImageUrl(context))
        .transition(
            new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))
        ).circleCrop()
        .placeholder(R.drawable.avatar_placeholder)
        .error(R.drawable.avatar_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .override(150, 150)
        .into(ivUserAvatar);
  }

  private void clickListeners() {

    ivClose.setOnClickListener(v -> dismiss());
    ivUserAvatar.setOnClickListener(view -> {
      // The cast assumes the host activity is MainActivity; any other host throws
      // ClassCastException here.
      Util.handleMultipleClicks(view);
      ((MainActivity) getActivity()).userProfileClick();
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The window exists only once the dialog is created, so the animation is set in onStart;
      // getDialog is null when the fragment is not shown as a dialog.
      dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style must be set before the dialog is created, which is why it is done in onCreate.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // A recreated view starts again from the first page with a new adapter; a kept adapter would
    // make createAdapter update one bound to the destroyed RecyclerView.
    galleryAlbumsAdapter = null;
    page = "0";
    userGalleries = new ArrayList<>();
    super.onDestroyView();
  }

  private void initViews(View view) {
    rvUserGalleryItems = view.findViewById(R.id.rvUserGalleryItems);
    shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
    tvCoins = view.findViewById(R.id.tvCoins);
    ivClose = view.findViewById(R.id.ivClose);
    tvPoints = view.findViewById(R.id.tvPoints);
    ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
    llNoImages = view.findViewById(R.id.llNoImages);
    fabUpload = view.findViewById(R.id.fabUpload);
    fabUpload.setText(AppUtil.getTerm("gallery_pic_lineup_btn"));
  }

  private void getData() {

    if(getArguments() != null) {
      gallery_type_id = getArguments().getString("galleryType");
    }
    homeXml = (HomeXml) MyApplication.getInstance().get("homePage");
    if (homeXml != null) {
      // Only a non-empty upcoming list is kept, and its first entry is treated as the next event.
      if (homeXml.getHomeEvents().getNext().getHomeEvents() != null) {
        if (homeXml.getHomeEvents().getNext().getHomeEvents().size() > 0) {
          homeEvents = homeXml.getHomeEvents().getNext().getHomeEvents();
        }
      }
    }

    if (homeEvents != null && homeEvents.size() > 0) {
      nextEvent = homeEvents.get(0);
    }
    // The lineup button is only offered for an upcoming event while nothing is live
    if (nextEvent != null && nextEvent.getStatus().equals("not_started")
        && homeXml.getHomeEvents().getLive().getHomeEvents().size() == 0) {
      checkIfLineupSolved(nextEvent);
    } else {
      showLineupBtn = false;
    }

    // The FAB is offered only for gallery type "2" and only when a lineup can still be sent for
    // the next event.
    if (showLineupBtn && gallery_type_id.equals("2")) {
      fabUpload.show();
      if (DateFormat.is24HourFormat(context)) {
        DateConvertUtil.uTCToLocal("yyyy-MM-dd hh:mm:ss", "dd.MM.yy. hh:mm", nextEvent.getStartTime());
      } else {
        DateConvertUtil.uTCToLocal("yyyy-MM-dd hh:mm:ss", "dd.MM.yy. hh:mm a", nextEvent.getStartTime());
      }
      fabUpload.setOnClickListener(view -> {
        // The event is passed to LineupEntryFragment as Gson JSON under "next_event", and
        // lineUpInterface is passed so that send results come back here and hide the FAB.
        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
          Bundle bundle = new Bundle();
          Gson gson = new Gson();
          String nextEventJson = gson.toJson(nextEvent);
          bundle.putString("next_event", nextEventJson);
          LineupEntryFragment lineupEntryFragment = LineupEntryFragment.newInstance(lineUpInterface);
          lineupEntryFragment.setArguments(bundle);
          lineupEntryFragment.show(getParentFragmentManager(), "lineup_entry_fragment");
        }
      });
    } else {
      fabUpload.hide();
    }
    // First page request: dateTime is still empty, so the server gets no start date.
    if (gallery_type_id != null && !gallery_type_id.equals("")) {
      data = new HashMap<>();
      data.put("key", "YOUR_API_KEY");
      data.put("app_id", "4");
      data.put("action", "0");
      data.put("datetime", dateTime);
      data.put("gallery_type_id", gallery_type_id);
      networkViewModel.downloadGalleriesByPageId(data, downloadUserGalleryPicturesInterface, context);
    }
  }

  /**
   * Sets showLineupBtn by checking whether the stored lineup already covers next_event. Example:
   * stored ids [A, B] with next event C shows the button and resets the shared-upload flag; next
   * event A hides it; with no stored lineup, the button is shown.
   */
  private void checkIfLineupSolved(ScheduleEvents next_event) {
    eventLineup = (EventLineup) MyApplication.getInstance().get("eventLineUp");
    sportEventIdArrayList = new ArrayList<>();
    if (eventLineup != null) {
      if (eventLineup.getSportEventIdArrayList() != null) {
        if (eventLineup.getSportEventIdArrayList().size() > 0)
          sportEventIdArrayList = eventLineup.getSportEventIdArrayList();
      }
    }
    ArrayList<String> list = new ArrayList<>();
    if (sportEventIdArrayList != null) {
      if (sportEventIdArrayList.size() > 0) {
        for (int i = 0; i < sportEventIdArrayList.size(); i++) {
          list.add(sportEventIdArrayList.get(i).getSportEventId());
        }
      }
    }

    if (list.size() > 0) {
      if (list.contains(next_event.getSportEventId())) {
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

  private void createAdapter(ArrayList<GalleryDetail> userGalleries, String more_pages, int position, int galleries_count) {

    // Only the first call builds the adapter and the scroll listener; later calls just pass
    // more_pages, adapterPosition and the page size to updateGalleryDetailsList.
    if (galleryAlbumsAdapter == null) {
      galleryAlbumsAdapter = new GalleryAlbumsAdapter(userGalleries, context, downloadUserGalleryPicturesInterface);
      rvUserGalleryItems.setLayoutManager(new LinearLayoutManager(context));
      rvUserGalleryItems.setAdapter(galleryAlbumsAdapter);
      rvUserGalleryItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // canScrollVertically(1) is false once the list can scroll no further down. The listener
          // reads the more_pages passed on the call that created it.
          if (!rvUserGalleryItems.canScrollVertically(1)) {
            if (!loadingImages && Integer.parseInt(more_pages) > 0) {
              loadingImages = true;
              // A placeholder is appended only if the last row is not one already. Example with 10
              // albums: the placeholder goes to index 10 and the request uses album 9's start date
              // with position 10.
              if (!userGalleries.get(userGalleries.size() - 1).getView_type().equals(String.valueOf(Picture.VIEW_TYPE.NEXT))) {
                adapterPosition = userGalleries.size();
                addMoreImages();
                createAdapter(userGalleries, more_pages, adapterPosition, galleries_count);
              }
              adapterPosition = userGalleries.size() - 1;
              rvUserGalleryItems.smoothScrollToPosition(userGalleries.size() - 1);
              GalleryDetail model = userGalleries.get(userGalleries.size() - 2);
              onNextButtonClick(model.getStart_date(), userGalleries.size() - 1);
            }
          }
          if(gallery_type_id.equals("2")) {
            if(showLineupBtn){
              // Scrolling down hides the lineup FAB and scrolling up shows it again, but only when
              // the button is allowed.
              if (dy > 0 && fabUpload.getVisibility() == View.VISIBLE) {
                fabUpload.hide();
              } else if (dy < 0 && fabUpload.getVisibility() != View.VISIBLE) {
                fabUpload.show();
              }
            }
          }
        }
      });
    } else {
      galleryAlbumsAdapter.updateGalleryDetailsList(more_pages, adapterPosition, galleries_count);
    }
  }

  /**
   * The placeholder row carries only its view type, so it must never be read as an album; that is
   * why index size-2 is used for the date.
   */
  private void addMoreImages() {
    GalleryDetail model = new GalleryDetail();
    model.setView_type(GalleryDetail.VIEW_TYPE.NEXT);
    userGalleries.add(model);
  }

  @Override
  public void onGalleryClick(GalleryDetail galleryDetail, int position, String view_type) {
    // The chosen album is passed to GalleryImagesDialogFragment through the shared MyApplication
    // store; the bundle carries only the gallery type.
    MyApplication.getInstance().set("galleryDetails", galleryDetail);
    GalleryImagesDialogFragment galleryImagesDialog = GalleryImagesDialogFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putString("galleryTypeId", gallery_type_id);
    galleryImagesDialog.setArguments(bundle);
    galleryImagesDialog.show(getParentFragmentManager(), null);
  }

  @Override
  public void onNextButtonClick(String datetime, int adapter_position) {
    this.adapterPosition = adapter_position;
    dateTime = datetime;
    data = new HashMap<>();
    data.put("key", "YOUR_API_KEY");
    data.put("app_id", "4");
    data.put("action", "0");
    data.put("datetime", datetime);
    data.put("gallery_type_id", gallery_type_id);
    networkViewModel.downloadGalleriesByPageId(data, downloadUserGalleryPicturesInterface, context);
  }

  @Override
  public void onDownloadComplete(String more_pages, ArrayList<GalleryDetail> galleries) {

    this.galleriesCount = galleries.size();
    userGalleries.addAll(galleries);
    if (userGalleries != null && userGalleries.size() > 0) {
      llNoImages.setVisibility(View.GONE);
      createAdapter(userGalleries, more_pages, adapterPosition, galleriesCount);
    } else {
      llNoImages.setVisibility(View.VISIBLE);
    }
    shimmerFrameLayout.setVisibility(View.GONE);
    shimmerFrameLayout.stopShimmer();
    rvUserGalleryItems.setVisibility(View.VISIBLE);
  }

  @Override
  public void onMorePagesDownloadComplete(String more_pages, ArrayList<GalleryDetail> galleries) {
    // The last row is removed on the assumption that it is the NEXT placeholder added before the
    // request. Because loadingImages is cleared only for more_pages "1", any other value keeps
    // further paging blocked.
    this.galleriesCount = galleries.size();
    if (userGalleries != null && userGalleries.size() > 0) {
      if (more_pages.equals("1")) loadingImages = false;
      userGalleries.remove(userGalleries.size() - 1);
      userGalleries.addAll(galleries);
      createAdapter(userGalleries, more_pages, adapterPosition, galleriesCount);
    }
  }

  /**
   * The bundle starts empty; getData requests albums only if "galleryType" is put into the
   * arguments.
   */
  public static GalleryAlbumsDialogFragment newInstance() {
    Bundle args = new Bundle();
    GalleryAlbumsDialogFragment fragment = new GalleryAlbumsDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onLineupShared(LineUpXml lineUpXml) {

  }

  @Override
  public void lineUpAlreadySent(String message) {
    // A lineup was already sent for this event, so the button is hidden.
    fabUpload.hide();
  }

  @Override
  public void onLineUpSendSuccess(LineUpXml lineUp) {
    // After a successful send, the button is hidden until getData runs again.
    fabUpload.hide();
  }
}
