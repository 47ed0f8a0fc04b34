/*
 * Details screen for one pack, which arrives as a parcel in the launching intent. setData draws
 * the name, publisher and images from local files. updateButtons picks the visible action from two
 * flags: whether WhatsApp has the pack, set by a background check on every onResume, and isOwned,
 * which reads the purchased ids kept in MyApplication. The purchased-id list and buy requests go
 * through NetworkViewModel and return through the WhatsappStickersInterface callbacks; each
 * callback updates the shared store and then the buttons. The header shows points and coins from
 * that store, and logout reloads the main data through the DownloadCallback answer.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.dialogs.AppVersionProtectDialog;
import com.teldanix.dialogs.MaintenanceModeDialog;
import com.teldanix.dialogs.ProfileDialogFragment;
import com.teldanix.dialogs.ProfileDialogLoginFragment;
import com.teldanix.download.DownloadMainData;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.schedule.Schedule;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mivivan.settings.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one sticker pack. A paid pack that the user has not bought is bought with wallet coins
 * through services/stickers.php first; a free or bought pack can be added to WhatsApp.
 */
public class StickerPackDetailsActivity extends AddStickerPackActivity implements WhatsappStickersInterface, DownloadCallback {

    /**
     * Intent extra keys; EntryActivity fills both when it opens this screen directly.
     */
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    public static final String EXTRA_SHOW_UP_BUTTON = "show_up_button";

    private StickerPack stickerPack;
    private Context context;
    private FragmentManager fragmentManager;
    private NetworkViewModel networkViewModel;
    /**
     * A new task replaces this on each onResume and is cancelled in onPause, so a result that
     * arrives after a pause is dropped.
     */
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    private DownloadMainData downloadMainData;
    private RelativeLayout rlNotification;
    private TextView tvItemCost;
    private TextView btnBuy;
    private ImageView ivAddToWhatsApp;
    private TextView tvAlreadyAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Stored as a field for the lambdas and network calls; it holds this activity, not the
        // application context.
        context = this;
        fragmentManager = getSupportFragmentManager();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // The pack must be present in the intent, because every later method reads stickerPack
        // without a null check.
        stickerPack = getIntent().getParcelableExtra(EXTRA_STICKER_PACK_DATA);

        rlNotification = findViewById(R.id.rlNotification);
        tvItemCost = findViewById(R.id.tvItemCost);
        btnBuy = findViewById(R.id.btnBuy);
        ivAddToWhatsApp = findViewById(R.id.ivAddToWhatsApp);
        tvAlreadyAdded = findViewById(R.id.tvAlreadyAdded);

        // setData ends in updateButtons, so ownership is shown before any network answer. The
        // whitelisted flag keeps its parcelled value until onResume's check returns.
        setData();

        btnBuy.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            buyStickerPack();
        });
        ivAddToWhatsApp.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name);
        });

        // The purchased ids are asked for only while this pack is not known to be owned.
        if (!stickerPack.isOwned()) {
            // The answer arrives in purchasedStickersDownloaded, which stores the ids and redraws
            // the buttons.
            downloadPurchasedStickers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pack may have been added to WhatsApp while the user was away.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        // The pack itself is passed in; onPostExecute writes the result back into it and redraws.
        whiteListCheckAsyncTask.execute(stickerPack);
        updateUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After cancel(true), onPostExecute does not run for this task; onResume starts a fresh
        // check.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    private void setData() {
        TextView tvPackName = findViewById(R.id.tvPackName);
        TextView tvPackPublisher = findViewById(R.id.tvPackPublisher);
        ImageView ivTrayImage = findViewById(R.id.ivTrayImage);
        GridLayout glStickers = findViewById(R.id.glStickers);

        tvPackName.setText(stickerPack.name);
        tvPackPublisher.setText(stickerPack.publisher);
        Glide.with(context)
                .load(StickerContentProvider.getStickerFile(context, stickerPack.trayImageFile))
                .into(ivTrayImage);

        // Every preview is a fixed square of the list's preview size, in pixels.
        final int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Clearing the old children keeps a repeated setData from duplicating the previews.
        glStickers.removeAllViews();
        for (String stickerFile : stickerPack.getStickers()) {
            ImageView ivSticker = new ImageView(context);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = previewSize;
            layoutParams.height = previewSize;
            ivSticker.setLayoutParams(layoutParams);
            // Images load from the local downloads folder through the provider's file helper, not
            // through its content URIs.
            Glide.with(context)
                    .load(StickerContentProvider.getStickerFile(context, stickerFile))
                    .into(ivSticker);
            glStickers.addView(ivSticker);
        }

        updateButtons();
    }

    /**
     * Exactly one of: already added, add button, or price and buy button.
     */
    private void updateButtons() {
        // Order matters: an added pack shows only the added notice even when it is owned. Price
        // and buy appear only for a pack that is neither added nor owned.
        if (stickerPack.getIsWhitelisted()) {
            tvAlreadyAdded.setVisibility(View.VISIBLE);
            tvAlreadyAdded.setText(AppUtil.getTerm(AppConstants.sticker_added));
            ivAddToWhatsApp.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            tvItemCost.setVisibility(View.GONE);
        } else if (stickerPack.isOwned()) {
            tvAlreadyAdded.setVisibility(View.GONE);
            ivAddToWhatsApp.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            tvItemCost.setVisibility(View.GONE);
        } else {
            tvAlreadyAdded.setVisibility(View.GONE);
            ivAddToWhatsApp.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            btnBuy.setText(AppUtil.getTerm(AppConstants.buy_text));
            tvItemCost.setVisibility(View.VISIBLE);
            // Shows the raw price text; a coinsPrice of "50" reads as the price term followed by
            // ": 50".
            tvItemCost.setText(AppUtil.getTerm(AppConstants.price_text) + ": " + stickerPack.coinsPrice);
        }
    }

    private void downloadPurchasedStickers() {
        HashMap<String, String> dataForListingPurchasedStickers = new HashMap<>();
        dataForListingPurchasedStickers.put("key", "YOUR_API_KEY");
        dataForListingPurchasedStickers.put("app_id", "4");
        // Here action "0" is the listing request; buyStickerPack sends "1" through the same
        // whatsappStickers call.
        dataForListingPurchasedStickers.put("action", "0");
        // The same getUserR value is compared with "0" in the avatar handler and after logout.
        dataForListingPurchasedStickers.put("user_id", Settings.getUserR(context));
        networkViewModel.whatsappStickers(dataForListingPurchasedStickers, context, this);
    }

    /**
     * The price is checked against the wallet coins as the wallpapers do: a price above the
     * wallet shows the not-enough-coins notice and sends nothing.
     */
    private void buyStickerPack() {
        // Both values are stored as text and parsed as int. For example, a wallet of "120" and a
        // price of "150" give 150 > 120, so only the notice shows and no request is sent.
        int walletCoins = Integer.parseInt((String) MyApplication.getInstance().get("walletCoins"));
        if (Integer.parseInt(stickerPack.coinsPrice) > walletCoins) {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    AppUtil.getTerm(AppConstants.wallpapers_not_enough_coins), rlNotification, 2000, 500);
        } else {
            HashMap<String, String> dataForBuyingStickers = new HashMap<>();
            dataForBuyingStickers.put("key", "YOUR_API_KEY");
            dataForBuyingStickers.put("app_id", "4");
            dataForBuyingStickers.put("action", "1");
            dataForBuyingStickers.put("user_id", Settings.getUserR(context));
            dataForBuyingStickers.put("price", stickerPack.coinsPrice);
            // The server pack id, not the local identifier; isOwned compares the purchased ids
            // against this same field.
            dataForBuyingStickers.put("stickers_id", stickerPack.stickersPackId);
            networkViewModel.whatsappStickers(dataForBuyingStickers, context, this);
        }
    }

    @Override
    public void purchasedStickersDownloaded(ArrayList<String> stickerIds) {
        // Replaces the whole stored list with the server's answer and then redraws, so a pack
        // bought earlier now shows the add button.
        MyApplication.getInstance().set(AppConstants.purchasedWhatsappStickers, stickerIds);
        updateButtons();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void stickerPackPurchaseSuccessful(String purchasedPack, String wallet) {
        // The returned balance replaces the stored one, so the header and the next price check
        // both use it.
        MyApplication.getInstance().set("walletCoins", wallet);
        ArrayList<String> purchasedIds = (ArrayList<String>) MyApplication.getInstance().get(AppConstants.purchasedWhatsappStickers);
        // No list is stored yet if the listing call has not answered; a fresh list keeps the
        // bought id from being lost.
        if (purchasedIds == null) {
            purchasedIds = new ArrayList<>();
        }
        // The stored list is changed in place and then set back. isOwned reads the same store, so
        // the updateButtons call below shows the add button when the returned id equals
        // stickersPackId.
        purchasedIds.add(purchasedPack);
        MyApplication.getInstance().set(AppConstants.purchasedWhatsappStickers, purchasedIds);
        updateUserInfo();
        updateButtons();
        Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context,
                AppUtil.getTerm(AppConstants.sticker_buy_success), rlNotification, 2000, 500);
    }

    @Override
    public void stickerPackPurchaseFailed(String term) {
        // term is a key looked up through AppUtil.getTerm, not display text.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term), rlNotification, 2000, 500);
    }

    /**
     * Fills the header (title, points, coins, avatar) the same way as the pack list.
     */
    public void updateUserInfo() {
        TextView tvPoints = findViewById(R.id.tvPoints);
        TextView tvCoins = findViewById(R.id.tvCoins);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivClose = findViewById(R.id.ivClose);
        ImageView ivUserAvatar = findViewById(R.id.ivUserAvatar);

        // Shadows the activity field with the application context; Glide, Settings and the lambdas
        // below use this one.
        Context context = getApplicationContext();

        tvTitle.setText(AppUtil.getTerm(AppConstants.sticker_packs));
        // Both values are read as Strings from the store, and buyStickerPack parses this same
        // walletCoins text.
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        // Skipping the disk cache means a changed avatar at the same URL appears on the next
        // refresh.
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

        // Listeners are reassigned on every call; onResume calls this, so they are set again each
        // time the screen returns.
        ivClose.setOnClickListener(view -> finish());

        ivUserAvatar.setOnClickListener(v -> {
            Util.handleMultipleClicks(ivUserAvatar);
            Bundle bundle = new Bundle();
            // A user who is missing a step gets the login profile dialog, a complete one the full
            // profile, as on the pack list.
            if (!Settings.getUserR(context).equals("0")) {
                // A missing email, an unconfirmed account or an empty nickname each count as an
                // unfinished profile.
                if (Settings.getNeedEmail(context).equals("1") || Settings.getNeedConfirm(context).equals("1")
                        || Settings.getUserNick(context).equals("")) {
                    ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                    bundle.putString("screen", "stickerDetails");
                    profileDialogLoginFragment.setArguments(bundle);
                    profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
                } else {
                    ProfileDialogFragment profileDialogFragment = new ProfileDialogFragment();
                    bundle.putString("screen", "stickerDetails");
                    profileDialogFragment.setArguments(bundle);
                    profileDialogFragment.show(fragmentManager, "profile_dialog");
                }
                // updateUserInfo sets the listener again when the profile dialog closes.
                ivUserAvatar.setOnClickListener(null);
            } else {
                // A user id of "0" gets the login dialog with an empty screen name and keeps the
                // avatar listener.
                ProfileDialogLoginFragment profileDialogLoginFragment = new ProfileDialogLoginFragment();
                bundle.putString("screen", "");
                profileDialogLoginFragment.setArguments(bundle);
                profileDialogLoginFragment.show(fragmentManager, "profile_dialog");
            }
        });
    }

    /**
     * Clears the local settings, signs out of Facebook and Google and reloads the main data; the
     * reload sends the logged-out user to FirstScreenActivity.
     */
    public void logout() {
        // Local settings are cleared before the reload, and onDownloadCompleted's user check then
        // reads the cleared values.
        Settings.clearSettings(context);
        LoginManager.getInstance().logOut();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut();
        if (AppUtil.isNetworkConnected(getApplicationContext())) {
            // Built with the application context; the answer returns to onDownloadCompleted on
            // this activity.
            downloadMainData = new DownloadMainData(getApplicationContext(), this);
            downloadMainData.downloadMainData();
        } else {
            // Offline, the user is already signed out locally, but no reload runs and only the
            // error notice appears.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
        }
    }

    @Override
    public void onDownloadCompleted(String response, HomeWidget homeWidget, Schedule schedule) {
        if (response.equals("OK")) {
            // With "OK", a user who is still present stays on this screen; only a user id of "0"
            // leaves for FirstScreenActivity.
            if (Settings.getUserR(this).equals("0")) {
                Intent mainIntent = new Intent(getApplicationContext(), FirstScreenActivity.class);
                // CLEAR_TOP removes activities above an existing FirstScreenActivity in the task,
                // and finish closes this screen first.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(mainIntent);
            }
        } else if (response.equals("app_maintenance_on")) {
            // Fixed title and body for the maintenance dialog; unlike the other texts, they are
            // not looked up through AppUtil.getTerm.
            String title = "La aplicación no está disponible debido a tareas de mantenimiento";
            String description = "Esperamos volver pronto, gracias por su paciencia";
            new MaintenanceModeDialog(this, title, description, R.drawable.maintance).showDialog();
        } else if (response.equals("app_version_protect")) {
            // Fallback store page built from this app's package name; a stored playStoreLink
            // replaces it.
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            if (MyApplication.getInstance().get("playStoreLink") != null) {
                link = (String) MyApplication.getInstance().get("playStoreLink");
            }
            new AppVersionProtectDialog(this, AppUtil.getTerm("app_version_protect"), AppUtil.getTerm("download_from_store"), link,
                    R.drawable.download_from_store_btn_bg, R.drawable.new_app_version).showDialog();
        } else {
            // Any other response, including unknown codes, shows the generic error.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
        }
    }

    /**
     * Checks on a background thread whether WhatsApp already has the pack.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {

        /**
         * Weak so that a running check does not keep a closed screen in memory.
         */
        private final WeakReference<StickerPackDetailsActivity> stickerPackDetailsActivityWeakReference;

        WhiteListCheckAsyncTask(StickerPackDetailsActivity stickerPackDetailsActivity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            final StickerPackDetailsActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity == null) {
                // If the activity is gone, this returns false; onPostExecute also finds the
                // reference empty and does nothing.
                return false;
            }
            return WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            final StickerPackDetailsActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                // Writes into the activity's own pack and then redraws, so the added notice
                // replaces the add or buy controls.
                stickerPackDetailsActivity.stickerPack.setIsWhitelisted(isWhitelisted);
                stickerPackDetailsActivity.updateButtons();
            }
        }
    }
}
