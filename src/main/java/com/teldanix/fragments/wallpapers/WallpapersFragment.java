/*
 * Shows a two-column grid of wallpapers read from an application-wide cache, marks which ones the
 * user owns, and lets the user preview or save them. On each resume getData reads the cached list,
 * and for a user id other than "0" it asks NetworkViewModel for the ids of purchased wallpapers.
 * That answer arrives in onListComplete, which passes through setData to flag owned items and then
 * build or refresh the adapter. Adapter clicks open a preview dialog that receives the ids and the
 * chosen item as JSON, and a finished purchase reloads everything. Saving an image goes through a
 * storage permission check, and a receiver registered while the fragment is resumed reports when
 * the matching system download completes.
 */
package com.teldanix.fragments.wallpapers;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.wallpapers.WallpapersAdapter;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.wallpaper.WallpaperDetails;
import com.qualania.network.maindata.wallpaper.Wallpapers;
import com.qualania.network.onrequest.wallpapers.WallpaperIds;
import com.qualania.network.onrequest.wallpapers.WallpapersInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WallpapersFragment extends Fragment implements WallpapersInterface, EasyPermissions.PermissionCallbacks {


    /**
     * Request code given to EasyPermissions when onDownloadClick asks for storage access.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 1;

    private Context context;
    private RecyclerView rvWallpapers;
    private RelativeLayout rlNotification, rlPlaceholder;
    private WallpapersAdapter wallpapersAdapter;
    private TextView tvNoImagesTitle, tvWallpapersTitle;

    /**
     * Item chosen in onDownloadClick, kept so the download can start later from
     * onPermissionsGranted or onActivityResult once the permission prompt is answered.
     */
    private WallpaperDetails wallpaper;
    private Wallpapers wallpapers = new Wallpapers();

    /**
     * List the adapter shows; getData replaces it with the list returned by the cached Wallpapers
     * object.
     */
    private ArrayList<WallpaperDetails> wallpaperDetails = new ArrayList<>();
    /**
     * Ids the server reports as bought. They are replaced only when a non-empty answer arrives, so
     * an empty or null answer keeps the previous ids.
     */
    private ArrayList<WallpaperIds> wallpaperIds = new ArrayList<>();

    private HashMap<String, String> dataForListingPurchasedItems;

    /**
     * Holds this fragment as the callback handed to the view model, the adapter and the preview
     * dialog.
     */
    private WallpapersInterface wallpapersInterface;
    private NetworkViewModel networkViewModel;

    private ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Adapter position of the last clicked wallpaper, which setData passes to updateItem when it
     * refreshes an existing adapter.
     */
    private int position;

    // Tracks whether the download receiver is currently registered with the context
    private boolean receiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        context = getContext();

        // Scoped to this fragment, so the view model lives as long as the fragment does.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        wallpapersInterface = this;


        initViews(view);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


        if (context != null)
            Util.collectUserStats(context, "210");

        shimmerFrameLayout.startShimmer();
        // The flag stops a second registration when onResume runs again without a matching pause.
        // It also lets pause, stop and destroy unregister only once, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (!receiverRegistered) {
            context.registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }

        // Runs on every resume, so the list and purchase flags are reloaded each time the fragment
        // comes back to the foreground.
        getData();
    }

    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmer();
        if (receiverRegistered) {
            context.unregisterReceiver(onDownloadComplete);
            receiverRegistered = false;
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        shimmerFrameLayout.stopShimmer();
        if (receiverRegistered) {
            context.unregisterReceiver(onDownloadComplete);
            receiverRegistered = false;
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Same guarded unregister as onPause and onDestroy: whichever runs first clears the flag,
        // and the others skip the call.
        shimmerFrameLayout.stopShimmer();
        if (receiverRegistered) {
            context.unregisterReceiver(onDownloadComplete);
            receiverRegistered = false;
        }

        super.onStop();
    }

    private void initViews(View view){

        rvWallpapers = view.findViewById(R.id.rvWallpapers);
        rlNotification = view.findViewById(R.id.rlNotification);
        shimmerFrameLayout = view.findViewById(R.id.shimmerFrameLayout);
        rlPlaceholder = view.findViewById(R.id.rlPlaceholder);
        tvNoImagesTitle = view.findViewById(R.id.tvNoImagesTitle);
        tvWallpapersTitle = view.findViewById(R.id.tvWallpapersTitle);

    }

    /**
     * Three outcomes. Cached wallpapers and user id "17": the purchased list is requested and the
     * shimmer keeps running until onListComplete. Cached wallpapers and user id "0": setData runs
     * at once and the shimmer is hidden. No cached list, or an empty one: the placeholder is shown
     * with the not-added message.
     */
    private void getData() {

        tvWallpapersTitle.setText(AppUtil.getTerm(AppConstants.wallpapers_title));

        wallpapers = new Wallpapers();
        // A null value under "wallpaper" leaves wallpaperDetails as the fresh empty list, which
        // leads to the placeholder branch.
        wallpapers = (Wallpapers) MyApplication.getInstance().get("wallpaper");
        wallpaperDetails = new ArrayList<>();

        if (wallpapers != null)
            wallpaperDetails = wallpapers.getWallpaperDetails();

        if (wallpaperDetails != null && wallpaperDetails.size() > 0) {

            if (!Settings.getUserR(context).equals("0")) {
                downloadPurchasedWallpapers();
                rlPlaceholder.setVisibility(View.GONE);
                rvWallpapers.setVisibility(View.VISIBLE);
            }
            else {
                setData();
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }

        } else {
            rlPlaceholder.setVisibility(View.VISIBLE);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            rvWallpapers.setVisibility(View.GONE);
            tvNoImagesTitle.setText(AppUtil.getTerm(AppConstants.wallpapers_not_added));
        }
    }

    private void downloadPurchasedWallpapers() {
        // Request parameters are the key, app id, action and the stored user id. The view model
        // reports back through this fragment's WallpapersInterface methods.
        dataForListingPurchasedItems = new HashMap<>();
        dataForListingPurchasedItems.put("key", "YOUR_API_KEY");
        dataForListingPurchasedItems.put("app_id", "4");
        dataForListingPurchasedItems.put("action", "0");
        dataForListingPurchasedItems.put("user_id", Settings.getUserR(context));

        if (dataForListingPurchasedItems != null) {
            networkViewModel.downloadPurchasedWallpapers(dataForListingPurchasedItems, wallpapersInterface, context);
        }
    }


    /**
     * The adapter gets this fragment as its callback for click and download events.
     */
    private void createAdapter(ArrayList<WallpaperDetails> data) {
        rvWallpapers.setVisibility(View.VISIBLE);
        wallpapersAdapter = new WallpapersAdapter(data, context, wallpapersInterface);
        rvWallpapers.setLayoutManager(new GridLayoutManager(context, 2));
        rvWallpapers.setAdapter(wallpapersAdapter);
    }

    public static WallpapersFragment newInstance() {
        Bundle args = new Bundle();

        WallpapersFragment fragment = new WallpapersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onListComplete(ArrayList<WallpaperIds> wallpaperIdData) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);

        if (wallpaperIdData != null && wallpaperIdData.size() > 0) {
            wallpaperIds = new ArrayList<>();
            wallpaperIds.addAll(wallpaperIdData);
        }

        setData();
    }

    /**
     * Every owned id is compared with every wallpaper id, so the work grows with ids times
     * wallpapers. Example: ids ["3","7"] against wallpapers with ids "1" to "10" flag exactly the
     * items with ids 3 and 7. Flags are only ever set to true here, never cleared.
     */
    private void setData(){

        if (wallpaperIds != null && wallpaperIds.size() > 0)
            for (int i = 0; i < wallpaperIds.size(); i ++)
                for (int j = 0; j < wallpaperDetails.size(); j ++)
                    if (wallpaperIds.get(i).getWallpaperId().equals(wallpaperDetails.get(j).getWallpaperId()))
                        wallpaperDetails.get(j).setWallpaperPurchased(true);

        // Free-item marking and adapter creation happen only the first time. Later calls hand the
        // new list and the last clicked position to the existing adapter.
        if (wallpapersAdapter == null) {
            getFreeWallpapers();
            createAdapter(wallpaperDetails);
        }
        else
            wallpapersAdapter.updateItem(position, wallpaperDetails);
    }

    /**
     * A wallpaper counts as owned when its price string equals exactly "0"; a price of "0.00" does
     * not match.
     */
    private void getFreeWallpapers(){
        for (int i = 0; i < wallpaperDetails.size(); i++) {
            if (wallpaperDetails.get(i).getWallpaper_price().equals("0")) {
                wallpaperDetails.get(i).setWallpaperPurchased(true);
            }
        }
    }

    @Override
    public void onWallpaperClick(WallpaperDetails data, int position) {
        // The preview opens only when AppUtil reports a configured, logged-in user; otherwise the
        // click has no effect here.
        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
            WallpaperPreviewFragment wallpaperPreviewFragment = WallpaperPreviewFragment.newInstance(wallpapersInterface, position);
            // Stored before the dialog opens, so a later purchase refresh targets this item.
            this.position = position;
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            // Gson turns the owned ids and the clicked item into strings so they can travel in the
            // dialog's arguments Bundle.
            String wallpaperIdsJson = gson.toJson(wallpaperIds);
            String wallpaperDetailsJson = gson.toJson(data);
            bundle.putString("wallpaperIds", wallpaperIdsJson);
            bundle.putString("wallpaperDetails", wallpaperDetailsJson);
            wallpaperPreviewFragment.setArguments(bundle);
            wallpaperPreviewFragment.show(getParentFragmentManager(), "fragment_wallpapers");
        }
    }

    @Override
    public void onBuyingComplete(String wallpaperId) {

        // Reloading re-requests the purchased ids for a logged-in user, so the item just bought
        // becomes flagged. The header coins are then refreshed through a static MainActivity call.
        getData();
        MainActivity mainActivity = (MainActivity) getActivity();
        MainActivity.updateHeaderCoinsAndIcon("survey_questions_answer_fragment");
    }

    @Override
    public void onFailure() {
        // Shows the localized error text in the fragment's own notification area.
        Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, AppUtil.getTerm(AppConstants.wallpapers_error), rlNotification,2000, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on return from the settings screen opened by AppSettingsDialog. If storage access
        // is now granted, the download starts for the wallpaper stored by onDownloadClick.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ImageDataUtil.downloadImage(wallpaper.getPicUrl(), context, wallpaper.getName(), AppUtil.getTerm("wallpapers_folder_name"), AppUtil.getTerm(AppConstants.wallpapers_error));
            }
        }
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is used when the extra is missing. Only a download whose id equals
            // ImageDataUtil.getDownloadId() shows the saved message, so other downloads are
            // ignored.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (ImageDataUtil.getDownloadId() == referenceId)
                Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, ctxt, AppUtil.getTerm(AppConstants.wallpapers_saved), rlNotification,2000, 500);
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Permission is checked again before the wallpaper stored by onDownloadClick is used.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDataUtil.downloadImage(wallpaper.getPicUrl(), context, wallpaper.getName(), AppUtil.getTerm("wallpapers_folder_name"), AppUtil.getTerm(AppConstants.wallpapers_error));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog, whose result comes back in
        // onActivityResult. A plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(AppUtil.getTerm(AppConstants.photoLibDenied)).build().show();
        }
    }

    @Override
    public void onDownloadClick(WallpaperDetails wallpaperDetails) {

        // Stored before the permission check, because a granted or settings result later reads it
        // from this field.
        wallpaper = wallpaperDetails;

        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDataUtil.downloadImage(wallpaperDetails.getPicUrl(), context, wallpaperDetails.getName(), AppUtil.getTerm("wallpapers_folder_name"), AppUtil.getTerm(AppConstants.wallpapers_error));
        }
        else
            EasyPermissions.requestPermissions(this, AppUtil.getTerm(AppConstants.enablePhoto),
                    WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
