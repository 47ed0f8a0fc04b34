/*
 * Shows a vertical list of sticker packs passed in through the launching intent, refreshes each
 * pack's whitelisted flag on a background task every time the screen resumes, and allows opening a
 * pack's details only after a sign-in, email and nickname check. The adapter receives this
 * activity as its user-validation callback, so tapping a pack goes to validateUser, which either
 * starts the details activity or opens the first dialog the account still needs. Closing those
 * dialogs leads to onDialogClosed, which may offer an avatar picker and then schedules sponsor
 * pop-ups from banners held in the application-wide store. Logging out clears saved settings,
 * signs out of the Facebook and Google sessions and downloads main data again; the resulting
 * status picks between restarting at the first screen and showing a maintenance, version or retry
 * dialog.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.dialogs.AppVersionProtectDialog;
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
import com.teldanix.dialogs.SponsorDialog;
import com.teldanix.download.DownloadMainData;
import com.teldanix.fragments.avatars.AvatarFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.sponsors.SponsorFullScreenDialog;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Displays the sticker packs that can be added to WhatsApp.
 */
public class StickerPackListActivity extends AddStickerPackActivity implements UserValidateInterface, EmailValidationInterface,
        DownloadCallback, DataDialogResponse {

    /**
     * Intent extra key under which the launcher puts the parcelable list of packs. onCreate and
     * onResume use the list without a null check, so callers must always supply it.
     */
    public static final String EXTRA_STICKER_PACK_LIST_DATA = "sticker_pack_list";
    /**
     * Upper bound on preview images per row; recalculateColumnCount uses fewer when the row is too
     * narrow.
     */
    private static final int STICKER_PREVIEW_DISPLAY_LIMIT = 5;
    /**
     * The adapter's add button hands the tapped pack's identifier and name to the inherited
     * addStickerPackToWhatsApp.
     */
    private final StickerPackListAdapter.OnAddButtonClickedListener onAddButtonClickedListener = pack -> addStickerPackToWhatsApp(pack.identifier, pack.name);
    private RelativeLayout rlNotification;
    /**
     * The same list is given to the adapter in onCreate and turned into an array for the whitelist
     * task on each resume, so the task's flag updates land on these same pack objects.
     */
    private ArrayList<StickerPack> stickerPackList;
    private boolean downloadFinished = false;
    private RecyclerView packRecyclerView;
    private StickerPackListAdapter allStickerPacksListAdapter;
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    private UserValidateInterface userValidateInterface;
    private EmailValidationInterface emailValidationInterface;
    private Context context;
    private FragmentManager fragmentManager;
    private SponsorDialog sponsorDialog;
    private ConfirmEmailDialog confirmEmailDialog;
    private EmailValidationDialog emailValidationDialog;
    /**
     * Last status string received in onDownloadCompleted.
     */
    private String response = "";
    private DownloadCallback downloadCallback;
    private DownloadMainData downloadMainData;
    private NoDataDialog noDataDialog;
    /**
     * Filled from the main header and saved settings each time the confirm-email dialog is built;
     * if the header is absent, the previous values (initially empty and 0) are passed unchanged.
     */
    private String regConfirmMax = "";
    private int regConfirm = 0;
    private LinearLayoutManager packLayoutManager;
    private SponsorFullScreenDialog sponsorFullScreenDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialized before setContentView so that any Fresco views inflated from the layout find
        // the library ready.
        Fresco.initialize(this);

        setContentView(R.layout.activity_sticker_pack_list);
        getSupportActionBar().hide();

        // These self-references are handed to the adapter and dialogs as callbacks, so they must
        // be set before showStickerPackList runs below.
        userValidateInterface = this;
        emailValidationInterface = this;
        context = this;
        downloadCallback = this;
        fragmentManager = this.getSupportFragmentManager();

        packRecyclerView = findViewById(R.id.sticker_pack_list);
        rlNotification = findViewById(R.id.rlNotification);
        Intent intent = getIntent();
        stickerPackList = intent.getParcelableArrayListExtra(EXTRA_STICKER_PACK_LIST_DATA);
        showStickerPackList(stickerPackList);
        // The quantity string picks its plural form from the pack count, e.g. 1 pack selects the
        // singular form and 3 the plural one.
        if (getSupportActionBar() != null) {
            int size = stickerPackList.size();
            String packTitle = getResources().getQuantityString(R.plurals.title_activity_sticker_packs_list, size);
            getSupportActionBar().setTitle(packTitle);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Refreshes the header on every resume: the title term, plus points and coins read from the
     * application store and cast to String, so those keys must hold strings. It also reinstalls
     * the close and avatar click listeners.
     */
    public void updateUserInfo() {

        TextView tvPoints = findViewById(R.id.tvPoints);
        TextView tvCoins = findViewById(R.id.tvCoins);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivClose = findViewById(R.id.ivClose);
        ImageView ivUserAvatar = findViewById(R.id.ivUserAvatar);

        Context context = getApplicationContext();

        tvTitle.setText(AppUtil.getTerm("sticker_packs"));
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        // The avatar is loaded as a 150x150 circle with disk caching off, so a changed avatar URL
        // shows fresh on the next resume; the placeholder also covers load errors.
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

        ivClose.setOnClickListener(view -> finish());

        ivUserAvatar.setOnClickListener(v -> {
            Util.handleMultipleClicks(ivUserAvatar);
            Bundle bundle;
            // A stored user value other than "0" takes the profile branches; "0" gets the
            // login-variant fragment with an empty screen argument, matching the LoginDialog path
            // in checkIfUserIsConfAndLoggedIn.
            if (!Settings.getUserR(context).equals("0")) {
                // The pending email, pending confirmation and empty nickname checks run in the
                // same order as checkIfUserIsConfAndLoggedIn. All three open the login-variant
                // fragment, and only a user past all three gets ProfileDialogFragment.
                if (Settings.getNeedEmail(context).equals("1")) {
                    ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                    bundle = new Bundle();
                    bundle.putString("screen", "stickers");
                    profileDialogLoginFragment.setArguments(bundle);
                    profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
                } else if (Settings.getNeedConfirm(context).equals("1")) {
                    ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                    bundle = new Bundle();
                    bundle.putString("screen", "stickers");
                    profileDialogLoginFragment.setArguments(bundle);
                    profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
                } else if (Settings.getUserNick(context).equals("")) {
                    ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                    bundle = new Bundle();
                    bundle.putString("screen", "stickers");
                    profileDialogLoginFragment.setArguments(bundle);
                    profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
                } else {
                    ProfileDialogFragment profileDialogFragment = new ProfileDialogFragment();
                    bundle = new Bundle();
                    bundle.putString("screen", "stickers");
                    profileDialogFragment.setArguments(bundle);
                    profileDialogFragment.show(fragmentManager, "profile_dialog");
                }
                // After one tap by a stored user, the listener is removed, so further taps do
                // nothing until updateUserInfo installs it again on the next resume. The "0"
                // branch keeps its listener.
                ivUserAvatar.setOnClickListener(null);
            } else {
                ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                bundle = new Bundle();
                bundle.putString("screen", "");
                profileDialogLoginFragment.setArguments(bundle);
                profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh task is created on each resume because an AsyncTask instance can execute only
        // once. The header refresh below runs while the check is still in flight.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList.toArray(new StickerPack[0]));
        updateUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) interrupts a running check, and a cancelled AsyncTask skips onPostExecute,
        // so a paused screen gets no late adapter update.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    /**
     * The global-layout listener is never removed, so recalculateColumnCount runs again after
     * every layout pass of the list, e.g. after rotation or data changes.
     */
    private void showStickerPackList(List<StickerPack> stickerPackList) {
        allStickerPacksListAdapter = new StickerPackListAdapter(stickerPackList, onAddButtonClickedListener, userValidateInterface);
        packRecyclerView.setAdapter(allStickerPacksListAdapter);
        packLayoutManager = new LinearLayoutManager(this);
        packLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        packRecyclerView.setLayoutManager(packLayoutManager);
        packRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                this::recalculateColumnCount);
    }

    /**
     * Sizes preview rows from the first visible row's measured width. Example: width 1000 and
     * preview size 180 give 1000/180 = 5 columns, capped at 5, with padding (1000 - 900) / 4 = 25.
     * A width of 100 gives 0, which Math.max raises to 1 column with no padding.
     */
    private void recalculateColumnCount() {
        final int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleItemPosition = packLayoutManager.findFirstVisibleItemPosition();
        StickerPackListItemViewHolder viewHolder = (StickerPackListItemViewHolder) packRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        // The holder is null before the first row is bound; the spec then stays unchanged until a
        // later layout pass.
        if (viewHolder != null) {
            final int max = Math.max(viewHolder.imageRowView.getMeasuredWidth() / previewSize, 1);
            int numColumns = Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, max);
            // a single column has no gaps between previews
            int horizontalPadding = numColumns > 1
                    ? (viewHolder.imageRowView.getMeasuredWidth() - numColumns * previewSize) / (numColumns - 1)
                    : 0;
            allStickerPacksListAdapter.setImageRowSpec(numColumns, horizontalPadding);
        }

    }

    @Override
    public void validateUser(StickerPack stickerPack, View view) {

        if (checkIfUserIsConfAndLoggedIn()) {
            Intent intent = new Intent(view.getContext(), StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack", stickerPack);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Returns true only for a stored user with no pending email, no pending confirmation and a
     * non-empty nickname. Each other case opens one dialog and returns false, and a null context
     * returns false without any dialog.
     */
    private boolean checkIfUserIsConfAndLoggedIn() {
        boolean isConfAndLoggedIn = false;
        if (context != null) {
            if (!Settings.getUserR(context).equals("0")) {
                if (Settings.getNeedEmail(context).equals("1")) {
                    showEmailValidationDialog(false);
                } else if (Settings.getNeedConfirm(context).equals("1")) {
                    // A pending confirmation goes straight to the validation dialog through
                    // onEmailValidated, skipping the confirm-email dialog.
                    onEmailValidated(false);
                } else if (Settings.getUserNick(context).equals("")) {
                    showNickNameDialog();
                } else {
                    isConfAndLoggedIn = true;
                }
            } else {
                new LoginDialog(this).showDialog();
            }
        }
        return isConfAndLoggedIn;
    }

    public RelativeLayout getRlNotification() {
        return rlNotification;
    }

    private void showNickNameDialog() {
        new NickNameDialog(this).showDialog();
    }

    /**
     * Builds the confirm-email dialog with the attempt count and maximum, and passes logoutOnClose
     * through to it. Integer.parseInt throws NumberFormatException if the saved value is not an
     * integer string. The dialog is kept in a field so onDialogClosed can dismiss it.
     */
    public void showEmailValidationDialog(boolean logoutOnClose) {
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        if (header != null) {
            regConfirmMax = header.getRegConfirmMax();
            regConfirm = Integer.parseInt(Settings.getRegConfirmMax(context));
        }

        confirmEmailDialog = new ConfirmEmailDialog(this, AppUtil.getTerm("confirm_email"), AppUtil.getTerm("confirm_email_info"),
                AppUtil.getTerm(Constants.confirm_email_btn), AppUtil.getTerm("confirm_email_note"),
                R.drawable.login_btn_yellow_bg, R.drawable.necaxa_logo, regConfirm, regConfirmMax, context, emailValidationInterface, logoutOnClose);
        confirmEmailDialog.createConfirmDialog();
        getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    @Override
    public void onEmailValidated(boolean logoutOnClose) {
        emailValidationDialog = new EmailValidationDialog(this, AppUtil.getTerm("val_email"), AppUtil.getTerm("val_email_info"),
                R.drawable.resend_validation_mail_red_bg, AppUtil.getTerm("reg_or"), AppUtil.getTerm("val_change_email"),
                AppUtil.getTerm("val_support_info"), AppUtil.getTerm("val_support"), R.drawable.support_bg,
                AppUtil.getTerm("val_resend_email"), R.drawable.change_email_white_bg, getSupportFragmentManager(), emailValidationInterface,
                context, logoutOnClose);
        emailValidationDialog.createEmailValidationDialog();
        getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    @Override
    public void onDialogClosed() {
        HashMap<String, String> map = Settings.getShowAvatar(context);
        if (!map.containsKey(Settings.getUserR(context)) && Settings.getUserAvatarImageUrl(context).equals("")) {
            if (!Settings.getUserR(context).equals("0")) {
                map.put(Settings.getUserR(context), "1");
                Settings.setShowAvatar(context, map);
                AvatarFragment avatarFragment = new AvatarFragment();
                avatarFragment.show(fragmentManager, "avatar_fragment");
            }
        }

        // Either email dialog may still be open when this callback arrives, so both stored dialogs
        // are dismissed.
        if (confirmEmailDialog != null) {
            confirmEmailDialog.dismissDialog();
        }

        if (emailValidationDialog != null) {
            emailValidationDialog.dismissDialog();
        }

        // After 800 ms, sponsors are scheduled only if the activity is not finishing and its
        // window is still shown; otherwise nothing is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    View view = getWindow().getDecorView().getRootView();
                    if (view.isShown()) {
                        checkAndShowSponsorPopUp();
                    }
                }
            }
        }, 800);
    }

    private void checkAndShowSponsorPopUp() {
        // Banners under keys "1" and "3" are handled independently, so both may appear. Each shows
        // only when its enabled flag equals 1, after its delay in seconds, e.g. a delay of 3 posts
        // at 3000 ms.
        LinkedHashMap<String, Banner> listOfSponsors = (LinkedHashMap<String, Banner>) MyApplication.getInstance().get(AppConstants.listOfSponsors);
        if (listOfSponsors != null) {
            if (listOfSponsors.containsKey("1")) {
                final Banner banner = listOfSponsors.get("1");
                if (banner.getSponsorBannerEnabled() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sponsorDialog = new SponsorDialog(StickerPackListActivity.this, banner, getSupportFragmentManager());
                            sponsorDialog.showDialog();
                        }
                    }, banner.getBannerDelay() * 1000);
                }
            }
            if (listOfSponsors.containsKey("3")) {
                final Banner banner = listOfSponsors.get("3");
                if (banner.getSponsorBannerEnabled() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Showing a DialogFragment after state is saved throws
                            // IllegalStateException, so a late callback returns early in that case
                            // and when the activity is finishing.
                            if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
                                return;
                            }
                            sponsorFullScreenDialog = new SponsorFullScreenDialog();
                            sponsorFullScreenDialog.setupFragmentManager(getSupportFragmentManager());
                            // The banner goes into the fragment arguments as a Gson JSON string
                            // under "banner" for the fragment to read back.
                            Gson gson = new Gson();
                            String json = gson.toJson(banner);
                            Bundle bundle = new Bundle();
                            bundle.putString("banner", json);
                            sponsorFullScreenDialog.setArguments(bundle);
                            sponsorFullScreenDialog.show(getSupportFragmentManager(), "sponsor_full_screen");
                        }
                    }, banner.getBannerDelay() * 1000);

                }
            }

        }
    }

    @Override
    public boolean checkData(boolean needCheck) {
        return MyApplication.getInstance() == null;
    }

    @Override
    public void openSponsors() {

    }

    /**
     * Settings are cleared before the download, so onDownloadCompleted reads the stored user
     * afterwards. If the status is "OK" and that user reads "0", the screen is replaced by
     * FirstScreenActivity.
     */
    public void logout() {
        Settings.clearSettings(context);
        LoginManager.getInstance().logOut();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut();
        downloadMainData();
    }

    /**
     * When online, starts the download and removes any retry dialog. When offline, the retry
     * dialog is created once; later offline attempts only hide its progress bar, so the same
     * dialog is reused.
     */
    private void downloadMainData() {
        if (AppUtil.isNetworkConnected(getApplicationContext())) {
            downloadMainData = new DownloadMainData(getApplicationContext(), this::onDownloadCompleted);
            downloadMainData.downloadMainData();
            if (noDataDialog != null) {
                noDataDialog.removeNoDataDialog();
            }
        } else {
            if (noDataDialog == null) {
                showNoDataDialog();
            } else {
                noDataDialog.removeProgressBar();
            }
        }
    }

    /**
     * Setting the delegate routes the dialog's responses back to this activity's
     * DataDialogResponse methods. The dialog is only displayed if the activity is not finishing.
     */
    private void showNoDataDialog() {
        noDataDialog = new NoDataDialog(this, "Algo está mal, por favor intente más tarde.",
                "retry", downloadFinished, R.drawable.reload_icon, R.drawable.something_wrong);
        noDataDialog.delegate = this;

        if (!isFinishing()) {
            getWindow().setWindowAnimations(R.style.EntryAnimation);
            noDataDialog.noDataDialog();
        }
    }

    @Override
    public void onDownloadCompleted(String responseFinal, HomeWidget homeWidget, Schedule schedule) {
        response = responseFinal;
        if (response.equals("OK")) {
            if (Settings.getUserR(this).equals("0")) {
                Intent mainIntent = new Intent(getApplicationContext(), FirstScreenActivity.class);
                // The activity finishes before starting the first screen, and CLEAR_TOP removes
                // activities above an existing FirstScreenActivity in the task.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                StickerPackListActivity.this.finish();
                StickerPackListActivity.this.startActivity(mainIntent);
            }
        } else if (response.equals("app_maintenance_on")) {
            String title = "La aplicación no está disponible debido a tareas de mantenimiento";
            String description = "Esperamos volver pronto, gracias por su paciencia";
            new MaintenanceModeDialog(this, title, description, R.drawable.maintance).showDialog();

        } else if (response.equals("app_version_protect")) {
            // The default store details link is built from this package name and replaced by
            // "playStoreLink" when the application store holds one.
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            if(MyApplication.getInstance().get("playStoreLink") != null) {
                link = (String) MyApplication.getInstance().get("playStoreLink");
            }
            String titleUp = AppUtil.getTerm("app_version_protect");
            String buttonDown = AppUtil.getTerm("download_from_store");
            new AppVersionProtectDialog(this, titleUp, buttonDown, link, R.drawable.download_from_store_btn_bg,
                    R.drawable.new_app_version).showDialog();
        } else {
            if (noDataDialog == null) {
                showNoDataDialog();
            } else {
                noDataDialog.removeProgressBar();
            }
        }
    }

    /**
     * Chooses the next step in a fixed order: a pending email first, then a pending confirmation,
     * otherwise the closed-dialog flow with its avatar and sponsor steps.
     */
    private void prepareValidateUser() {
        if (Settings.getNeedEmail(StickerPackListActivity.this).equals("1")) {
            showEmailValidationDialog(false);
        } else if (Settings.getNeedConfirm(StickerPackListActivity.this).equals("1")) {
            onEmailValidated(false);
        } else {
            onDialogClosed();
        }
    }

    /**
     * Same steps as showEmailValidationDialog(boolean), with logoutOnClose fixed to false.
     */
    private void showEmailValidationDialog() {
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        if (header != null) {
            regConfirmMax = header.getRegConfirmMax();
            regConfirm = Integer.parseInt(Settings.getRegConfirmMax(context));
        }
        confirmEmailDialog = new ConfirmEmailDialog(this, AppUtil.getTerm("confirm_email"), AppUtil.getTerm("confirm_email_info"),
                AppUtil.getTerm(Constants.confirm_email_btn), AppUtil.getTerm("confirm_email_note"),
                R.drawable.login_btn_yellow_bg, R.drawable.necaxa_logo, regConfirm, regConfirmMax, context, emailValidationInterface, false);
        confirmEmailDialog.createConfirmDialog();
        getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (sponsorDialog != null) {
            sponsorDialog.removeDialog();
        }

        if (sponsorFullScreenDialog != null) {
            sponsorFullScreenDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Checks on a background thread whether the sticker packs are whitelisted.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {

        /**
         * A weak reference lets a finished activity be garbage-collected while the check runs;
         * once it is cleared, the checks and the adapter update are skipped.
         */
        private final WeakReference<StickerPackListActivity> stickerPackListActivityWeakReference;

        WhiteListCheckAsyncTask(StickerPackListActivity stickerPackListActivity) {
            this.stickerPackListActivityWeakReference = new WeakReference<>(stickerPackListActivity);
        }

        @Override
        protected final List<StickerPack> doInBackground(StickerPack... stickerPackArray) {
            final StickerPackListActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity == null) {
                return Arrays.asList(stickerPackArray);
            }
            for (StickerPack stickerPack : stickerPackArray) {
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(stickerPackListActivity, stickerPack.identifier));
            }
            return Arrays.asList(stickerPackArray);
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPackList) {
            final StickerPackListActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity != null) {
                stickerPackListActivity.allStickerPacksListAdapter.setStickerPackList(stickerPackList);
                stickerPackListActivity.allStickerPacksListAdapter.notifyDataSetChanged();
            }
        }
    }
}
