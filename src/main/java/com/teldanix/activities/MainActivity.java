/*
 * Runs the app's main screen: a header with the user's avatar, coins and points, five bottom tabs
 * that swap fragments into the fragment_main container, and a chain of dialogs and pop-ups. Data
 * is shared through the MyApplication key-value store, which the header, the reward toasts and
 * checkingData read, and through Settings, which keeps the coin and point baseline saved in
 * onPause. On start or after a download, prepareValidateUser runs first: email dialogs, then
 * onDialogClosed, which may offer the avatar picker and then schedules sponsor pop-ups. onResume
 * re-downloads main data when the app comes back from the background, and onDownloadCompleted
 * sends the result to the header, a dialog or another screen. The static views and context are set
 * in onCreate, so static helpers such as updateHeaderCoinsAndIcon only work after it has run with
 * a network connection.
 */
package com.teldanix.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.dialogs.AppVersionProtectDialog;
import com.teldanix.dialogs.AvatarRewardDialog;
import com.teldanix.dialogs.ConfirmEmailDialog;
import com.teldanix.dialogs.DataDialogResponse;
import com.teldanix.dialogs.EmailValidationDialog;
import com.teldanix.dialogs.EmailValidationInterface;
import com.teldanix.dialogs.LoginDialog;
import com.teldanix.dialogs.MaintenanceModeDialog;
import com.teldanix.dialogs.NickNameDialog;
import com.teldanix.dialogs.NoDataDialog;
import com.teldanix.dialogs.ProfileDialogFragment;
import com.teldanix.dialogs.ProfileDialogLoginFragment;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.dialogs.SponsorDialog;
import com.teldanix.download.DownloadMainData;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.fragments.HomeFragment;
import com.teldanix.fragments.ZonaRayosFragment;
import com.teldanix.fragments.avatars.AvatarFragment;
import com.teldanix.fragments.menu.MoreFragment;
import com.teldanix.pushnotifications.NotificationUtils;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.settings.Toaster;
import com.teldanix.sponsors.SponsorFullScreenDialog;
import com.teldanix.ui.gallery.GalleryTypesFragment;
import com.teldanix.ui.gallery.QuickCaptureDialogFragment;
import com.teldanix.ui.videogallery.GalleryVideoFragment;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.onrequest.RewardCoins;
import com.qualania.network.onrequest.RewardPoints;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.schedule.Schedule;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.ProgressRequestBody;
import com.qualania.util.Util;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.mivivan.main.SendToken;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.settings.Settings;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Passes itself wherever the four callback interfaces are needed: email dialogs, the main data
 * download, no-data dialog retries and video upload progress all call back into this activity.
 */
public class MainActivity extends AppCompatActivity implements EmailValidationInterface, DownloadCallback,
        DataDialogResponse, ProgressRequestBody.UploadCallbacks {
    /**
     * Static so updateHeaderCoinsAndIcon can reach it. It is bound in initViews, which only runs
     * when onCreate finds a network connection.
     */
    public static ImageView ivUserAvatar;
    /**
     * Set to this activity in onCreate before any helper that uses it. Static methods such as
     * updateHeaderCoinsAndIcon and checkingData's callers depend on it being set.
     */
    private static Context context;
    /**
     * Activity-scoped ViewModel, kept static so updateHeaderCoinsAndIcon can pass it to
     * AvatarRewardDialog.
     */
    private static NetworkViewModel networkViewModel;
    /**
     * Bottom tab containers found in prepareViews. In tab order they open HomeFragment,
     * GalleryVideoFragment, ZonaRayosFragment, GalleryTypesFragment and MoreFragment.
     */
    private View homeTab, sportsBookTab, liveTab, betSlipTab, moreTab;
    private FragmentManager fragmentManager;
    /**
     * Static header labels, refreshed from the store's "walletCoins" and "virtualPoints" entries
     * by several methods and by updateHeader.
     */
    public static TextView tvCoins;
    public static TextView tvPoints;
    LinearLayout tabLayout;
    private ImageView homeImage, sportsBookImage, liveImage, betSlipImage, moreImage, cameraHeaderLogo;
    private TextView homeTxt, sportsBookTxt, liveTxt, betSlipTxt, moreTxt;
    /**
     * Last fragment put in the container by a tab or by reopenHomeFragment. checkOpeningSide reads
     * it before it is replaced, and a second tap on the video tab casts it to GalleryVideoFragment
     * to reload it.
     */
    private Fragment fragment;
    /**
     * Open-tab flags. After changeOpend, at most one of these and moreOpend is true, and a tab's
     * click handler does nothing (except the video tab's reload) while its own flag is set.
     */
    private boolean homeOpend, sportsBookOpend, liveOpend, betSlipOpend;
    // Daily views
    private LinearLayout dailyLinear;
    private TextView dailyWinTxt, dailyCoinsTxt, dailyPointsTxt;
    /**
     * Read from the main header in showEmailValidationDialog and handed to ConfirmEmailDialog. It
     * stays empty if no header is stored.
     */
    private String regConfirmMax = "";
    /**
     * Parsed from the stored Settings value in showEmailValidationDialog. It stays 0 if no header
     * is stored.
     */
    private int regConfirm = 0;
    /**
     * Kept so onPause and onDialogClosed can dismiss these dialogs. Each show call replaces the
     * reference with a new dialog.
     */
    private ConfirmEmailDialog confirmEmailDialog;
    private EmailValidationDialog emailValidationDialog;
    private AppVersionProtectDialog appVersionProtectDialog;
    private MaintenanceModeDialog maintenanceModeDialog;
    /**
     * Null means no no-data dialog is up. showNoDataDialog is only called while it is null, and
     * onStop resets it to null.
     */
    private NoDataDialog noDataDialog;
    /**
     * Created once in downloadMainData and reused for later downloads. It is dismissed when the
     * download completes or in onStop.
     */
    private ProgressBarDialog progressBarDialog;
    private LoginDialog loginDialog;
    private SponsorDialog sponsorDialog;
    private SponsorFullScreenDialog sponsorFullScreenDialog;
    /**
     * Passed to NoDataDialog when that dialog is built.
     */
    private boolean downloadFinished = false;
    /**
     * Last result string received by onDownloadCompleted.
     */
    private String response = "";
    private DownloadMainData downloadMainData;
    private NickNameDialog nickNameDialog;
    private boolean moreOpend = false;
    private Toaster toaster;
    private RelativeLayout rlNotification;
    /**
     * Tap feedback fading a tab from full to 20% opacity. One instance is shared by the tab
     * listeners.
     */
    private AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
    /**
     * Slide direction from checkOpeningSide: 1 means the new fragment enters from the right, 2 or
     * 0 means it enters from the left.
     */
    private int openFromLeftOrRight = 0;
    /**
     * Set by the first back press at the root. A second press within 2 seconds finishes the
     * activity.
     */
    private boolean exit = false;
    /**
     * Infinite spinner on the video tab icon during a reload. disableMenuAnimation cancels it.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created in setupPushNotificationToken, registered in onResume and unregistered in onPause,
     * so it only hears local broadcasts while the activity is resumed.
     */
    private BroadcastReceiver broadcastReceiver;
    private EmailValidationInterface emailValidationInterface;
    /**
     * Optional second receiver of successful download results, set by setReDownloadListener. Null
     * means results are not forwarded.
     */
    private DownloadCallback downloadCallback;
    /**
     * Upload progress bar driven by updateUploadProgress and onProgressUpdate.
     */
    private ProgressBar progressBar;
    private CoordinatorLayout coordinator;
    /**
     * Points at this activity and is handed out by getVideoUploadCallback, so upload code can
     * report progress through onProgressUpdate.
     */
    private ProgressRequestBody.UploadCallbacks videoUploadCallback;
    private int ACTION_TAKE_VIDEO_RESULT_CODE = 100;

    // Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers this instance in the app-wide store under AppConstants.mainActivity so other
        // classes can reach it.
        MyApplication.getInstance().set(AppConstants.mainActivity, this);
        // Must be set before the calls below, because static helpers such as
        // updateHeaderCoinsAndIcon and the Settings reads use it.
        context = MainActivity.this;
        emailValidationInterface = MainActivity.this;
        videoUploadCallback = MainActivity.this;
        fragmentManager = getSupportFragmentManager();
        // Scoped to this activity, so the same NetworkViewModel instance survives configuration
        // changes.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // Without a connection only the no-data dialog is shown. Views, tabs and listeners stay
        // unbound, and the dialog's retry reaches checkData, which starts downloadMainData.
        if (AppUtil.isNetworkConnected(context)) {
            // Views must be bound before prepareViews and the listener setup, which dereference
            // them.
            initViews();
            prepareViews();
            setupClickListeners();
            enableProfileClick();
            // Adds the first fragment before the validation dialogs so the home content sits under
            // them.
            addFirstFragment();
            prepareValidateUser();
            // Compares the baseline saved in Settings by the last onPause with the live store
            // values and may show a reward toast.
            showDelayedReward();
            showDailyRewardLoginAddUser();
            // "main_activity" only refreshes the header and avatar. It skips the AvatarFragment
            // dismissal and the reward dialog path.
            updateHeaderCoinsAndIcon("main_activity");
            setupPushNotificationToken();
            enableCameraClick();
        } else {
            if (noDataDialog == null) showNoDataDialog();
        }
        // A message passed by the launching screen under "register_message" is shown once as a
        // success notification in the header's notification layout.
        String message = getIntent().getStringExtra("register_message");
        if (message != null) {
            Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, getApplicationContext(),
                    message, rlNotification, 2000, 500);
        }
    }

    /**
     * Only users for whom AppUtil.checkIfUserIsConfAndLoggedIn returns true get the quick capture
     * dialog. Opening it also calls blockPlayingVideo on the video gallery fragment if one is
     * present.
     */
    private void enableCameraClick() {
        cameraHeaderLogo.setOnClickListener(view -> {
            Util.handleMultipleClicks(cameraHeaderLogo);
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                QuickCaptureDialogFragment quickCaptureDialogFragment = QuickCaptureDialogFragment.newInstance();
                quickCaptureDialogFragment.show(fragmentManager, "quick_capture");
                // "gallery_video_fragment" is the tag the video tab uses when it replaces the
                // container, so this finds that fragment only while it is attached.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
                if (fragment != null) {
                    GalleryVideoFragment fragmentVideo = (GalleryVideoFragment) fragment;
                    fragmentVideo.blockPlayingVideo();
                }
            }
        });
    }


    /**
     * Only forwards to the superclass, which routes results to fragments that started the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Views are looked up again on each call. Non-empty wallet coin and virtual point values are
     * copied into the store. The header is refreshed only for a registered user, whose user id is
     * not "0". The toast is shown when either reward differs from "0": for example, coins "5" and
     * points "0" still show it.
     */
    public void showDailyReward(UserInfo userInfo) {
        dailyLinear = findViewById(R.id.daily_relative);
        dailyWinTxt = findViewById(R.id.daily_win);
        dailyCoinsTxt = findViewById(R.id.coins);
        dailyPointsTxt = findViewById(R.id.points);
        // Empty strings are skipped so a reward object without balances does not clear the stored
        // values.
        if (!userInfo.getWalletCoins().getWalletCoins().equals(""))
            MyApplication.getInstance().set("walletCoins", userInfo.getWalletCoins().getWalletCoins());
        if (!userInfo.getVirtualPoints().getVirtualPoints().equals(""))
            MyApplication.getInstance().set("virtualPoints", userInfo.getVirtualPoints().getVirtualPoints());
        if (!Settings.getUserR(context).equals("0")) {
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }
        if (!userInfo.getRewardCoins().getReward().equals("0") ||
                !userInfo.getRewardPoints().getReward().equals("0")) {
            // Toaster is created lazily and shared by every toast method in this activity.
            if (toaster == null) toaster = new Toaster();
            toaster.makeLongToast(userInfo, null, 3000, this.getApplicationContext()
                    , (ViewGroup) this.getWindow().getDecorView().getRootView());
        }
    }

    /**
     * Shows the reward from the DailyOpenApp object saved in the store. It requires both reward
     * fields to be non-empty. The toast and the store update run 800 ms later on the handler of
     * the calling thread, which is the main thread here.
     */
    public void showDailyRewardLoginAddUser() {
        DailyOpenApp dailyOpenApp = (DailyOpenApp) MyApplication.getInstance().get(AppConstants.dailyOpenApp);
        if (dailyOpenApp != null &&
                !dailyOpenApp.getUserInfoAddUser().getRewardCoins().equals("") &&
                !dailyOpenApp.getUserInfoAddUser().getRewardPoints().equals("")) {
            new Handler().postDelayed(() -> {
                if (toaster == null) toaster = new Toaster();
                toaster.makeLongToast(null, dailyOpenApp, 3000,
                        this.getApplicationContext()
                        , (ViewGroup) this.getWindow().getDecorView().getRootView());
                // Overwrites the store balances with the values from DailyOpenApp. The next
                // onPause then saves these as the Settings baseline.
                MyApplication.getInstance().set("virtualPoints", dailyOpenApp.getUserInfoAddUser().getVirtualPoints());
                MyApplication.getInstance().set("walletCoins", dailyOpenApp.getUserInfoAddUser().getWalletCoins());
            }, 800);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the saved state, including the fragment manager's state, after super has written
        // it. A recreated activity therefore starts with an empty container and rebuilds it in
        // addFirstFragment.
        outState.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (confirmEmailDialog != null)
            confirmEmailDialog.dismissDialog();
        if (emailValidationDialog != null)
            emailValidationDialog.dismissDialog();
        // Saves the current balances as the baseline that showDelayedReward compares against on
        // the next start or download.
        Settings.setCoins(context, (String) MyApplication.getInstance().get("walletCoins"));
        Settings.setPoints(context, (String) MyApplication.getInstance().get("virtualPoints"));
        String walletCoins = (String) MyApplication.getInstance().get("walletCoins");
        String virtualPoints = (String) MyApplication.getInstance().get("virtualPoints");
        Log.d("TAG", "onPause: ");

    }


    // Other methods
    private void setupPushNotificationToken() {
        // Status string sent with the token. It depends only on whether the system reports
        // notifications as enabled for the app.
        String isEnabled = "0";
        if (Util.isNotificationEnabled(MainActivity.context))
            isEnabled = "7";
        SendToken sendToken = new SendToken(MainActivity.context, Settings.getRegIdToken(MainActivity.context), isEnabled, "4");
        sendToken.sendStartToken();

        //updating tokens for push notifications
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };
    }

    /**
     * Static so other screens can refresh the header. It needs onCreate to have run, because it
     * uses the static context and views. Any `from` other than "main_activity" and
     * "update_header_data" (the header refresh after a ranking download) also closes an open
     * AvatarFragment and shows the avatar reward dialog.
     */
    public static void updateHeaderCoinsAndIcon(String from) {
        // A user id of "0" means no registered user, so the header keeps whatever text it had.
        if (!Settings.getUserR(context).equals("0")) {
            tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }
        // Loads the stored avatar URL as a 150x150 circle. DiskCacheStrategy.NONE skips Glide's
        // disk cache, and the placeholder covers both loading and failure.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
        if (!from.equals("main_activity") && !from.equals("update_header_data")) {
            AvatarFragment avatarFragment = (AvatarFragment) MyApplication.getInstance().get(AppConstants.avatarFragment);
            if (avatarFragment != null) {
                avatarFragment.dismiss();
                // Shown only when an AvatarFragment is recorded in the store, right after that
                // fragment is dismissed.
                AvatarRewardDialog avatarRewardDialog = new AvatarRewardDialog(MainActivity.context, networkViewModel);
                avatarRewardDialog.showDialog();
            }
        }
    }

    /**
     * Checks in a fixed order. A pending email address opens ConfirmEmailDialog. Otherwise a
     * pending confirmation reuses onEmailValidated(true) to open EmailValidationDialog. With
     * neither pending, it goes straight to onDialogClosed's avatar and sponsor steps. Both flags
     * are compared to the string "1".
     */
    public void prepareValidateUser() {
        if (Settings.getNeedEmail(context).equals("1"))
            showEmailValidationDialog(true);
        else if (Settings.getNeedConfirm(context).equals("1"))
            onEmailValidated(true);
        else
            onDialogClosed();
    }

    /**
     * Uses add rather than replace because the container is empty at this point. Nothing is put on
     * the back stack, and the home tab is marked open to match prepareViews' styling.
     */
    private void addFirstFragment() {
        fragment = new HomeFragment();
        fragmentManager
                .beginTransaction()
                .add(R.id.fragment_main, fragment)
                .commit();
        homeOpend = true;
        openFromLeftOrRight = 1;
    }

    /**
     * If checkingData finds any required store entry missing, this screen is finished and
     * SplashActivity is started to reload the data. Otherwise the main data may be refreshed and
     * the broadcast receiver is registered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkingData()) {
            Intent intent = new Intent(this.getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        } else {
            // "openedWebView" set means the pause came from a web view opened by the app. The flag
            // is cleared and no refresh happens. Only a real return from the background triggers
            // downloadMainData, and wasInBackground is reset first so the download runs once.
            if (!(Boolean) MyApplication.getInstance().get("openedWebView")) {
                if (MyApplication.wasInBackground) {
                    MyApplication.wasInBackground = false;
                    downloadMainData();
                }
            } else
                MyApplication.getInstance().set("openedWebView", false);

            // The same receiver is registered for both actions. The single unregister call in
            // onPause removes both registrations.
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                    new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                    new IntentFilter("pushNotification"));
            // Clears the app's notifications once the main screen is visible.
            NotificationUtils.clearNotifications(this);
        }
    }

    /**
     * Returns true when the application instance or its item map is missing or empty, or when any
     * listed key has no value. Callers treat true as "restart from the splash screen".
     */
    public static boolean checkingData() {
        MyApplication myApplication = MyApplication.getInstance();
        return myApplication == null
                || MyApplication.items == null
                || MyApplication.items.size() == 0
                || myApplication.get("mainHeader") == null
                || myApplication.get("quiz") == null
                || myApplication.get("appMenus") == null
                || myApplication.get("appTerms") == null
                || myApplication.get("clubTeams") == null
                || myApplication.get("homePage") == null
                || myApplication.get("aggregatedNews") == null
                || myApplication.get("partners") == null
                || myApplication.get(AppConstants.highLightedNews) == null
                || myApplication.get(AppConstants.lastPushes) == null
                || myApplication.get("sponsors") == null
                || myApplication.get("wallpaper") == null
                || myApplication.get("polls") == null
                || myApplication.get("gameDirection") == null
                || myApplication.get("lineUp") == null
                || myApplication.get("userRanking") == null
                || myApplication.get("gameDirection") == null;

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialogs are removed whenever the activity stops. noDataDialog is set to null so the next
        // failure builds a fresh one through showNoDataDialog.
        if (noDataDialog != null) {
            noDataDialog.removeNoDataDialog();
            noDataDialog = null;
        }
        if (sponsorDialog != null)
            sponsorDialog.removeDialog();
        if (this.sponsorFullScreenDialog != null)
            this.sponsorFullScreenDialog.dismissAllowingStateLoss();
        if (appVersionProtectDialog != null)
            appVersionProtectDialog.removeDialog();
        if (maintenanceModeDialog != null)
            maintenanceModeDialog.removeDialog();
        if (noDataDialog != null)
            noDataDialog.removeNoDataDialog();
        if (progressBarDialog != null)
            progressBarDialog.dismiss();
        if (loginDialog != null)
            loginDialog.removeDialog();
    }

    /**
     * Container used for slide-in notifications from Util.makeNotification.
     */
    public RelativeLayout getRlNotification() {
        return rlNotification;
    }

    /**
     * Chooses a profile dialog by account state. With no registered user, or with an email or
     * confirmation still pending, ProfileDialogLoginFragment is shown. Otherwise
     * ProfileDialogFragment is shown, whether or not a nickname is set. For a registered user the
     * avatar click listener is then removed, so later taps do nothing until enableProfileClick
     * runs again.
     */
    public void enableProfileClick() {
        ivUserAvatar.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            Util.handleMultipleClicks(ivUserAvatar);
            if (!Settings.getUserR(context).equals("0")) {
                if (Settings.getNeedEmail(context).equals("1")) {
                    ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                    bundle.putString("screen", "");
                    fragment.setArguments(bundle);
                    fragment.show(fragmentManager, "profile_dialog");
                } else if (Settings.getNeedConfirm(context).equals("1")) {
                    ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                    bundle.putString("screen", "");
                    fragment.setArguments(bundle);
                    fragment.show(fragmentManager, "profile_dialog");
                } else if (Settings.getUserNick(context).equals("")) {
                    ProfileDialogFragment fragment = new ProfileDialogFragment();
                    bundle.putString("screen", "");
                    fragment.setArguments(bundle);
                    fragment.show(fragmentManager, "profile_dialog");
                } else {
                    ProfileDialogFragment fragment = new ProfileDialogFragment();
                    bundle.putString("screen", "");
                    fragment.setArguments(bundle);
                    fragment.show(fragmentManager, "profile_dialog");
                }
                ivUserAvatar.setOnClickListener(null);
            } else {
                ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                bundle.putString("screen", "");
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, "profile_dialog");
            }
            // Calls blockPlayingVideo on the video gallery fragment, if attached, while the
            // profile dialog is opened.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
            if (fragment != null) {
                GalleryVideoFragment fragmentVideo = (GalleryVideoFragment) fragment;
                fragmentVideo.blockPlayingVideo();
            }
        });
    }

    /**
     * Same choice as the avatar click, except that an empty nickname leads to
     * ProfileDialogLoginFragment here. It also skips the multiple-click handling and the video
     * blocking.
     */
    public void userProfileClick() {
        Bundle bundle = new Bundle();
        if (!Settings.getUserR(context).equals("0")) {
            if (Settings.getNeedEmail(context).equals("1")) {
                ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                bundle.putString("screen", "");
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, "profile_dialog");
            } else if (Settings.getNeedConfirm(context).equals("1")) {
                ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                bundle.putString("screen", "");
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, "profile_dialog");
            } else if (Settings.getUserNick(context).equals("")) {
                ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
                bundle.putString("screen", "");
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, "profile_dialog");
            } else {
                ProfileDialogFragment fragment = new ProfileDialogFragment();
                bundle.putString("screen", "");
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, "profile_dialog");
            }
            // As in the click handler, this removes the avatar listener for registered users.
            ivUserAvatar.setOnClickListener(null);
        } else {
            ProfileDialogLoginFragment fragment = new ProfileDialogLoginFragment();
            bundle.putString("screen", "");
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, "profile_dialog");
        }
    }

    /**
     * Rebinds the static header views to this instance's layout on each onCreate that has a
     * connection.
     */
    private void initViews() {
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        tvCoins = findViewById(R.id.tvCoins);
        rlNotification = findViewById(R.id.rlSplashScreenMessageNotification);
        tabLayout = findViewById(R.id.sliding_tabs);
        tvPoints = findViewById(R.id.tvPoints);
        cameraHeaderLogo = findViewById(R.id.cameraHeaderLogo);
        progressBar = findViewById(R.id.progressBar);
        coordinator = findViewById(R.id.coordinator);
    }

    // No data dialog
    private void showNoDataDialog() {
        // The retry drawable and text come with the dialog. The delegate lets the dialog call back
        // into checkData or openSponsors.
        noDataDialog = new NoDataDialog(this, "Algo está mal, por favor intente más tarde.", "retry", downloadFinished, R.drawable.reload_icon, R.drawable.something_wrong);
        noDataDialog.delegate = this;
        // The dialog is skipped if the activity is already finishing.
        if (!isFinishing()) {
            this.getWindow().setWindowAnimations(R.style.EntryAnimation);
            noDataDialog.noDataDialog();
        }
    }

    /**
     * With a connection, shows the shared progress dialog, starts DownloadMainData with
     * onDownloadCompleted as its callback and removes any no-data dialog. Without one, shows the
     * no-data dialog, or, if it is already up, calls removeProgressBar on it.
     */
    public void downloadMainData() {
        if (AppUtil.isNetworkConnected(this.getApplicationContext())) {
            if (progressBarDialog == null) {
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.show();
            } else
                progressBarDialog.show();
            downloadMainData = new DownloadMainData(this.getApplicationContext(), this::onDownloadCompleted);
            downloadMainData.downloadMainData();
            if (noDataDialog != null)
                noDataDialog.removeNoDataDialog();
        } else {
            if (noDataDialog == null)
                showNoDataDialog();
            else
                noDataDialog.removeProgressBar();
        }

    }

    // Validate email
    @Override
    public void onEmailValidated(boolean isConfirmed) {
        // All texts come from AppUtil.getTerm keys. The dialog reports back through
        // emailValidationInterface, which is this activity, so closing it reaches onDialogClosed.
        // isConfirmed is passed through unchanged.
        emailValidationDialog = new EmailValidationDialog(this, AppUtil.getTerm("val_email"),
                AppUtil.getTerm("val_email_info"), R.drawable.resend_validation_mail_red_bg, AppUtil.getTerm("reg_or"),
                AppUtil.getTerm("val_change_email"), AppUtil.getTerm("val_support_info"),
                AppUtil.getTerm("val_support"), R.drawable.support_bg,
                AppUtil.getTerm("val_resend_email"), R.drawable.change_email_white_bg, getSupportFragmentManager(),
                emailValidationInterface, context, isConfirmed);
        emailValidationDialog.createEmailValidationDialog();
        this.getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    // Email validation callback interface
    @Override
    public void onDialogClosed() {
        // The avatar picker is offered once per user id: the id is recorded in the stored map
        // before it is shown, and only registered users without an avatar image qualify (their stored
        // avatar URL is only the "?=" time stamp query that user add and login append).
        HashMap<String, String> showAvatarMap = Settings.getShowAvatar(context);
        // All three conditions must hold. For example, user "42" with stored avatar "?=1700000000"
        // and no map entry qualifies, and a second call for "42" finds the key and skips.
        if (!showAvatarMap.containsKey(Settings.getUserR(context)) && Settings.getUserAvatarImageUrl(context).startsWith("?=") &&
                !Settings.getUserR(context).equals("0")) {
            showAvatarMap.put(Settings.getUserR(context), "1");
            Settings.setShowAvatar(context, showAvatarMap);
            AvatarFragment avatarFragment = new AvatarFragment();
            avatarFragment.show(fragmentManager, "avatar_fragment");
        }
        // Dismisses both email dialogs, whichever one led here.
        if (confirmEmailDialog != null)
            confirmEmailDialog.dismissDialog();
        if (emailValidationDialog != null)
            emailValidationDialog.dismissDialog();
        // The sponsor check waits 800 ms and is skipped if the activity is finishing or its window
        // is no longer shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && getWindow().getDecorView().getRootView().isShown())
                    checkAndShowSponsorPopUp();
            }
        }, 800);
    }

    // Open sponsor pop ups
    @Override
    public void openSponsors() {
        // Same delayed sponsor check as in onDialogClosed, reached through DataDialogResponse.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && getWindow().getDecorView().getRootView().isShown())
                    checkAndShowSponsorPopUp();
            }
        }, 800);
    }

    /**
     * Only keys "1" and "3" of the stored sponsor map are used. Key "1" opens SponsorDialog and
     * key "3" opens SponsorFullScreenDialog, each only when its enabled flag is exactly 1. Each is
     * scheduled independently after its banner delay in seconds: a delay of 5 becomes 5000 ms, so
     * both can appear.
     */
    private void checkAndShowSponsorPopUp() {
        LinkedHashMap<String, Banner> listOfSponsors = (LinkedHashMap<String, Banner>) MyApplication.getInstance().get(AppConstants.listOfSponsors);
        if (listOfSponsors != null) {
            if (listOfSponsors.containsKey("1")) {
                Banner banner = listOfSponsors.get("1");
                if (banner.getSponsorBannerEnabled() == 1)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Showing a dialog fragment after the state is saved would throw
                            // IllegalStateException, so a late callback does nothing.
                            if (isFinishing() || getSupportFragmentManager().isStateSaved())
                                return;
                            sponsorDialog = new SponsorDialog(MainActivity.this, banner, getSupportFragmentManager());
                            sponsorDialog.showDialog();
                        }
                    }, banner.getBannerDelay() * 1000);
            }
            if (listOfSponsors.containsKey("3")) {
                Banner banner = listOfSponsors.get("3");
                if (banner.getSponsorBannerEnabled() == 1)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || getSupportFragmentManager().isStateSaved())
                                return;
                            sponsorFullScreenDialog = new SponsorFullScreenDialog();
                            sponsorFullScreenDialog.setupFragmentManager(getSupportFragmentManager());
                            Gson json = new Gson();
                            // The banner goes into the arguments bundle as a Gson JSON string
                            // under "banner".
                            String banner1 = json.toJson(banner);
                            Bundle bundle = new Bundle();
                            bundle.putString("banner", banner1);
                            sponsorFullScreenDialog.setArguments(bundle);
                            sponsorFullScreenDialog.show(getSupportFragmentManager(), "sponsor_full_screen");

                        }
                    }, banner.getBannerDelay() * 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops fragments that other screens pushed before the exit logic applies. At the root, the
        // first press reopens the home tab and sets exit for 2 seconds. Only a second press within
        // that window reaches super and finishes the activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            if (exit) {
                super.onBackPressed();
            } else {
                exit = true;
                reopenHomeFragment();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Changes only the coin label. The store and Settings are not touched.
     */
    public void updateHeader(String coinsNo) {
        tvCoins.setText(coinsNo);
    }

    @Override
    public void onDownloadCompleted(String response, HomeWidget homeWidget, Schedule schedule) {
        // Dismisses the progress dialog before handling each response.
        this.response = response;
        if (progressBarDialog != null)
            progressBarDialog.dismiss();
        // "OK" with no registered user (id "0") restarts at FirstScreenActivity with CLEAR_TOP.
        // Otherwise the reward comparison and header refresh run. In both cases the result is then
        // forwarded and prepareValidateUser runs.
        if (response.equals("OK")) {
            if (Settings.getUserR(context).equals("0")) {
                Intent intent = new Intent(this.getApplicationContext(), FirstScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            } else {
                showDelayedReward();
                tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
                tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
            }
            if (downloadCallback != null)
                this.downloadCallback.onDownloadCompleted(response, homeWidget, schedule);
            prepareValidateUser();
        } else if (response.equals("app_maintenance_on")) {
            maintenanceModeDialog = new MaintenanceModeDialog(this, "La aplicación no está disponible debido a tareas de mantenimiento",
                    "Esperamos volver pronto, gracias por su paciencia", R.drawable.maintance);
            maintenanceModeDialog.showDialog();
        } else if (response.equals("app_version_protect")) {
            // Uses the store's "playStoreLink" when present. Otherwise it builds the Play Store
            // details URL for this app's package name.
            String link = null != (String) MyApplication.getInstance().get("playStoreLink") ?
                    (String) MyApplication.getInstance().get("playStoreLink") :
                    "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            String title = AppUtil.getTerm("app_version_protect");
            String desc = AppUtil.getTerm("download_from_store");
            this.appVersionProtectDialog = new AppVersionProtectDialog(this, title, desc, link, R.drawable.download_from_store_btn_bg, R.drawable.new_app_version);
            this.appVersionProtectDialog.showDialog();
        } else {
            // Same handling as an offline downloadMainData: build the dialog, or call
            // removeProgressBar on the one already shown.
            if (noDataDialog == null)
                showNoDataDialog();
            else
                noDataDialog.removeProgressBar();

        }

    }

    /**
     * Needs all four values non-empty. A toast is shown only for a gain when both old values are
     * above zero. For example, stored 100 coins and 50 points with live 110 and 50 give diffs 10
     * and 0 and a toast. Live 90 gives -10 and nothing. If the DailyOpenApp reward coins string
     * equals either diff, the toast is skipped: with a reward of "10", diffCoins 10 shows nothing.
     */
    private void showDelayedReward() {
        if (!Settings.getCoins(context).equals("") &&
                !Settings.getPoints(context).equals("") &&
                !((String) MyApplication.getInstance().get("walletCoins")).equals("") &&
                !((String) MyApplication.getInstance().get("virtualPoints")).equals("")) {
            int oldCoins = Integer.parseInt(Settings.getCoins(context));
            int oldPoints = Integer.parseInt(Settings.getPoints(context));
            // Any exception from the live-value parsing or from showDailyReward is swallowed, so
            // bad input just means no toast.
            try {
                int newCoins = Integer.parseInt((String) MyApplication.getInstance().get("walletCoins"));
                int newPoints = Integer.parseInt((String) MyApplication.getInstance().get("virtualPoints"));
                if (oldCoins != newCoins || oldPoints != newPoints) {
                    if (oldCoins > 0 && oldPoints > 0) {
                        int diffCoins = newCoins - oldCoins;
                        if (diffCoins >= 0) {
                            int diffPoints = newPoints - oldPoints;
                            if (diffPoints >= 0) {
                                DailyOpenApp dailyOpenApp = (DailyOpenApp) MyApplication.getInstance().get(AppConstants.dailyOpenApp);
                                if (dailyOpenApp != null) {
                                    if (!dailyOpenApp.getUserInfoAddUser().getRewardCoins().equals(String.valueOf(diffCoins)) &&
                                            !dailyOpenApp.getUserInfoAddUser().getRewardCoins().equals(String.valueOf(diffPoints))) {
                                        UserInfo userInfo = new UserInfo();
                                        RewardCoins rewardCoins = new RewardCoins();
                                        rewardCoins.setReward(String.valueOf(diffCoins));
                                        userInfo.setRewardCoins(rewardCoins);
                                        RewardPoints rewardPoints = new RewardPoints();
                                        rewardPoints.setReward(String.valueOf(diffPoints));
                                        userInfo.setRewardPoints(rewardPoints);
                                        // "reward_delayed_activity" is the term id stored with the
                                        // reward in the UserInfo passed to showDailyReward.
                                        userInfo.setRewardTermId("reward_delayed_activity");
                                        showDailyReward(userInfo);
                                    }
                                } else {
                                    UserInfo userInfo = new UserInfo();
                                    RewardCoins rewardCoins = new RewardCoins();
                                    rewardCoins.setReward(String.valueOf(diffCoins));
                                    userInfo.setRewardCoins(rewardCoins);
                                    RewardPoints rewardPoints = new RewardPoints();
                                    rewardPoints.setReward(String.valueOf(diffPoints));
                                    userInfo.setRewardPoints(rewardPoints);
                                    userInfo.setRewardTermId("reward_delayed_activity");
                                    showDailyReward(userInfo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean checkData(boolean downloadFinished) {
        if (!downloadFinished)
            downloadMainData();
        return false;
    }

    public void showEmailValidationDialog(boolean whichGET) {
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        // Without a stored header, regConfirmMax keeps its last value (initially "") and
        // regConfirm keeps its last value (initially 0).
        if (header != null) {
            this.regConfirmMax = header.getRegConfirmMax();
            this.regConfirm = Integer.parseInt(Settings.getRegConfirmMax(context));
        }
        // whichGET is passed through unchanged. The dialog reports back through
        // emailValidationInterface, which is this activity.
        confirmEmailDialog = new ConfirmEmailDialog(this,
                AppUtil.getTerm("confirm_email"),
                AppUtil.getTerm("confirm_email_info"),
                AppUtil.getTerm(Constants.confirm_email_btn),
                AppUtil.getTerm("confirm_email_note"),
                R.drawable.login_btn_yellow_bg,
                R.drawable.necaxa_logo,
                regConfirm,
                regConfirmMax, context,
                emailValidationInterface, whichGET);
        confirmEmailDialog.createConfirmDialog();
        this.getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    public void showNickNameDialog(boolean show) {
        // A new NickNameDialog is created on each call.
        nickNameDialog = new NickNameDialog(this);
        nickNameDialog.showDialog();
    }

    /**
     * Gives the tabs their starting look: home highlighted with menu_red_color and black text, the
     * other four gray. Labels come from AppUtil.getTerm keys. This must run after initViews has
     * bound tabLayout.
     */
    private void prepareViews() {
        homeTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_view1);
        homeImage = homeTab.findViewById(R.id.tab_image1);
        homeImage.setImageDrawable
                (ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.necaxa_gray));
        homeTxt = homeTab.findViewById(R.id.tab_text1);
        homeTxt.setTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.main_black_color));
        homeImage.setColorFilter(
                ContextCompat.getColor(this.getApplicationContext(), R.color.menu_red_color));
        homeImage.setAlpha(1f);

        sportsBookTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_view2);
        sportsBookImage = sportsBookTab.findViewById(R.id.tab_image2);
        sportsBookImage.setImageDrawable
                (ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.videos_gray));
        sportsBookTxt = sportsBookTab.findViewById(R.id.tab_text2);
        sportsBookImage.setColorFilter(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));
        sportsBookTxt.setTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));

        liveTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_view3);
        liveImage = liveTab.findViewById(R.id.tab_image3);
        liveImage.setImageDrawable
                (ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.thunder));
        liveTxt = liveTab.findViewById(R.id.tab_text3);
        liveImage.setColorFilter(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));
        liveTxt.setTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));

        betSlipTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_view4);
        betSlipImage = betSlipTab.findViewById(R.id.tab_image4);
        betSlipImage.setImageDrawable
                (ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.gallery));
        betSlipTxt = betSlipTab.findViewById(R.id.tab_text4);
        betSlipImage.setColorFilter(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));
        betSlipTxt.setTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));

        moreTab = (RelativeLayout) tabLayout.findViewById(R.id.tab_view5);
        moreImage = moreTab.findViewById(R.id.tab_image5);
        moreImage.setImageDrawable
                (ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.more));
        moreTxt = moreTab.findViewById(R.id.tab_text5);
        moreImage.setColorFilter(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));
        moreTxt.setTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.icon_gray_color));
        this.homeTxt.setText(AppUtil.getTerm("menuHome"));
        this.sportsBookTxt.setText(AppUtil.getTerm("menuVideoGallery"));
        this.liveTxt.setText(AppUtil.getTerm("menuZonaRayos"));
        this.betSlipTxt.setText(AppUtil.getTerm("menuPhotoGallery"));
        this.moreTxt.setText(AppUtil.getTerm("menuMore"));

    }

    /**
     * The five handlers follow one pattern. Each one greys the other tabs, highlights its own,
     * calls changeOpend and then checkOpeningSide, clears the back stack and replaces the
     * container with a slide in the computed direction.
     */
    private void setupClickListeners() {
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!homeOpend) {
                    v.startAnimation(animation);
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
                    sportsBookImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
                    liveImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
                    betSlipImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
                    moreImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    homeImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
                    homeImage.setAlpha(1f);
                    ViewGroup tabGroup = (ViewGroup) homeTab;
                    homeImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.red_color));
                    homeTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    // changeOpend must run before checkOpeningSide, which combines the new flags
                    // with the old fragment. For example, leaving the video gallery sets
                    // homeOpend, so checkOpeningSide returns 2 and home slides in from the left.
                    changeOpend(0);
                    openFromLeftOrRight = checkOpeningSide();
                    // Clears the fragments pushed on top of the previous tab so they do not
                    // survive the switch.
                    Util.clearFragmentBackStack(getSupportFragmentManager());
                    fragment = new HomeFragment();
                    if (openFromLeftOrRight == 1)
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                        , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                    else
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                        , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                }
            }
        });

        sportsBookTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens the video gallery. The tag "gallery_video_fragment" lets the
                // camera and profile clicks find it. A tap while it is already open reloads it
                // instead.
                if (!sportsBookOpend) {
                    Util.handleMultipleClicks(v);
                    v.startAnimation(animation);
                    homeImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
                    homeImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    homeTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
                    liveImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
                    betSlipImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
                    moreImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    // changeOpend also calls disableMenuAnimation, which stops any reload spinner
                    // left from an earlier tap.
                    changeOpend(1);
                    openFromLeftOrRight = checkOpeningSide();
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
                    ViewGroup tabGroup = (ViewGroup) sportsBookTab;
                    sportsBookImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.red_color));
                    sportsBookTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    sportsBookImage.setAlpha(1f);
                    sportsBookTxt.setAlpha(1f);
                    Util.clearFragmentBackStack(getSupportFragmentManager());
                    fragment = new GalleryVideoFragment();
                    if (openFromLeftOrRight == 1)
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                        , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment, "gallery_video_fragment")
                                .commit();
                    else
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                        , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                                .replace(R.id.fragment_main, fragment, "gallery_video_fragment")
                                .commit();
                } else {
                    // Already open: the icon is swapped for a loading icon that spins once a
                    // second until disableMenuAnimation runs, and the current fragment is told to
                    // reload.
                    Util.handleMultipleClicks(v);
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_loading_red));
                    // spin the tab icon while the video gallery reloads
                    rotateAnimation = new RotateAnimation(360.0f, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    sportsBookImage.startAnimation(rotateAnimation);
                    ((GalleryVideoFragment) fragment).reload();
                }
            }
        });

        liveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!liveOpend) {
                    v.startAnimation(animation);
                    homeImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
                    homeImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    homeTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
                    sportsBookImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
                    betSlipImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
                    moreImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    // Coming from home or the video tab, both flags are now false, so
                    // ZonaRayosFragment would slide in from the right only if it were the old
                    // fragment. Here the old fragment decides the side in checkOpeningSide.
                    changeOpend(2);
                    openFromLeftOrRight = checkOpeningSide();
                    ViewGroup tabGroup = (ViewGroup) liveTab;
                    liveImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
                    liveImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.red_color));
                    liveTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    liveImage.setAlpha(1f);
                    liveTxt.setAlpha(1f);
                    Util.clearFragmentBackStack(getSupportFragmentManager());
                    fragment = new ZonaRayosFragment();
                    if (openFromLeftOrRight == 1)
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                        , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                    else
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                        , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                }
            }
        });
        betSlipTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!betSlipOpend) {
                    v.startAnimation(animation);
                    homeImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
                    homeImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    homeTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
                    sportsBookImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
                    liveImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
                    moreImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    moreTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    // Marks the photo gallery tab as open before checkOpeningSide reads the flags.
                    changeOpend(3);
                    openFromLeftOrRight = checkOpeningSide();
                    ViewGroup tabGroup = (ViewGroup) betSlipTab;
                    betSlipImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
                    betSlipImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.red_color));
                    betSlipTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    betSlipTxt.setAlpha(1f);
                    betSlipImage.setAlpha(1f);
                    Util.clearFragmentBackStack(getSupportFragmentManager());
                    fragment = new GalleryTypesFragment();
                    if (openFromLeftOrRight == 1)
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                        , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                    else
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                        , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                }
            }
        });
        moreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tabs, this handler starts no tap animation.
                if (!moreOpend) {
                    homeImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
                    homeImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    homeTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
                    sportsBookImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    sportsBookTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
                    liveImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    liveTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
                    betSlipImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    betSlipTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
                    changeOpend(4);
                    openFromLeftOrRight = checkOpeningSide();
                    ViewGroup tabGroup = (ViewGroup) moreTab;
                    moreImage.setImageDrawable
                            (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
                    moreImage.setColorFilter(
                            ContextCompat.getColor(getApplicationContext(), R.color.red_color));
                    moreTxt.setTextColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    moreTxt.setAlpha(1f);
                    moreImage.setAlpha(1f);
                    Util.clearFragmentBackStack(getSupportFragmentManager());
                    fragment = new MoreFragment();
                    if (openFromLeftOrRight == 1)
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                        , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                    else
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                        , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                                .replace(R.id.fragment_main, fragment)
                                .commit();
                }

            }
        });
    }


    // 1 = new fragment enters from the right, 2 = from the left
    private int checkOpeningSide() {
        // Decides the side from the fragment being left and the new flags. From ZonaRayos, tapping
        // video sets sportsBookOpend, so it returns 2 (from the left). Tapping the photo gallery
        // leaves both flags false, so it returns 1 (from the right). A null or unlisted fragment
        // returns 0, which the callers treat like 2.
        if (fragment instanceof HomeFragment)
            return 1;
        else if (fragment instanceof GalleryVideoFragment) {
            if (!homeOpend)
                return 1;
            else
                return 2;
        } else if (fragment instanceof ZonaRayosFragment) {
            if (!homeOpend && !sportsBookOpend)
                return 1;
            else
                return 2;
        } else if (fragment instanceof GalleryTypesFragment) {
            if (!moreOpend)
                return 2;
            else
                return 1;
        } else if (fragment instanceof MoreFragment)
            return 2;
        return 0;
    }

    /**
     * Clears all five flags, then sets only the one for the given index, from 0 (home) to 4
     * (more). Any other value leaves every tab marked closed. It then stops the video tab spinner.
     */
    public void changeOpend(int option) {
        homeOpend = false;
        sportsBookOpend = false;
        liveOpend = false;
        betSlipOpend = false;
        moreOpend = false;
        switch (option) {
            case 0:
                homeOpend = true;
                break;
            case 1:
                sportsBookOpend = true;
                break;
            case 2:
                liveOpend = true;
                break;
            case 3:
                betSlipOpend = true;
                break;
            case 4:
                moreOpend = true;
                break;

        }
        disableMenuAnimation();
    }

    /**
     * Clears the stored avatar items and settings and signs out of the Facebook and Google SDKs.
     * The download that follows returns through onDownloadCompleted, which sends a user whose id
     * reads "0" to FirstScreenActivity.
     */
    public void logout() {
        Util.saveAvatarFaceItemsMen(context, new LinkedHashMap<>());
        Util.saveAvatarFaceItemsFemale(context, new LinkedHashMap<>());
        Settings.clearSettings(context);
        // logout from facebook
        LoginManager.getInstance().logOut();
        //logout from google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(MainActivity.context, gso);
        mGoogleSignInClient.signOut();

        downloadMainData();
    }

    /**
     * Holds a single listener. Each call replaces the previous one.
     */
    public void setReDownloadListener(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Used by the first back press at the root. It restyles the tabs and shows HomeFragment like
     * the home tab, but it does not clear the back stack or animate the tab. When home is already
     * open it does nothing.
     */
    private void reopenHomeFragment() {
        if (!homeOpend) {
            sportsBookImage.setImageDrawable
                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
            sportsBookImage.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            sportsBookTxt.setTextColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            liveImage.setImageDrawable
                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.thunder));
            liveImage.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            liveTxt.setTextColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            betSlipImage.setImageDrawable
                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.gallery));
            betSlipImage.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            betSlipTxt.setTextColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            moreImage.setImageDrawable
                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.more));
            moreImage.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            moreTxt.setTextColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.icon_gray_color));
            homeImage.setImageDrawable
                    (ContextCompat.getDrawable(getApplicationContext(), R.drawable.necaxa_gray));
            homeImage.setAlpha(1f);
            ViewGroup homeTabGroup = (ViewGroup) homeTab;
            homeImage.setColorFilter(
                    ContextCompat.getColor(getApplicationContext(), R.color.red_color));
            homeTxt.setTextColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
            changeOpend(0);
            openFromLeftOrRight = checkOpeningSide();
            fragment = new HomeFragment();
            if (openFromLeftOrRight == 1)
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation
                                , R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_main, fragment)
                        .commit();
            else
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right_animation
                                , R.anim.enter_from_right_animation, R.anim.exit_to_left_animation)
                        .replace(R.id.fragment_main, fragment)
                        .commit();

        }
    }

    /**
     * Shows the progress bar with a white tint. At 100 it is hidden one second later.
     */
    public void updateUploadProgress(int progress) {
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        progressBar.setVisibility(View.VISIBLE);
        if (progress == 100)
            new Handler().postDelayed(() -> progressBar.setVisibility(View.GONE), 1000);
        progressBar.setProgress(progress);
    }

    /**
     * Coordinator height minus the progress bar height: 1800 and 12 give 1788.
     */
    public int getHeightUploadActive() {
        return coordinator.getHeight() - progressBar.getHeight();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        progressBar.setVisibility(View.VISIBLE);
        if (percentage == 100)
            new Handler().postDelayed(() -> {
                progressBar.setVisibility(View.GONE);
                if (MyApplication.getInstance().get("userInfo") != null) {
                    showDailyReward((UserInfo) MyApplication.getInstance().get("userInfo"));
                    MyApplication.getInstance().set("userInfo", null);
                } else if (MyApplication.getInstance().get("videoNotifSuccess") != null) {
                    Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context,
                            (String) MyApplication.getInstance().get("videoNotifSuccess"), getRlNotification(), 2000, 500);
                    MyApplication.getInstance().set("videoNotifSuccess", null);
                } else if (MyApplication.getInstance().get("videoNotifError") != null) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                            (String) MyApplication.getInstance().get("videoNotifError"), getRlNotification(), 2000, 500);
                    MyApplication.getInstance().set("videoNotifError", null);
                }
            }, 2500);
        // The progress is set after any hide is scheduled, so the bar still shows 100 until the
        // delayed hide runs.
        progressBar.setProgress(percentage);
    }

    /**
     * Returns this activity as the upload progress callback set in onCreate.
     */
    public ProgressRequestBody.UploadCallbacks getVideoUploadCallback() {
        return videoUploadCallback;
    }

    /**
     * Stops and resets the reload spinner if one was created, then restores the normal video tab
     * icon in every case.
     */
    public void disableMenuAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation.reset();
        }
        sportsBookImage.setImageDrawable
                (ContextCompat.getDrawable(getApplicationContext(), R.drawable.videos_gray));
    }

    /**
     * Uses the lazily created Toaster and attaches a 3-second toast to the window's root view.
     */
    public void showErrorMessage(String message) {
        if (toaster == null) toaster = new Toaster();
        toaster.makeErrorToast(message, 3000, context,
                (ViewGroup) this.getWindow().getDecorView().getRootView());
    }

    public void showSuccessMessage(String message) {
        if (toaster == null) toaster = new Toaster();
        toaster.makeSuccessToast(message, 3000, context,
                (ViewGroup) this.getWindow().getDecorView().getRootView());
    }

    /**
     * Clears activities above FirstScreenActivity and finishes this screen, the same as a download
     * result with no registered user.
     */
    public void callLoginActivity() {
        Intent intent = new Intent(context, FirstScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    public void showLoginDialog() {
        // The reference is kept so onStop can remove the dialog.
        loginDialog = new LoginDialog(this);
        loginDialog.showDialog();
    }
}
