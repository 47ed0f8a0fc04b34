/*
 * Robolectric tests of the extras on the Zona Rayos tab: wallpapers, sticker packs handed to
 * WhatsApp, the torch and screen light, the chat link and the AR mask photo. Before a test starts
 * its app, zonaRayos() registers a fan on the test backend and, under the store's lock, marks the
 * fan confirmed and sets the wallet in the backend Store. The fan then logs in through the first
 * screen and opens the third bottom tab. Device features such as installed packages, camera,
 * flash, GL version and permissions are set on Robolectric shadows before the screen that reads
 * them is opened. The results are read both from the views and from the Store's user records.
 * fragment() waits for a type in the main container, shown() waits for one anywhere in the
 * activity's fragment manager, and shows() searches a view tree for an exact text.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.zonarayos.whatsappchat.WhatsAppChatFragment;
import com.teldanix.fragments.ZonaRayosFragment;
import com.teldanix.fragments.avatars.ArAvatarFragment;
import com.teldanix.fragments.flashlight.FlashLightFragment;
import com.teldanix.fragments.flashlight.TurnLightsOnFragment;
import com.teldanix.fragments.wallpapers.WallpaperPreviewFragment;
import com.teldanix.fragments.wallpapers.WallpapersFragment;
import com.teldanix.ui.gallery.UploadImageDialogFragment;
import com.teldanix.ui.whatsappstickers.EntryActivity;
import com.teldanix.ui.whatsappstickers.StickerContentProvider;
import com.teldanix.ui.whatsappstickers.StickerPackDetailsActivity;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;
import com.qualania.util.ImageDataUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ZonaExtrasTest {

    @Test
    public void wallpapersAreBoughtWithCoinsAndDownloaded() throws Exception {
        // The fan starts with 60 coins, enough for the 50-coin wallpaper checked below.
        MainActivity main = zonaRayos("wallpapers@fan.test", 60);
        main.findViewById(R.id.wallpapersCard).performClick();
        WallpapersFragment wallpapers = fragment(main, WallpapersFragment.class);
        RecyclerView list = wallpapers.requireView().findViewById(R.id.rvWallpapers);
        // The list holds two wallpapers: row 0 is free and row 1 is locked behind a price.
        AppRun.waitFor(() -> list.getChildCount() == 2);
        View paid = list.getChildAt(1);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.lock_relative).getVisibility());

        paid.findViewById(R.id.ivWallpaperPreview).performClick();
        WallpaperPreviewFragment preview = shown(main, WallpaperPreviewFragment.class);
        // The preview window must carry FLAG_SECURE; the bitwise and is non-zero only when that
        // flag is set.
        assertTrue((preview.requireDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals("50", ((TextView) preview.requireView().findViewById(R.id.tvItemCost)).getText().toString());
        preview.requireView().findViewById(R.id.btnBuy).performClick();
        Store.User user = AppRun.backend().store().userByEmail("wallpapers@fan.test");
        // The purchase finishes asynchronously, and the row is fetched through its view holder on
        // each poll, so a rebound row is read afresh.
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.free_linear).getVisibility() == View.VISIBLE);
        assertEquals(List.of("2"), user.wallpaperIds);
        // 60 coins minus the price of 50 leaves 10 in the backend's wallet.
        assertEquals(10, user.wallet);

        // With the storage permission already granted, a single download request is expected from
        // the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDownload).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The id the app keeps for its request is used both to find the shadow request and to
        // address the completion broadcast.
        long id = ImageDataUtil.getDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        // The file comes from the backend's media path for wallpaper 2.
        assertEquals(AppRun.backend().baseUrl() + "media/wallpaper_2.jpg", request.getUri().toString());
        // The shadow download manager does not finish downloads, so the test sends the completion
        // broadcast itself with the app's id, which the app answers with its notice.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppRun.waitFor(() -> shows(wallpapers.requireView().findViewById(R.id.rlNotification), "The wallpaper is saved in your pictures."));
    }

    @Test
    public void stickerPackIsBoughtAndHandedToWhatsApp() throws Exception {
        // 40 coins against the 30-coin pack leaves the 10 that is checked after the purchase.
        MainActivity main = zonaRayos("stickers@fan.test", 40);
        // The package must be present before the pack screens open.
        whatsAppInstalled();
        main.findViewById(R.id.stickersCard).performClick();
        // The stickers card starts an entry activity, which goes straight on to the pack list.
        EntryActivity entry = AppRun.next(main, EntryActivity.class);
        StickerPackListActivity packs = AppRun.next(entry, StickerPackListActivity.class);
        RecyclerView list = packs.findViewById(R.id.sticker_pack_list);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        // Row 1 is the paid pack; its title and price come from the backend's data.
        assertEquals("Golden goals", ((TextView) list.getChildAt(1).findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals("30", ((TextView) list.getChildAt(1).findViewById(R.id.sticker_pack_price)).getText().toString());

        list.getChildAt(1).performClick();
        StickerPackDetailsActivity details = AppRun.next(packs, StickerPackDetailsActivity.class);
        details.findViewById(R.id.btnBuy).performClick();
        Store.User user = AppRun.backend().store().userByEmail("stickers@fan.test");
        AppRun.waitFor(() -> details.findViewById(R.id.ivAddToWhatsApp).getVisibility() == View.VISIBLE);
        assertEquals(List.of("2"), user.stickerPackIds);
        assertEquals(10, user.wallet);
        // The coin counter on the details screen has to show the backend's new balance, not the 40
        // the fan started with.
        assertEquals("10", ((TextView) details.findViewById(R.id.tvCoins)).getText().toString());

        details.findViewById(R.id.ivAddToWhatsApp).performClick();
        Intent add = shadowOf(details).getNextStartedActivity();
        // The app asks WhatsApp to enable the pack by its id and names the content provider
        // authority to read it from.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("golden_goals", add.getStringExtra("sticker_pack_id"));
        String authority = add.getStringExtra("sticker_pack_authority");
        // WhatsApp reads the pack from the app's provider.
        Robolectric.setupContentProvider(StickerContentProvider.class, authority);
        ContentResolver resolver = details.getContentResolver();
        try (Cursor stickers = resolver.query(Uri.parse("content://" + authority + "/stickers/golden_goals"), null, null, null, null)) {
            // The pack lists three stickers, and column 0 of the first row is the first sticker's
            // file name.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("sticker_2_1.webp", stickers.getString(0));
        }
        // The asset path resolves to one sticker's image bytes, so an empty stream fails the
        // check.
        try (InputStream image = resolver.openInputStream(Uri.parse("content://" + authority + "/stickers_asset/golden_goals/sticker_2_3.webp"))) {
            assertTrue(image.readAllBytes().length > 0);
        }
        // RESULT_OK plays WhatsApp's answer back to the details screen, which then shows its
        // confirmation.
        shadowOf(details).receiveResult(add, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> shows(details.findViewById(R.id.rlNotification), "The pack is in WhatsApp."));
    }

    @Test
    public void stadiumLightsTurnTheTorchOnAndOffAndFlashTheScreen() throws Exception {
        // The wallet does not matter here, so it is 0.
        MainActivity main = zonaRayos("lights@fan.test", 0);
        CameraManager cameras = (CameraManager) main.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" gets default characteristics, and together with the flash feature and the
        // camera permission the torch path becomes available.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.flashCard).performClick();
        View lights = fragment(main, FlashLightFragment.class).requireView();
        // This chooses the torch mode; the same btnTurnOn then switches the torch on and off.
        lights.findViewById(R.id.btnTurnOnFlashlight).performClick();
        Button turnOn = lights.findViewById(R.id.btnTurnOn);
        turnOn.performClick();
        // The shadow camera manager records the torch state the app set for camera "0".
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Turn off", turnOn.getText().toString());
        turnOn.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // Switching to the screen light makes the same button open a full-screen light dialog
        // instead of using the torch.
        lights.findViewById(R.id.btnChangeLight).performClick();
        turnOn.performClick();
        View screen = shown(main, TurnLightsOnFragment.class).requireView();
        // After 2 s of looper time the red layer is showing; after 2 s more the white one has
        // replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRed).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlWhite).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlRed).getVisibility());
    }

    @Test
    public void whatsAppChatSendsTheMessageToTheClubNumber() throws Exception {
        MainActivity main = zonaRayos("chat@fan.test", 0);
        // A Conversation activity that handles https VIEW intents is registered, so the app's send
        // intent resolves to a WhatsApp activity.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter send = new IntentFilter(Intent.ACTION_VIEW);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsApp, send);
        main.findViewById(R.id.whatsappChatCard).performClick();
        View chat = fragment(main, WhatsAppChatFragment.class).requireView();
        ((EditText) chat.findViewById(R.id.etWhatsAppMessage)).setText("Vamos Teldanix & co");
        chat.findViewById(R.id.btnSend).performClick();
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", message.getPackage());
        // URL encoding turns each space into + and & into %26, so "Vamos Teldanix & co" becomes
        // Vamos+Teldanix+%26+co; the phone number comes from the club's data.
        assertEquals("https://api.whatsapp.com/send?phone=10000000001&text=Vamos+Teldanix+%26+co", message.getDataString());
    }

    @Test
    public void arFaceMaskPictureIsPostedToTheGallery() throws Exception {
        // A device with OpenGL ES 3.0 and a camera, but no ARCore: the scene gets no session.
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 is version 3.0.
        gl.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = zonaRayos("mask@fan.test", 0);
        main.findViewById(R.id.ARCard).performClick();
        ArAvatarFragment ar = shown(main, ArAvatarFragment.class);
        RecyclerView masks = ar.requireView().findViewById(R.id.horizontal_recycler);
        AppRun.waitFor(() -> masks.getChildCount() > 0);
        // The adapter holds six masks even though fewer rows may be laid out.
        assertEquals(6, masks.getAdapter().getItemCount());
        // Half a second of looper time passes before a mask is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        masks.getChildAt(1).performClick();

        ar.requireView().findViewById(R.id.take_photo).performClick();
        UploadImageDialogFragment upload = shown(main, UploadImageDialogFragment.class);
        // The upload dialog receives gallery 4, the zona screen name and the path of the photo
        // just taken, which must be a non-empty file.
        assertEquals("4", upload.requireArguments().getString("galleryId"));
        assertEquals("zona", upload.requireArguments().getString("screen"));
        assertTrue(new File(upload.requireArguments().getString("photoPath")).length() > 0);
        upload.requireView().findViewById(R.id.btPost).performClick();
        // Action 8 of the gallery service is asked, with the fan's user id, for that user's
        // pictures.
        String mine = AppRun.backend().baseUrl() + "services/gallery.php";
        String form = "action=8&user_id=" + AppRun.backend().store().userByEmail("mask@fan.test").id;
        // The wait succeeds once the fan's list holds a picture in gallery 4 that is not yet
        // approved.
        AppRun.waitFor(() -> {
            try {
                String pictures = post(mine, form);
                return pictures.contains("gallery_id=\"4\"") && pictures.contains("approved=\"0\"");
            } catch (Exception e) {
                // A BooleanSupplier cannot throw checked exceptions, so a failed request becomes
                // an AssertionError, which also ends the wait.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void purchaseTheBackendWalletCannotPayIsRefused() throws Exception {
        // The app opens with a wallet of 60 before the backend's wallet is lowered behind its
        // back.
        MainActivity main = zonaRayos("spent@fan.test", 60);
        Store.User user = AppRun.backend().store().userByEmail("spent@fan.test");
        // The lock is held because the backend's threads work on the same Store object.
        synchronized (AppRun.backend().store()) {
            user.wallet = 20; // spent on another device
        }
        main.findViewById(R.id.wallpapersCard).performClick();
        WallpapersFragment wallpapers = fragment(main, WallpapersFragment.class);
        RecyclerView list = wallpapers.requireView().findViewById(R.id.rvWallpapers);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        // Row 0 is the free wallpaper, shown without a lock.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.free_linear).getVisibility());
        list.getChildAt(1).findViewById(R.id.ivWallpaperPreview).performClick();
        shown(main, WallpaperPreviewFragment.class).requireView().findViewById(R.id.btnBuy).performClick();
        AppRun.waitFor(() -> shows(wallpapers.requireView().findViewById(R.id.rlNotification), "The wallpaper could not be bought."));
        // The refused purchase changes nothing in the Store, and the paid row stays locked.
        assertEquals(List.of(), user.wallpaperIds);
        assertEquals(20, user.wallet);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lock_relative).getVisibility());
        // the refused purchase is logged without being sent a second time to read its reply
        Store store = AppRun.backend().store();
        // Waits for at least one wallpapers log entry, then requires every such entry to start
        // with the same prefix.
        AppRun.waitFor(() -> store.logs().stream().anyMatch(log -> log.startsWith("wallpapers=")));
        assertTrue(store.logs().stream().filter(log -> log.startsWith("wallpapers=")).allMatch(log -> log.startsWith("wallpapers=-{")));
    }

    @Test
    public void stickerPackAboveTheWalletIsNotBoughtAndFreePacksNeedWhatsApp() throws Exception {
        // 20 coins is below the 30-coin pack.
        MainActivity main = zonaRayos("poor@fan.test", 20);
        main.findViewById(R.id.stickersCard).performClick();
        StickerPackListActivity packs = AppRun.next(AppRun.next(main, EntryActivity.class), StickerPackListActivity.class);
        RecyclerView list = packs.findViewById(R.id.sticker_pack_list);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        // Row 0's add button is on a free pack; without the package installed it only shows a
        // notice and starts no activity.
        list.getChildAt(0).findViewById(R.id.add_button_on_list).performClick();
        AppRun.waitFor(() -> shows(packs.findViewById(R.id.rlNotification), "WhatsApp is not installed."));
        assertEquals(null, shadowOf(packs).getNextStartedActivity());

        list.getChildAt(1).performClick();
        StickerPackDetailsActivity details = AppRun.next(packs, StickerPackDetailsActivity.class);
        details.findViewById(R.id.btnBuy).performClick();
        // The buy is turned down with a notice, and both the pack list and the wallet stay as they
        // were.
        AppRun.waitFor(() -> shows(details.findViewById(R.id.rlNotification), "You do not have enough coins."));
        Store.User user = AppRun.backend().store().userByEmail("poor@fan.test");
        assertEquals(List.of(), user.stickerPackIds);
        assertEquals(20, user.wallet);

        // the profile opens over the sticker screens too, with its totals and ranking
        details.findViewById(R.id.ivUserAvatar).performClick();
        // The profile is a plain dialog, so it is found through ShadowDialog, and the wait lasts
        // until its ranking holder has rows.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ranking_holder) != null
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ranking_holder)).getChildCount() > 0);
        // The coin value is shown with a trailing space, exactly as matched here.
        assertEquals("20 ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coins_value)).getText().toString());
    }

    @Test
    public void guestsMeetTheLoginDialogAtStickersAndWallpapers() throws Exception {
        // With no logged-in fan, the app's launch leads to the first screen, where the guest
        // option is taken.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = AppRun.next(first, MainActivity.class);
        openZonaRayos(main);
        main.findViewById(R.id.stickersCard).performClick();
        // The members-only dialog replaces the stickers flow, so no activity is started.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Members only"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Guests still see the wallpaper list; only opening a paid preview is blocked.
        main.findViewById(R.id.wallpapersCard).performClick();
        RecyclerView list = fragment(main, WallpapersFragment.class).requireView().findViewById(R.id.rvWallpapers);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.ivWallpaperPreview).performClick();
        // The looper is run so the dialog shown by the tap is on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Members only"));
        // No preview fragment may have been added behind the dialog.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WallpaperPreviewFragment));
    }

    @Test
    public void withoutWhatsAppFlashOrArTheScreensSaySo() throws Exception {
        // No WhatsApp package, no flash feature and no GL configuration are set, so the AR card is
        // hidden.
        MainActivity main = zonaRayos("plain@fan.test", 0);
        assertEquals(View.GONE, main.findViewById(R.id.ARCard).getVisibility());
        main.findViewById(R.id.whatsappChatCard).performClick();
        View chat = fragment(main, WhatsAppChatFragment.class).requireView();
        chat.findViewById(R.id.btnSend).performClick();
        // An empty message is refused with a notice, and nothing is launched.
        AppRun.waitFor(() -> shows(chat.findViewById(R.id.rlNotification), "Write a message first."));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        ((EditText) chat.findViewById(R.id.etWhatsAppMessage)).setText("Hola");
        chat.findViewById(R.id.btnSend).performClick();
        // With text but no WhatsApp installed, the send opens WhatsApp's store page instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());

        // Back returns from each screen to the Zona Rayos fragment, which fragment() waits for.
        main.onBackPressed();
        fragment(main, ZonaRayosFragment.class);
        main.findViewById(R.id.flashCard).performClick();
        View lights = fragment(main, FlashLightFragment.class).requireView();
        lights.findViewById(R.id.btnTurnOnFlashlight).performClick();
        lights.findViewById(R.id.btnTurnOn).performClick();
        // Without the flash feature, the torch mode reports that the phone has no flash.
        AppRun.waitFor(() -> shows(lights.findViewById(R.id.rlNotification), "This phone has no flash."));
        main.onBackPressed();
        fragment(main, ZonaRayosFragment.class);
    }

    /**
     * Registers an enabled package under the WhatsApp package name with the shadow package
     * manager.
     */
    private static void whatsAppInstalled() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        whatsApp.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /** A signed-up fan with the given coins logs in and opens the Zona Rayos tab. */
    private static MainActivity zonaRayos(String email, int wallet) throws Exception {
        BackendServer backend = AppRun.backend();
        post(backend.baseUrl() + "services/user_login.php", "action=2&reg_email=" + email + "&reg_password=secret1&reg_nick=Fan");
        // Confirming the account and setting the coins happen directly in the Store, under its
        // lock, before the app starts, so the login sees both.
        synchronized (backend.store()) {
            Store.User user = backend.store().userByEmail(email);
            user.confirmed = true;
            user.wallet = wallet;
        }
        // The app is launched anew and the login button of its first screen is used.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppRun.next(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity main = AppRun.next(login, MainActivity.class);
        openZonaRayos(main);
        return main;
    }

    /**
     * The main container must hold a fragment before the third tab is clicked; only then does
     * fragment() wait for the Zona Rayos screen.
     */
    private static void openZonaRayos(MainActivity main) throws InterruptedException {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        main.findViewById(R.id.tab_view3).performClick();
        fragment(main, ZonaRayosFragment.class);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) throws InterruptedException {
        // The wait ends only when the main container holds an instance of type, so a fragment
        // still being replaced is not returned.
        AppRun.waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main));
    }

    /** The dialog fragment of the given type once it is on screen. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws InterruptedException {
        // A one-slot array carries the match out of the lambda, which cannot assign a local; the
        // first fragment of that type with a view is taken, wherever it sits in the manager.
        Object[] shown = new Object[1];
        AppRun.waitFor(() -> (shown[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().orElse(null)) != null);
        return type.cast(shown[0]);
    }

    /**
     * A depth-first search for a TextView whose whole text equals text; a longer text containing
     * it does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST; any status other than 200 fails the test,
     * and the body is decoded as UTF-8.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
