/*
 * Robolectric tests that run the app as a guest and as a signed-in user and check where its
 * sponsors appear: the pop-up dialog, the full-screen sponsor fragment and the home banner. Each
 * tap should open a WebViewSponsorDialog tagged "real_money_web". sponsorPage reads that dialog's
 * "mainLink" argument and checks that its WebView loaded the same URL. popUp finds the pop-up
 * among shown dialogs. signIn registers and confirms an account over HTTP against the backend
 * before logging in through the app's own screens.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.WebViewSponsorDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SponsorsTest {

    /** A guest gets the pop-up, the full-screen sponsor and the home banner; taps open the sponsor's page. */
    @Test
    public void guestSeesTheSponsorsAndOpensTheirPages() throws Exception {
        MainActivity main = AppRun.guest();
        // Running the main looper's tasks due within one second lets the posted sponsor views
        // appear before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // popUp() returns null when no pop-up shows, so this line also fails if the pop-up is
        // missing.
        assertEquals("Sample Rewards", ((TextView) popUp().findViewById(R.id.sponsor_name)).getText().toString());

        // requireView throws if the full-screen sponsor fragment has no view yet.
        AppRun.tap(main.getSupportFragmentManager().findFragmentByTag("sponsor_full_screen").requireView().findViewById(R.id.ivBackground));
        String base = AppRun.backend().baseUrl();
        // The "_full" anchor tells the full-screen sponsor's link apart from the banner's
        // "#sponsor_1" link.
        assertEquals(base + "web/club.html#sponsor_1_full", sponsorPage(main));
        ((WebViewSponsorDialog) main.getSupportFragmentManager().findFragmentByTag("real_money_web")).dismiss();
        // Waiting until the tag is gone keeps the next sponsorPage call from reading this
        // dismissed dialog instead of the banner's.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("real_money_web") == null);

        AppRun.tap(main.findViewById(R.id.sponsor_image));
        assertEquals(base + "web/club.html#sponsor_1", sponsorPage(main));

        // The pop-up's sponsor is an integration one, which asks a guest to sign in.
        popUp().findViewById(R.id.btn).performClick();
        // The sign-in step must lead from MainActivity to FirstScreenActivity.
        AppRun.next(main, FirstScreenActivity.class);
    }

    /** A signed-in user sees sponsors from the third run; the sponsor API gives the user's own page. */
    @Test
    public void signedInUserOpensTheIntegrationSponsorsPageFromTheSponsorApi() throws Exception {
        // The MainActivity reached right after signing in must not show the pop-up.
        MainActivity second = signIn("rewards@club.test");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(popUp());

        // With a user stored, a fresh launch must land on MainActivity rather than the first
        // screen.
        MainActivity third = AppRun.next(AppRun.launch(new Intent()), MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.tap(popUp().findViewById(R.id.btn));
        // The web dialog is added asynchronously after the tap, so it is awaited before reading
        // it.
        AppRun.waitFor(() -> third.getSupportFragmentManager().findFragmentByTag("real_money_web") != null);
        Store.User user = AppRun.backend().store().userByEmail("rewards@club.test");
        // The expected link embeds the stored user's id and sponsorToken, so it differs for every
        // account.
        assertEquals(AppRun.backend().baseUrl() + "web/sponsor.html?user=" + user.id + "&token=" + user.sponsorToken,
                sponsorPage(third));
        // Opening the page through the button also closes the pop-up.
        assertNull(popUp());
    }

    /** The shown sponsor pop-up (SponsorDialog), or null. */
    private static Dialog popUp() {
        // getShownDialogs also keeps dialogs already dismissed, hence the isShowing check; only
        // the sponsor pop-up has a sponsor_name view.
        for (Dialog dialog : (List<Dialog>) ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.sponsor_name) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The page the sponsor web dialog shows. */
    private static String sponsorPage(MainActivity main) {
        WebViewSponsorDialog dialog = (WebViewSponsorDialog) main.getSupportFragmentManager().findFragmentByTag("real_money_web");
        assertNotNull(dialog);
        // The link the dialog was given is compared with what its WebView last loaded, so a dialog
        // that never loaded it fails.
        String page = dialog.requireArguments().getString("mainLink");
        assertEquals(page, shadowOf((android.webkit.WebView) dialog.requireView().findViewById(R.id.webview)).getLastLoadedUrl());
        return page;
    }

    /** An account made and confirmed on the club's site beforehand, then signed in to in the app. */
    private static MainActivity signIn(String email) throws Exception {
        String base = AppRun.backend().baseUrl();
        // Registration goes straight to the backend, not through the app.
        HttpURLConnection post = (HttpURLConnection) new URL(base + "services/user_login.php").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("key=k&app_id=4&action=2&reg_nick=Fan&reg_password=secret1&reg_email=" + email).getBytes(StandardCharsets.UTF_8));
        }
        // Anything other than HTTP 200 fails the test before the mail is read.
        assertEquals(200, post.getResponseCode());
        List<String> mails = AppRun.backend().store().mails();
        // The newest mail is taken as the confirmation mail for this account.
        String mail = mails.get(mails.size() - 1);
        // The link runs from the first "http" to the end of the mail; opening and closing the
        // stream is enough to send the GET that confirms the account.
        new URL(mail.substring(mail.indexOf("http"))).openStream().close();

        // No one is signed in on the device yet, so the launch stops at FirstScreenActivity.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppRun.next(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        return AppRun.next(login, MainActivity.class);
    }
}
