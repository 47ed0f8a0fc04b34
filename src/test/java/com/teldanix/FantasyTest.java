package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.ui.betting.BetsFragment;
import com.teldanix.ui.betting.PlaceBetHomeDialog;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.FantasyService;
import backend.Store;

/**
 * The fantasy game with virtual coins (bets from the home widget, my bets and the ranking) and
 * the fantasy push setting, against the backend stand-in. Its sample data has match 1004 three
 * days ahead (home odd 3.5, away 2.0) and match 1003 two days ago, won 2-1 by the home side.
 */
@RunWith(RobolectricTestRunner.class)
public class FantasyTest {

    @Test
    public void placesABetFromTheHomeWidget() throws Exception {
        // A fresh account with 100 coins and no bets; the edits come before signIn so that the app
        // loads this wallet at login.
        Store.User user = account(100);
        MainActivity main = signIn(user);
        View dialog = openBetDialog(main);
        ((EditText) dialog.findViewById(R.id.etRiskValue)).setText("40");
        // The to-win field shows the wager times the home odd of match 1004: 40 × 3.5 = 140.0.
        assertEquals("140.0", text(dialog, R.id.tvToWinValue));
        dialog.findViewById(R.id.btPlaceBet).performClick();
        // Placing is asynchronous, so the header coin count is polled until it reads 100 − 40 =
        // 60.
        AppRun.waitFor(() -> text(main.findViewById(R.id.tvCoins)).equals("60"));
        assertEquals(60, user.wallet);
        assertEquals(1, user.bets.size());
        // The home widget's bet button stores a bet on match 1004 with type "0".
        assertEquals("1004", user.bets.get(0).matchId);
        assertEquals("0", user.bets.get(0).betType);
        assertEquals(40, user.bets.get(0).wager);

        Dialog push = ShadowDialog.getLatestDialog(); // offered after the first bet
        ((CompoundButton) push.findViewById(R.id.swFantasyPush)).setChecked(true);
        push.findViewById(R.id.btnFantasyPushSave).performClick();
        // Saving with the switch on stores "1" on the account and closes the offer dialog; both
        // are polled together.
        AppRun.waitFor(() -> user.pushFantasyGame.equals("1") && !push.isShowing());
    }

    @Test
    public void showsMyBetsTheSettledOnesWinningsAndTheRanking() throws Exception {
        Store.User user = account(100);
        // Two seeded bets: one placed an hour ago on the upcoming match 1004, and a 20-coin home
        // bet at odd 1.8 on match 1003, placed 72 hours ago, before that match.
        user.bets.add(bet("1004", "1", 30, 1));
        user.bets.add(bet("1003", "0", 20, 72));
        MainActivity main = signIn(user);
        // The fifth bottom tab lists the entry that leads to the fantasy game.
        main.findViewById(R.id.tab_view5).performClick();
        AppRun.waitFor(() -> withText(main.getWindow().getDecorView(), "Fantasy game") != null);
        // The matched text view need not be clickable itself; click taps its nearest ancestor with
        // a listener.
        click(withText(main.getWindow().getDecorView(), "Fantasy game"));
        // The fantasy screen replaces the fragment in fragment_main.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof BetsFragment);
        View bets = main.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getView();
        TabLayout tabs = bets.findViewById(R.id.tabLayoutBets);

        // Tabs 1 to 4 each fill their own list; each wait polls until that list's adapter holds
        // the expected rows.
        tabs.getTabAt(1).select();
        AppRun.waitFor(() -> count(bets, R.id.rvUpcomingBets) == 1);
        assertEquals("Rival United", text(bets.findViewById(R.id.rvUpcomingBets), R.id.tvHomeClubName));
        tabs.getTabAt(2).select();
        AppRun.waitFor(() -> count(bets, R.id.rvInPlayBets) == 1);
        tabs.getTabAt(3).select();
        AppRun.waitFor(() -> count(bets, R.id.rvHistoryBets) == 1);
        // The settled home bet on match 1003, won by the home side, pays 20 × 1.8 = 36.
        assertEquals("36", text(bets.findViewById(R.id.rvHistoryBets), R.id.tvPaidValue));
        assertEquals(136, user.wallet);
        assertEquals("136", text(main.findViewById(R.id.tvCoins)));
        tabs.getTabAt(4).select();
        AppRun.waitFor(() -> count(bets, R.id.rvFantasyRanking) > 0);
        // The ranking shows the account's winnings of 36 somewhere in its rows.
        assertNotNull(withText(bets.findViewById(R.id.rvFantasyRanking), "36"));
    }

    @Test
    public void keepsTheFantasyPushChoiceForTheNextOpen() throws Exception {
        Store.User user = account(0);
        MainActivity main = signIn(user);
        CompoundButton push = openSettings(main);
        // A new account starts with the fantasy push off.
        assertFalse(push.isChecked());
        push.performClick();
        // Waiting for the switch to be enabled again as well means the save has finished before
        // the profile closes.
        AppRun.waitFor(() -> user.pushFantasyGame.equals("1") && push.isEnabled());
        closeProfile(main);
        // Reopening the settings reads the saved choice, so the switch comes back checked.
        assertTrue(openSettings(main).isChecked());
    }

    @Test
    public void aWagerAboveTheWalletIsRefusedByTheAppAndByTheStandIn() throws Exception {
        Store.User user = account(100);
        MainActivity main = signIn(user);
        View dialog = openBetDialog(main);
        EditText wager = dialog.findViewById(R.id.etRiskValue);
        // Placing with an empty wager is refused in the dialog, which shows the reason in its
        // to-win field.
        dialog.findViewById(R.id.btPlaceBet).performClick();
        assertEquals("Enter a wager.", text(dialog, R.id.tvToWinValue));
        wager.setText("150");
        // 150 coins exceed the 100 the app holds; the check runs as the text changes, before any
        // request.
        assertEquals("The wager is more than your wallet.", text(dialog, R.id.tvToWinValue));

        user.wallet = 10; // spent on another device: the app still holds 100
        wager.setText("50");
        // Against the app's stale 100 coins, 50 is allowed and shows 50 × 3.5 = 175.0.
        assertEquals("175.0", text(dialog, R.id.tvToWinValue));
        dialog.findViewById(R.id.btPlaceBet).performClick();
        AppRun.waitFor(() -> withText(dialog.findViewById(R.id.rlNotification), "The wager is more than your wallet.") != null);
        // Neither the wallet nor the bet list changes.
        assertEquals(10, user.wallet);
        assertTrue(user.bets.isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInInsteadOfBetting() throws Exception {
        // Continuing as a guest reaches the main screen with no account.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = AppRun.next(first, MainActivity.class);
        View dialog = openBetDialog(main);
        ((EditText) dialog.findViewById(R.id.etRiskValue)).setText("10");
        dialog.findViewById(R.id.btPlaceBet).performClick();
        // A guest's tap on the place-bet button opens the members-only login dialog.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("Members only", text(login.findViewById(R.id.tvLoginTitle)));
        // The bet dialog is removed as well.
        AppRun.waitFor(() -> betDialog(main) == null);
    }

    @Test
    public void myBetsComeTenAPageByBetTime() throws Exception {
        Store.User user = account(0);
        // Twelve bets on match 1003, placed an hour apart from 80 to 69 hours ago, so each has a
        // distinct bet time.
        for (int i = 0; i < 12; i++) {
            user.bets.add(bet("1003", "1", 5, 80 - i));
        }
        MainActivity main = signIn(user);
        main.findViewById(R.id.ivUserAvatar).performClick();
        DialogFragment profile = profileDialog(main);
        profile.getView().findViewById(R.id.all_bets_relative).performClick();
        // The profile's all-bets entry swaps the dialog's content for the bets tabs inside the
        // same dialog.
        AppRun.waitFor(() -> profile.getView().findViewById(R.id.tabLayoutBets) != null);
        View bets = profile.getView();
        ((TabLayout) bets.findViewById(R.id.tabLayoutBets)).getTabAt(1).select();
        // The history shows 11 rows at first: ten bets and one more row at position 10.
        AppRun.waitFor(() -> count(bets, R.id.rvHistoryBets) == 11);
        RecyclerView history = bets.findViewById(R.id.rvHistoryBets);
        history.scrollToPosition(10);
        AppRun.waitFor(() -> history.findViewHolderForAdapterPosition(10) != null);
        // Tapping that last row loads the next page, after which the list holds all twelve bets.
        history.findViewHolderForAdapterPosition(10).itemView.performClick();
        AppRun.waitFor(() -> count(bets, R.id.rvHistoryBets) == 12);
    }

    @Test
    public void aRefusedPushChoiceIsUndone() throws Exception {
        Store.User user = account(0);
        MainActivity main = signIn(user);
        CompoundButton push = openSettings(main);
        user.token = "another session";
        push.performClick();
        // After the refusal the switch turns back off and becomes usable again.
        AppRun.waitFor(() -> push.isEnabled() && !push.isChecked());
        assertEquals("0", user.pushFantasyGame);
    }

    // ---------------------------------------------------------------- the user's steps

    /** A confirmed account with a nick and the given coins, registered through the stand-in. */
    private static Store.User account(int wallet) throws Exception {
        BackendServer server = AppRun.backend();
        // nanoTime makes each email unique, so repeated calls register separate accounts.
        String email = "fan" + System.nanoTime() + "@club.test";
        String body = "action=2&reg_password=secret1&reg_nick=Fan&reg_email=" + URLEncoder.encode(email, StandardCharsets.UTF_8);
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "services/user_login.php"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        Store.User user = server.store().userByEmail(email);
        // Confirmation and coins are set directly on the record rather than through further
        // requests.
        user.confirmed = true;
        user.wallet = wallet;
        return user;
    }

    /** A bet placed the given hours ago. */
    private static FantasyService.Bet bet(String match, String type, int wager, int hoursAgo) {
        FantasyService.Bet bet = new FantasyService.Bet();
        bet.matchId = match;
        bet.betType = type;
        bet.wager = wager;
        // Bets on match 1003 get odd 1.8; bets on every other match get 2.0.
        bet.odd = match.equals("1003") ? "1.8" : "2.0";
        // The bet time is UTC in the form "yyyy-MM-dd HH:mm:ss"; hoursAgo 72 gives three days
        // before now.
        bet.betTime = LocalDateTime.now(ZoneOffset.UTC).minusHours(hoursAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return bet;
    }

    /** Logs in from the first screen as the account, into the main screen. */
    private static MainActivity signIn(Store.User user) throws Exception {
        // The app starts from an empty intent; AppRun.next waits for the first screen, whose login
        // button leads to LoginActivity.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppRun.next(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(user.email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(user.password);
        // Logging in with the record's email and password leads to the main screen.
        login.findViewById(R.id.btnLogin).performClick();
        return AppRun.next(login, MainActivity.class);
    }

    /** Taps "1" of the next match on the home widget; returns the bet dialog's view. */
    private static View openBetDialog(MainActivity main) throws InterruptedException {
        // The widget pager is polled until it is laid out.
        AppRun.waitFor(() -> main.findViewById(R.id.viewPager) instanceof ViewPager);
        ViewPager widget = main.findViewById(R.id.viewPager);
        // the widget opens on the live matches; the next match is its last page
        widget.setCurrentItem(widget.getAdapter().getCount() - 1);
        // The home bet button exists only once the next match's page is shown.
        AppRun.waitFor(() -> main.findViewById(R.id.home_bet) != null);
        main.findViewById(R.id.home_bet).performClick();
        // The dialog fragment is added after the tap and its view is created later, so both are
        // polled.
        AppRun.waitFor(() -> betDialog(main) != null && betDialog(main).getView() != null);
        return betDialog(main).getView();
    }

    /**
     * Returns the first PlaceBetHomeDialog among the main screen's fragments, or null once it has
     * been removed.
     */
    private static PlaceBetHomeDialog betDialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaceBetHomeDialog) {
                return (PlaceBetHomeDialog) fragment;
            }
        }
        return null;
    }

    private static DialogFragment profileDialog(MainActivity main) throws InterruptedException {
        // The profile dialog is found by its tag; its view must show the settings gear before it
        // is used.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile_dialog") != null);
        DialogFragment profile = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("profile_dialog");
        AppRun.waitFor(() -> profile.getView() != null && profile.getView().findViewById(R.id.settings_img) != null);
        return profile;
    }

    /** Header avatar, then the profile's gear; returns the fantasy push switch once it is usable. */
    private static CompoundButton openSettings(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.ivUserAvatar).performClick();
        DialogFragment profile = profileDialog(main);
        // The gear swaps the profile for the settings; the switch is returned only once it is
        // enabled, so that taps on it take effect.
        profile.getView().findViewById(R.id.settings_img).performClick();
        AppRun.waitFor(() -> profile.getView().findViewById(R.id.switchFantasyPush) != null
                && profile.getView().findViewById(R.id.switchFantasyPush).isEnabled());
        return profile.getView().findViewById(R.id.switchFantasyPush);
    }

    /** Back from the settings to the profile, and back again out of the profile. */
    private static void closeProfile(MainActivity main) throws InterruptedException {
        DialogFragment profile = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("profile_dialog");
        // Two Back presses: the first leaves the settings for the profile, and the second closes
        // the profile.
        for (int i = 0; i < 2; i++) {
            // Only the down event is dispatched; idling the main looper after each press runs the
            // resulting fragment changes before the next press.
            profile.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tagged fragment's removal confirms that the profile has closed.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile_dialog") == null);
    }

    // ---------------------------------------------------------------- reading the screen

    private static void click(View view) {
        // Climbs from the view through its parents to the first one that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static int count(View parent, int list) {
        RecyclerView view = parent.findViewById(list);
        // Returns -1 while the list or its adapter is missing, so waits on an exact count keep
        // polling instead of failing; 0 is a real count.
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static View withText(View view, String text) {
        // Depth-first search in child order; returns the first text view whose text equals the
        // string exactly, or null.
        if (view instanceof TextView && text(view).equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
