/*
 * Robolectric tests of the start path from SplashActivity through FirstScreenActivity to
 * MainActivity. They check that a guest start records a device and that the main screen opens with
 * its tabs. Content flagged for maintenance or an update stops the start with a dialog. With no
 * network, a retry dialog restarts the start. The terms and privacy links open WebActivity pages,
 * and push extras on the launch intent open a news item or the radio screen. The messaging service
 * stores a new token and broadcasts it and each push. withHeader and dialogText swap in altered
 * sample content for one launch and always restore it.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;
import com.teldanix.fragments.RadioFragment;
import com.teldanix.pushnotifications.MyFirebaseMessagingService;
import com.teldanix.termsweb.WebActivity;
import com.teldanix.ui.news.NewsDetailsDialogFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void guestStartDownloadsTheDataRecordsTheDeviceAndOpensTheFirstScreen() throws Exception {
        SplashActivity splash = AppRun.launch(new Intent());
        FirstScreenActivity first = AppRun.next(splash, FirstScreenActivity.class);
        assertNotNull(first.findViewById(R.id.btnLogin));
        // The device record is looked up by the udid the app stored in Settings.
        Store.Device device = AppRun.backend().store().device(Settings.getUdid(first), "", "");
        assertEquals(String.valueOf(device.userD), Settings.getUserD(first));
        // userR stays 0 because no one has signed in.
        assertEquals(0, device.userR);
    }

    @Test
    public void guestContinuesIntoTheMainScreen() throws Exception {
        MainActivity main = guestMain(new Intent());
        // The tab texts are read only once the main fragment exists.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        assertEquals("Home", ((TextView) main.findViewById(R.id.tab_text1)).getText().toString());
        assertEquals("More", ((TextView) main.findViewById(R.id.tab_text5)).getText().toString());
        // tvCoins is a static field of MainActivity; a guest starts with "0".
        assertEquals("0", MainActivity.tvCoins.getText().toString());
    }

    @Test
    public void contentInMaintenanceOrWantingAnUpdateStopsTheStart() throws Exception {
        assertEquals("La aplicación no está disponible debido a tareas de mantenimiento",
                dialogText(withHeader("app_maintenance", "1"), R.id.tvMaintenanceTitle));
        assertEquals("A new version of the app is available. Please update it to continue.",
                dialogText(withHeader("app_version_active_droid", "1"), R.id.version_protect_first));
    }

    @Test
    public void withoutNetworkTheRetryDialogStartsTheDownloadAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection at start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = AppRun.launch(new Intent());
        // The retry dialog is the latest one shown, so it is read without a search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Algo está mal, por favor intente más tarde.",
                ((TextView) dialog.findViewById(R.id.tvNoDataMessage)).getText().toString());
        // The retry must carry the start on to FirstScreenActivity.
        dialog.findViewById(R.id.ivRetry).performClick();
        AppRun.next(splash, FirstScreenActivity.class);
    }

    @Test
    public void theTermsAndPrivacyLinksOpenTheHeadersPages() throws Exception {
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        TextView condition = first.findViewById(R.id.condition);
        // Exactly two links are expected; links[0] is paired with the terms page and links[1] with
        // the privacy page.
        ClickableSpan[] links = ((Spanned) condition.getText()).getSpans(0, condition.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"web/terms.html", "web/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // The span is clicked directly, which needs no touch coordinates.
            links[i].onClick(condition);
            // Each click must start a new WebActivity from the same first screen.
            WebActivity web = AppRun.next(first, WebActivity.class);
            WebView page = web.findViewById(R.id.wvWeb);
            assertEquals(AppRun.backend().baseUrl() + pages[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void aPushOpensTheNewsItOrThePageItNames() throws Exception {
        // The extras go on the Splash launch intent, yet their effect is checked on the
        // MainActivity reached after the guest step.
        Intent push = new Intent().putExtra("news_id", "101");
        MainActivity main = guestMain(push);
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewsDetailsDialogFragment));

        MainActivity radio = guestMain(new Intent().putExtra("app_page_index", "920"));
        // A page index extra opens the RadioFragment tagged "radio_screen".
        AppRun.waitFor(() -> radio.getSupportFragmentManager().findFragmentByTag("radio_screen") instanceof RadioFragment);
    }

    /** The messaging service stores a new token and tells the shown MainActivity of it and of a push. */
    @Test
    public void theMessagingServiceTellsTheAppOfANewTokenAndAPush() throws Exception {
        MainActivity main = guestMain(new Intent());
        List<Intent> sent = new ArrayList<>();
        // One receiver serves both actions, so the list records the broadcasts in the order they
        // arrive.
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(main).registerReceiver(listener, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(main).registerReceiver(listener, new IntentFilter("pushNotification"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("new-device-token");
        // onNewToken must store the token before the test reads Settings.
        assertEquals("new-device-token", Settings.getRegIdToken(main));
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1"); // a notification message, as FCM delivers it
        push.putString("gcm.n.body", "Matchday tomorrow");
        service.onMessageReceived(new RemoteMessage(push));
        // The broadcasts may arrive later, so the test waits for both before checking their order.
        AppRun.waitFor(() -> sent.size() == 2);
        assertEquals("registrationComplete", sent.get(0).getAction());
        // The token broadcast comes first, then the push, whose body arrives as the "message"
        // extra.
        assertEquals("pushNotification", sent.get(1).getAction());
        assertEquals("Matchday tomorrow", sent.get(1).getStringExtra("message"));
    }

    private static MainActivity guestMain(Intent launch) throws Exception {
        FirstScreenActivity first = AppRun.next(AppRun.launch(launch), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        return AppRun.next(first, MainActivity.class);
    }

    /** A copy of the sample content whose main XML header sets the element to the value. */
    private static Path withHeader(String element, String value) throws Exception {
        // The sample content path is relative to the working directory the tests run in.
        Path data = Paths.get("stubs/server/data");
        Path copy = Files.createTempDirectory("content");
        Files.copy(data.resolve("home.xml"), copy.resolve("home.xml"));
        Files.writeString(copy.resolve("main.xml"), Files.readString(data.resolve("main.xml"))
                .replaceFirst("<" + element + ">0<", "<" + element + ">" + value + "<"));
        return copy;
    }

    private static String dialogText(Path content, int textId) throws Exception {
        AppRun.backend().useData(content);
        try {
            AppRun.launch(new Intent());
            // Other dialogs may show first, so the test waits until the latest one holds the
            // wanted text view.
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(textId) != null);
            return ((TextView) ShadowDialog.getLatestDialog().findViewById(textId)).getText().toString();
        } finally {
            // The sample content is restored in finally, so a failed wait leaves later tests with
            // normal data.
            AppRun.backend().useData(Paths.get("stubs/server/data"));
        }
    }
}
