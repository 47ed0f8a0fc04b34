/*
 * Shows one wallpaper in a dialog and lets the user buy it with wallet coins or save its image to
 * the device. onCreateView wires the views, caches the context, reads the wallpaper JSON from the
 * arguments, decides whether the item counts as purchased and fills either the free panel or the
 * buy panel. A buy tap checks the wallet balance and sends a request through NetworkViewModel,
 * with the injected WallpapersInterface as the callback. A download tap goes through
 * EasyPermissions for storage access before calling ImageDataUtil. A DownloadManager completion
 * receiver shows a success notification for the matching download.
 */
package com.teldanix.fragments.wallpapers;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.wallpaper.WallpaperDetails;
import com.qualania.network.onrequest.wallpapers.WallpaperIds;
import com.qualania.network.onrequest.wallpapers.WallpapersInterface;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the storage request started in
 * askForStoragePermission comes back to onPermissionsGranted or onPermissionsDenied on this
 * fragment.
 */
public class WallpaperPreviewFragment extends DialogFragment implements EasyPermissions.PermissionCallbacks {
    private ImageView ivDownload, ivWallpaper;
    private Button btnCancel, btnBuy;
    private TextView tvWallpaperTitle, tvWalletTitle, tvWalletAmount, tvItemCostTitle,
            tvItemCost,tvWallpaperName, tvWallpaperDescription;
    /**
     * Starts as an empty object but is replaced in getData, and becomes null if the arguments hold
     * no "wallpaperDetails" string, which skips all view filling.
     */
    private WallpaperDetails wallpaperDetails = new WallpaperDetails();
    /**
     * Any entry whose id equals the shown wallpaper's id marks it as purchased in
     * getFreeWallpapers.
     */
    private ArrayList<WallpaperIds>  wallpaperIds = new ArrayList<>();
    /**
     * Kept as the raw string from MyApplication and shown unchanged in the buy panel.
     */
    private String walletCoins = "";
    private int position;
    /**
     * Rebuilt on every accepted buy tap and passed straight to NetworkViewModel.
     */
    private HashMap<String,String> dataForBuyingWallpapers;
    private RelativeLayout rlBuy, rlFreeItems,rlNotification;
    /**
     * Receives the outcome of buyWallpapers, since this dialog dismisses itself right after
     * sending the request.
     */
    private WallpapersInterface wallpaperBuyingInterface;
    private NetworkViewModel networkViewModel;
    /**
     * Set in onCreateView and used later by the receiver, the permission checks, Glide and
     * notifications, so it must be assigned before getData runs.
     */
    private Context context;
    /**
     * Request code handed to EasyPermissions and given back as requestCode in the permission
     * callbacks.
     */
    private static final int WRITE_EXTERNAL_STORAGE =  1;

    /**
     * The callback and position live only in fields, not in the arguments Bundle, so only this
     * instance holds them.
     */
    public WallpaperPreviewFragment(WallpapersInterface wallpaperBuyingInterface, int position) {
        this.wallpaperBuyingInterface = wallpaperBuyingInterface;
        this.position = position;
    }

    public WallpaperPreviewFragment() {
    }

    /**
     * DownloadManager broadcasts completion for every download, so the id in the intent is
     * compared with the one ImageDataUtil recorded for the last image it queued.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(ImageDataUtil.getDownloadId() == referenceId){
                Util.makeNotification(GFMinimalNotificationStyle.SUCCESS,ctx,
                        AppUtil.getTerm(AppConstants.wallpapers_saved),rlNotification,2000,500);

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout parameters are not applied and the
        // dialog size comes from the WideDialog style.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wallpaper_preview, null);

        ImageDataUtil.disableScreenCapture(this);
        // Views must be found before getData, because setData writes into them and uses the
        // context assigned on the next line.
        initViews(view);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        getData();
        clickListeners();
        // Registered on the context each time the view is created and unregistered in
        // onDestroyView, so the two calls stay paired per view.
        context.registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, so the window
        // animation is set only when a dialog exists.
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.getWindow()
                    .setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the style to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onDownloadComplete);
        super.onPause();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onDownloadComplete);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(onDownloadComplete);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(onDownloadComplete);
        super.onDestroyView();
    }

    private void clickListeners() {
        btnCancel.setOnClickListener(v->{
            dismiss();
        });
        // The button is disabled before the balance check and the request, so repeated taps cannot
        // send a second purchase.
        btnBuy.setOnClickListener(v ->{
            if (AppUtil.checkIfUserIsConfAndLoggedIn())
            {
                btnBuy.setEnabled(false);
                prepareDataForBuyingWallpapers();
            }
        });
        ivDownload.setOnClickListener(v->{
            askForStoragePermission();
        });
    }

    /**
     * With permission already granted the image downloads at once. Otherwise the system prompt
     * result goes through onRequestPermissionsResult to EasyPermissions, which calls
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void askForStoragePermission() {
        if (EasyPermissions.hasPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ImageDataUtil.downloadImage(wallpaperDetails.getPicUrl(),context,wallpaperDetails.getName(),
                    AppUtil.getTerm("wallpapers_folder_name"),AppUtil.getTerm(AppConstants.wallpapers_error));
        else
            EasyPermissions.requestPermissions(this,
                    AppUtil.getTerm(AppConstants.enablePhoto),
                    WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void getData() {
        if (getArguments() != null)
        {
            // Both values arrive as JSON strings; Gson returns null for a missing key, so an
            // argument Bundle without them leaves wallpaperDetails null.
            Gson gson = new Gson();
            String wallpaperDetails = getArguments().getString("wallpaperDetails");
            wallpaperIds = gson.fromJson(getArguments().getString("wallpaperIds"),
                    new TypeToken<List<WallpaperIds>>(){}.getType());
            this.wallpaperDetails = gson.fromJson(wallpaperDetails, WallpaperDetails.class);
        }
        walletCoins = (String) MyApplication.getInstance().get("walletCoins");
        if (wallpaperDetails != null)
        {
            getFreeWallpapers();
            setData();
        }
    }

    /**
     * Only ever sets the flag to true. For example, price "0" or an id found in wallpaperIds makes
     * the item purchased, and a price of "50" with no matching id leaves whatever flag the JSON
     * carried.
     */
    private void getFreeWallpapers() {
        // Free wallpapers and already bought ones are treated as purchased
        if (wallpaperDetails.getWallpaper_price().equals("0")) {
            wallpaperDetails.setWallpaperPurchased(true);
        }
        for (int i = 0; i < wallpaperIds.size(); i++) {
            if (wallpaperIds.get(i).getWallpaperId().equals(wallpaperDetails.getWallpaperId())) {
                wallpaperDetails.setWallpaperPurchased(true);
            }
        }
    }

    private void setData() {
        // DiskCacheStrategy.RESOURCE stores the decoded image on disk, and the signature below
        // ties that entry to the picture change time.
        Glide.with(context)
                .load(wallpaperDetails.getPicUrl())
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .signature(new ObjectKey(wallpaperDetails.getPicChangeTime())) // Invalidate the cached image when the picture change time changes
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivWallpaper);

        // Purchased items get the name and description panel; otherwise the buy panel is filled
        // with localized labels, the wallet balance and the price.
        if (wallpaperDetails.isWallpaperPurchased())
        {
            rlBuy.setVisibility(View.GONE);
            rlFreeItems.setVisibility(View.VISIBLE);
            tvWallpaperName.setText(wallpaperDetails.getName());
            tvWallpaperDescription.setText(wallpaperDetails.getDescription());
        }
        else{
            rlBuy.setVisibility(View.VISIBLE);
            rlFreeItems.setVisibility(View.GONE);
            tvWallpaperTitle.setText(wallpaperDetails.getName());
            btnCancel.setText(AppUtil.getTerm("cancel_text"));
            btnBuy.setText(AppUtil.getTerm("buy_text"));
            tvWalletTitle.setText(AppUtil.getTerm("wallet_text") + ":");
            tvItemCostTitle.setText(AppUtil.getTerm("price_text") + ":");
            tvWalletAmount.setText(walletCoins);
            tvItemCost.setText(wallpaperDetails.getWallpaper_price());
        }

    }

    private void initViews(View view) {
        ivDownload = view.findViewById(R.id.ivDownload);
        ivWallpaper = view.findViewById(R.id.ivWallpaper);
        tvWallpaperName = view.findViewById(R.id.tvWallpaperName);
        tvWallpaperDescription = view.findViewById(R.id.tvWallpaperDescription);
        rlFreeItems = view.findViewById(R.id.rlFreeItems);
        rlBuy = view.findViewById(R.id.rlBuy);
        tvWallpaperTitle = view.findViewById(R.id.tvWallpaperTitle);
        tvWalletTitle = view.findViewById(R.id.tvWalletTitle);
        tvWalletAmount = view.findViewById(R.id.tvWalletAmount);
        tvItemCostTitle = view.findViewById(R.id.tvItemCostTitle);
        tvItemCost = view.findViewById(R.id.tvItemCost);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnBuy = view.findViewById(R.id.btnBuy);
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    private void prepareDataForBuyingWallpapers() {
        // The balance is read again from MyApplication instead of using the walletCoins field.
        // Both it and the price must be decimal integer strings for parseInt.
        int walletCoins = Integer.parseInt((String) MyApplication.getInstance().get("walletCoins"));
        // Example: price "150" and wallet "100" gives 150 > 100, so an error notification appears
        // and no request is sent. With a price of "100" and a wallet of "100" the purchase goes
        // ahead.
        if (Integer.parseInt(wallpaperDetails.getWallpaper_price()) > walletCoins) {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR,context,
                    AppUtil.getTerm(AppConstants.wallpapers_not_enough_coins),rlNotification,2000,500);
        } else {
                dataForBuyingWallpapers = new HashMap<>();
                dataForBuyingWallpapers.put("key", "YOUR_API_KEY");
                dataForBuyingWallpapers.put("app_id", "YOUR_APP_ID");
                dataForBuyingWallpapers.put("action", "1");
                dataForBuyingWallpapers.put("user_id", Settings.getUserR(context));
                dataForBuyingWallpapers.put("price", wallpaperDetails.getWallpaper_price());
                dataForBuyingWallpapers.put("wallpaper_id", wallpaperDetails.getWallpaperId());
                if (dataForBuyingWallpapers != null)
                    networkViewModel.buyWallpapers(dataForBuyingWallpapers,wallpaperBuyingInterface);
            // Dismissing right after the request means the dialog is gone before the network
            // answers, and only wallpaperBuyingInterface sees the result.
            dismiss();
        }
    }

    /**
     * The Bundle is empty, so the caller must add the "wallpaperDetails" and "wallpaperIds" JSON
     * strings before the dialog is shown, or getData finds nothing to display.
     */
    public static WallpaperPreviewFragment newInstance(WallpapersInterface wallpaperBuyingInterface, int position) {
        Bundle args = new Bundle();
        WallpaperPreviewFragment fragment = new WallpaperPreviewFragment(wallpaperBuyingInterface,position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which decides which callback on this fragment to
        // invoke.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the return from the app settings screen opened by onPermissionsDenied. The
        // permission is checked again because the user may or may not have enabled it there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ImageDataUtil.downloadImage(wallpaperDetails.getPicUrl(), context, wallpaperDetails.getName(),
                        AppUtil.getTerm("wallpapers_folder_name"), AppUtil.getTerm(AppConstants.wallpapers_error));
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDataUtil.downloadImage(wallpaperDetails.getPicUrl(),context,wallpaperDetails.getName(),
                    AppUtil.getTerm("wallpapers_folder_name"),AppUtil.getTerm(AppConstants.wallpapers_error));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode,  List<String> perms) {
        // Only a permanent denial opens the settings dialog. A plain denial does nothing, and the
        // user can tap download again to be asked once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(AppUtil.getTerm(AppConstants.photoLibDenied))
                    .build()
                    .show();
        }
    }
}
