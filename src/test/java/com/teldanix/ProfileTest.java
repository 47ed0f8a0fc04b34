/*
 * Drives the profile screens end to end under Robolectric. Each test starts the app through AppRun
 * as a member or a guest, taps real views, and checks both what the screens show and what the
 * backend store records for the user. Most tests change fields on the Store.User that user(main)
 * returns and then read the screen, or act on the screen and poll that same object until the
 * backend has applied the change. Navigation goes through the helpers at the bottom: openProfile
 * and shown find screens inside the child fragment manager of the "profile_dialog" dialog, choose
 * walks the avatar builder's cards, and texts and views flatten visible view trees into lists for
 * searching.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.avatars.JerseyAvatarFragment;
import com.teldanix.fragments.avatars.MaleFemaleFragment;
import com.teldanix.fragments.avatars.PhotoAvatarFragment;
import com.teldanix.fragments.profile.BadgesFragment;
import com.teldanix.fragments.profile.LastPushesFragment;
import com.teldanix.fragments.profile.PointsInfoFragment;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.fragments.profile.ProfileHolderLoginFragment;
import com.teldanix.fragments.profile.UserInfoFragment;
import com.teldanix.fragments.settings.SettingsFragment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.ProfileService;
import backend.Store;

/**
 * The profile jobs: my profile (totals, badges, ranking, points rules), the avatar builder (photo,
 * jersey, custom face with bought items), personal data, the last pushes, rewards and badges, and
 * logging out. Each starts from the launcher as a fan (AppRun.member) or a guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileTest {

    @Test
    public void myProfileShowsTotalsRankingBadgesAndPointRules() throws Exception {
        MainActivity main = AppRun.member("Profiler");
        Store.User user = user(main);
        // Points and wallet are set on the backend's user object before the profile opens, so the
        // screen has to read them from the backend. The profile values are expected with a
        // trailing space ("40 ", "15 "), while the header coin count has none.
        user.points = 40;
        user.wallet = 15;
        View profile = openProfile(main).getView();
        // Ranking rows are added after the profile is shown, so the test waits for the holder to
        // have children before reading it.
        AppRun.waitFor(() -> ((LinearLayout) profile.findViewById(R.id.ranking_holder)).getChildCount() > 0);
        assertEquals("40 ", text(profile, R.id.points_value));
        assertEquals("15 ", text(profile, R.id.coins_value));
        assertEquals("15", MainActivity.tvCoins.getText().toString());
        // The ranking is read as one flat list of texts, and the nickname is the entry just before
        // this user's points. For example, in [..., "Profiler", "40", ...] the name sits at the
        // index of "40" minus one.
        List<String> ranking = texts(profile.findViewById(R.id.ranking_holder));
        assertEquals("Profiler", ranking.get(ranking.indexOf("40") - 1));

        profile.findViewById(R.id.badges_full_txt).performClick();
        View badges = shown(main, BadgesFragment.class).getView();
        // Waits for the "Beginner" text and for exactly three visible views with the id image,
        // which shows the badge list has been filled.
        AppRun.waitFor(() -> texts(badges).contains("Beginner") && views(badges, R.id.image).size() == 3);
        // Popping the badges screen brings back the profile, so the same profile View reference is
        // still used for the info tap.
        back(main);
        profile.findViewById(R.id.info_image).performClick();
        List<String> rules = texts(shown(main, PointsInfoFragment.class).getView());
        // The points rules also come as a flat list, with each rule's points right after its
        // description; here that is 5 for opening the app daily.
        assertEquals("5", rules.get(rules.indexOf("Opening the app every day") + 1));
    }

    @Test
    public void aProfileLeftBeforeItsRepliesComeBackStaysClosed() throws Exception {
        MainActivity main = AppRun.member("Leaver");
        View profile = openProfile(main).getView();
        AppRun.waitFor(() -> ((LinearLayout) profile.findViewById(R.id.ranking_holder)).getChildCount() > 0);
        // Opens the gallery from a profile whose ranking is already in, then closes the whole
        // dialog with a back key event sent straight to the dialog.
        profile.findViewById(R.id.photo_gallery_relative).performClick();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("profile_dialog")).getDialog()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // There is no event to wait for, so the test waits one second of wall time for late
        // replies. It then checks that none of them put the profile dialog back.
        long answered = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("profile_dialog"));

        // the personal data row is tapped before the settings are in, and the fan goes back
        synchronized (AppRun.backend().store()) {
            // While this thread holds the store's monitor, backend code that synchronizes on the
            // store cannot proceed. The taps and the back step therefore happen before the
            // settings data arrives.
            openProfile(main).getView().findViewById(R.id.settings_img).performClick();
            shown(main, SettingsFragment.class).getView().findViewById(R.id.llUserInfo).performClick();
            back(main);
        }
        // Once the lock is released, the held replies get a second to arrive. The next line
        // dismisses the dialog, so the dialog must still exist after them.
        long loaded = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > loaded);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("profile_dialog")).dismiss();

        // the app is closed while the ranking of the profile opened again is on its way
        synchronized (AppRun.backend().store()) { // the stand-in answers once the app is closed
            // Tapping the header avatar reopens the profile, and idling the main looper lets it
            // start its work. The activity is then paused, stopped and destroyed while the store
            // is still locked.
            MainActivity.ivUserAvatar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
        // This test has no assertion at the end: it passes if nothing throws in the second after
        // the lock is released, while the ranking reply meets a destroyed activity.
        long ranked = System.currentTimeMillis() + 1000;
        AppRun.waitFor(() -> System.currentTimeMillis() > ranked);
    }

    @Test
    public void aGuestsProfileOffersTheLogin() throws Exception {
        // A fresh launch leads to the first screen, where the guest path is taken instead of
        // logging in.
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = AppRun.next(first, MainActivity.class);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        MainActivity.ivUserAvatar.performClick();
        // For a guest, the header avatar opens ProfileHolderLoginFragment rather than
        // ProfileHolderFragment, and the same logout_txt view reads "Log in".
        View profile = shown(main, ProfileHolderLoginFragment.class).getView();
        assertEquals("Log in", text(profile, R.id.logout_txt));
    }

    @Test
    public void logOutGoesBackToTheStartAsAGuest() throws Exception {
        MainActivity main = AppRun.member("Leaver");
        View profile = openProfile(main).getView();
        assertEquals("Log out", text(profile, R.id.logout_txt));
        profile.findViewById(R.id.logout_relative).performClick();
        // Logging out must end on FirstScreenActivity. The user id saved in Settings must be reset
        // to "0", and the backend's device record for this udid must hold user 0.
        FirstScreenActivity first = AppRun.next(main, FirstScreenActivity.class);
        assertEquals("0", Settings.getUserR(first));
        assertEquals(0, AppRun.backend().store().device(Settings.getUdid(first), "", "").userR);
    }

    @Test
    public void aPhotoAvatarIsSavedRewardedAndShownInTheHeader() throws Exception {
        MainActivity main = AppRun.member("Selfie");
        Store.User user = user(main);
        // Right after the first login the app offers the avatar builder by itself.
        PhotoAvatarFragment photo = (PhotoAvatarFragment) choose(main.getSupportFragmentManager(), 2);
        // Camera and storage permissions are granted before the upload tap, so that tap leads to
        // the pick intent read on the next lines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.getView().findViewById(R.id.upload_photo_linear).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a copy of a face from the server data, placed in the files directory
        // and returned to the activity as the result of the ACTION_PICK request.
        File picture = new File(main.getFilesDir(), "picked.png");
        Files.copy(Paths.get("stubs/server/data/media/avatar/face_1.png"), picture.toPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.waitFor(() -> photo.getView().findViewById(R.id.image_holder).getVisibility() == View.VISIBLE);
        photo.getView().findViewById(R.id.save).performClick();

        // Saving counts as done once the backend user has an avatar image and the builder dialog
        // is gone. The URL saved in Settings is then the avatar URL with "?=" and the timestamp
        // appended.
        AppRun.waitFor(() -> user.avatarImage != null && main.getSupportFragmentManager().findFragmentByTag("avatar_fragment") == null);
        assertEquals(user.avatarUrl + "?=" + user.avatarTs, Settings.getUserAvatarImageUrl(main));
        // The reward dialog is the latest one shown and names the points and coins ProfileService
        // gives for an avatar. The header totals equal these amounts only if the new member had
        // none before.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(ProfileService.AVATAR_POINTS), text(reward.findViewById(R.id.llMain), R.id.reward_points));
        assertEquals(String.valueOf(ProfileService.AVATAR_COINS), text(reward.findViewById(R.id.llMain), R.id.reward_money));
        assertEquals(String.valueOf(ProfileService.AVATAR_POINTS), MainActivity.tvPoints.getText().toString());
        assertEquals(String.valueOf(ProfileService.AVATAR_COINS), MainActivity.tvCoins.getText().toString());

        // The badge of the first avatar counts from the next start on.
        MainActivity again = AppRun.next(AppRun.launch(new Intent()), MainActivity.class);
        View profile = openProfile(again).getView();
        // Only the alpha of the badge images is checked here: 0.3 for the first and 1 for the
        // third.
        assertEquals(0.3f, profile.findViewById(R.id.first_image).getAlpha(), 0);
        assertEquals(1f, profile.findViewById(R.id.third_image).getAlpha(), 0);
    }

    @Test
    public void aJerseyAvatarCarriesNameAndNumber() throws Exception {
        MainActivity main = AppRun.member("Jersey");
        Store.User user = user(main);
        ProfileHolderFragment profile = openProfile(main);
        profile.getView().findViewById(R.id.change_avatar_relative).performClick();
        // Here the builder is opened by the change-avatar row, so it lives in the profile's parent
        // fragment manager, and card 1 opens the jersey editor.
        JerseyAvatarFragment jersey = (JerseyAvatarFragment) choose(profile.getParentFragmentManager(), 1);
        // The first pager page, tagged my_view0, is expected to show the name and number as soon
        // as they are typed into the two fields.
        View page = jersey.getView().findViewWithTag("my_view0");
        ((EditText) jersey.getView().findViewById(R.id.edit_name)).setText("RIVERS");
        ((EditText) jersey.getView().findViewById(R.id.edit_number)).setText("9");
        assertEquals("RIVERS", text(page, R.id.txt_name));
        assertEquals("9", text(page, R.id.txt_number));
        jersey.getView().findViewById(R.id.save).performClick();
        AppRun.waitFor(() -> user.avatarImage != null
                && Settings.getUserAvatarImageUrl(main).equals(user.avatarUrl + "?=" + user.avatarTs));
    }

    @Test
    public void aCustomFaceBuysItsPricedItemsWithCoinsUpToTheWallet() throws Exception {
        MainActivity main = AppRun.member("Builder");
        Store.User user = user(main);
        // With 50 coins, the 30-coin item is affordable and leaves 20, after which the 80-coin
        // item is not.
        user.wallet = 50;
        ProfileHolderFragment profile = openProfile(main);
        // Waits until the profile shows the new wallet before opening the builder.
        AppRun.waitFor(() -> text(profile.getView(), R.id.coins_value).equals("50 "));
        profile.getView().findViewById(R.id.change_avatar_relative).performClick();
        // Card 0 opens the gender choice, and picking male puts MaleFemaleFragment into the
        // builder's fragment_avatar container.
        Fragment gender = choose(profile.getParentFragmentManager(), 0);
        gender.getView().findViewById(R.id.male_linear).performClick();
        MaleFemaleFragment face = (MaleFemaleFragment) shownIn(gender.getParentFragmentManager(), R.id.fragment_avatar, MaleFemaleFragment.class);
        RecyclerView groups = face.getView().findViewById(R.id.collections);
        RecyclerView items = face.getView().findViewById(R.id.items);
        // Taps the first item, then switches to the second group. After the switch, the first item
        // of the new list shows the price "30 ".
        row(items, 0).performClick();
        row(groups, 1).performClick();
        assertEquals("30 ", text(row(items, 0), R.id.price));

        row(items, 0).performClick();
        // The purchase dialog must name the same price as the row before it is confirmed.
        buy("30 ");
        AppRun.waitFor(() -> items.findViewHolderForAdapterPosition(0) != null
                && text(items.findViewHolderForAdapterPosition(0).itemView, R.id.text).equals("Bought"));
        // 30 paid out of 50 leaves 20.
        assertEquals(20, user.wallet);
        row(items, 1).performClick();
        // The 80-coin item costs more than the 20 left, so the purchase is refused with a message,
        // the row still says "Buy" and the wallet stays at 20.
        buy("80 ");
        AppRun.waitFor(() -> texts(face.getView().findViewById(R.id.rlSplashScreenMessageNotification)).contains("You do not have enough coins."));
        assertEquals("Buy", text(row(items, 1), R.id.text));
        assertEquals(20, user.wallet);

        ViewGroup layers = face.getView().findViewById(R.id.image_holder);
        // The face is saved only after two layers are drawn in image_holder.
        AppRun.waitFor(() -> layers.getChildCount() == 2 && ((ImageView) layers.getChildAt(0)).getDrawable() != null
                && ((ImageView) layers.getChildAt(1)).getDrawable() != null);
        face.getView().findViewById(R.id.save).performClick();
        // Saving adds the avatar reward to the wallet, so the wait ends once the wallet moves off
        // 20, and it must then be 20 + AVATAR_COINS.
        AppRun.waitFor(() -> user.avatarImage != null && user.wallet != 20);
        assertEquals(20 + ProfileService.AVATAR_COINS, user.wallet);

        // The stand-in keeps the purchase: after the next start the cap is still bought.
        ProfileHolderFragment next = openProfile(AppRun.next(AppRun.launch(new Intent()), MainActivity.class));
        // On the new start the builder is walked again to the second group, where the first item
        // stays "Bought" and the refused second item still says "Buy".
        next.getView().findViewById(R.id.change_avatar_relative).performClick();
        Fragment again = choose(next.getParentFragmentManager(), 0);
        again.getView().findViewById(R.id.male_linear).performClick();
        View builder = shownIn(again.getParentFragmentManager(), R.id.fragment_avatar, MaleFemaleFragment.class).getView();
        row(builder.findViewById(R.id.collections), 1).performClick();
        assertEquals("Bought", text(row(builder.findViewById(R.id.items), 0), R.id.text));
        assertEquals("Buy", text(row(builder.findViewById(R.id.items), 1), R.id.text));
    }

    @Test
    public void personalDataIsLoadedSavedAndShownAgain() throws Exception {
        MainActivity main = AppRun.member("Editor");
        Store.User user = user(main);
        UserInfoFragment form = openPersonalData(main);
        // The form is filled from the backend, so the nickname and email match the user's record.
        assertEquals("Editor", field(form, "reg_nick").getText().toString());
        assertEquals(user.email, field(form, "reg_email").getText().toString());
        field(form, "reg_nick").setText("Captain");
        field(form, "reg_first_name").setText("Ana");
        ((RadioButton) form.getView().findViewById(R.id.female_btn)).setChecked(true);
        // Saving reports through rlNotification. The backend then holds the new nick, the first
        // name and "2" under reg_sex for the female choice, and Settings holds the new nick.
        form.getView().findViewById(R.id.save).performClick();
        AppRun.waitFor(() -> texts(form.getView().findViewById(R.id.rlNotification)).contains("Your data was saved."));
        assertEquals("Captain", user.nick);
        assertEquals("Ana", user.firstName);
        assertEquals("2", user.fields.get("reg_sex"));
        assertEquals("Captain", Settings.getUserNick(main));

        // Two pops remove UserInfoFragment and SettingsFragment. openPersonalData then finds the
        // profile dialog still open and goes through settings again.
        back(main);
        back(main);
        UserInfoFragment again = openPersonalData(main);
        assertEquals("Captain", field(again, "reg_nick").getText().toString());
        assertEquals("Ana", field(again, "reg_first_name").getText().toString());
        assertTrue(((RadioButton) again.getView().findViewById(R.id.female_btn)).isChecked());
    }

    @Test
    public void personalDataNeedsANicknameThatIsFree() throws Exception {
        // Another fan takes "Taken" first. Entering it in lower case is still reported as taken,
        // so the nickname check ignores case.
        register("Taken");
        MainActivity main = AppRun.member("Other");
        Store.User user = user(main);
        UserInfoFragment form = openPersonalData(main);
        View notification = form.getView().findViewById(R.id.rlNotification);
        // An empty nickname is refused before the taken check comes into play.
        field(form, "reg_nick").setText("");
        form.getView().findViewById(R.id.save).performClick();
        AppRun.waitFor(() -> texts(notification).contains("Please enter a nickname."));
        field(form, "reg_nick").setText("taken");
        form.getView().findViewById(R.id.save).performClick();
        AppRun.waitFor(() -> texts(notification).contains("This nickname is already taken."));
        // Neither refused save changes the backend nick.
        assertEquals("Other", user.nick);
    }

    @Test
    public void theLastPushesAreListed() throws Exception {
        MainActivity main = AppRun.member("Reader");
        openProfile(main).getView().findViewById(R.id.last_pushes_relative).performClick();
        RecyclerView list = shown(main, LastPushesFragment.class).getView().findViewById(R.id.recycler);
        // Waits for exactly two rows, then flattens the list into texts to find both messages and
        // the send time.
        AppRun.waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(List.of("The squad for the derby is out!", "Season tickets are on sale.")));
        // sent yesterday at 19:00 UTC, shown on the 24-hour clock in the device's zone
        String sent = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(19, 0).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy. HH:mm:ss"));
        // With the device zone at UTC+2, for example, the expected text ends in 21:00:00. In zones
        // far enough east, the date part moves forward a day as well.
        assertTrue(texts(list).contains(sent));
    }

    // ---------------------------------------------------------------- walking the app

    /** Registers a fan with this nickname at the stand-in, as the app's registration form does. */
    private static void register(String nick) throws Exception {
        // Posts a form body to user_login.php with action=2. System.nanoTime() is appended to the
        // email so each registration gets its own address, even when the same nick is registered
        // twice.
        HttpURLConnection http = (HttpURLConnection) new URL(AppRun.backend().baseUrl() + "services/user_login.php").openConnection();
        // Output has to be enabled before getOutputStream can be used to send the body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("action=2&reg_password=secret1&reg_nick=" + nick + "&reg_email=" + nick + System.nanoTime() + "@club.test")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, and any status other than 200 fails the
        // test.
        assertEquals(200, http.getResponseCode());
    }

    private static Store.User user(MainActivity main) throws Exception {
        // Looks the user up in the backend store by the user id the app saved in Settings, so
        // tests change and read the object the backend itself uses.
        return AppRun.backend().store().user(Settings.getUserR(main));
    }

    /** Taps the header avatar (closing the avatar builder a first login offers) and waits for the profile. */
    private static ProfileHolderFragment openProfile(MainActivity main) throws Exception {
        // Waits for the main content so the header avatar is there. A builder offered after the
        // first login is dismissed first, so that the profile dialog is what the tap opens.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        DialogFragment offered = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("avatar_fragment");
        if (offered != null) {
            offered.dismiss();
        }
        MainActivity.ivUserAvatar.performClick();
        return shown(main, ProfileHolderFragment.class);
    }

    private static UserInfoFragment openPersonalData(MainActivity main) throws Exception {
        // Reuses an open profile dialog instead of tapping the header avatar again.
        ProfileHolderFragment profile = main.getSupportFragmentManager().findFragmentByTag("profile_dialog") == null
                ? openProfile(main) : shown(main, ProfileHolderFragment.class);
        profile.getView().findViewById(R.id.settings_img).performClick();
        shown(main, SettingsFragment.class).getView().findViewById(R.id.llUserInfo).performClick();
        return shown(main, UserInfoFragment.class);
    }

    /** The screen the profile dialog shows, once it is of this class. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws Exception {
        // Waits for the dialog, then looks inside its own child fragment manager, where the
        // profile screens replace each other in fragment_profile.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile_dialog") != null);
        FragmentManager manager = main.getSupportFragmentManager().findFragmentByTag("profile_dialog").getChildFragmentManager();
        return shownIn(manager, R.id.fragment_profile, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownIn(FragmentManager manager, int container, Class<T> type) throws Exception {
        // Both the class and a created view are required, so a screen that is not yet created or
        // has no view yet is not returned. Passing Fragment.class matches any screen.
        AppRun.waitFor(() -> type.isInstance(manager.findFragmentById(container)) && manager.findFragmentById(container).getView() != null);
        return (T) manager.findFragmentById(container);
    }

    private static void back(MainActivity main) throws Exception {
        // Pops one screen off the profile dialog's child back stack. popBackStack is asynchronous,
        // so a wait follows.
        main.getSupportFragmentManager().findFragmentByTag("profile_dialog").getChildFragmentManager().popBackStack();
        AppRun.waitFor(() -> true);
    }

    /**
     * In the avatar builder of this fragment manager, chooses the card at this place (the avatar
     * types of main.xml: 0 custom face, 1 jersey, 2 photo) and returns the editor it opens.
     */
    private static Fragment choose(FragmentManager manager, int card) throws Exception {
        // The builder is a dialog tagged avatar_fragment, whose child manager first shows the card
        // pager in fragment_avatar.
        AppRun.waitFor(() -> manager.findFragmentByTag("avatar_fragment") != null);
        FragmentManager builder = manager.findFragmentByTag("avatar_fragment").getChildFragmentManager();
        Fragment holder = shownIn(builder, R.id.fragment_avatar, Fragment.class);
        ((ViewPager) holder.getView().findViewById(R.id.viewPager)).setCurrentItem(card);
        // The condition is always true, so any settling of the page change comes from
        // AppRun.waitFor itself.
        AppRun.waitFor(() -> true);
        holder.getView().findViewById(R.id.btn).performClick();
        // The button replaces the pager's fragment. The wait ends when the container holds a
        // different fragment, which is then returned.
        AppRun.waitFor(() -> builder.findFragmentById(R.id.fragment_avatar) != holder);
        return shownIn(builder, R.id.fragment_avatar, Fragment.class);
    }

    /** Buys in the open purchase dialog, which names this price. */
    private static void buy(String price) throws Exception {
        // Only a dialog that is showing and has cost_amount counts, so an earlier reward or
        // message dialog is not mistaken for the purchase dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cost_amount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(price, ((TextView) dialog.findViewById(R.id.cost_amount)).getText().toString());
        dialog.findViewById(R.id.save).performClick();
        // Confirming must close the dialog before the caller checks the row or the wallet.
        AppRun.waitFor(() -> !dialog.isShowing());
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A row exists only once the RecyclerView has laid it out, so this waits for the holder at
        // that adapter position.
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown views under root with this id. */
    private static List<View> views(View root, int id) {
        List<View> views = new ArrayList<>();
        // Collects matches depth first. A match's children are not searched, and nothing under a
        // view that is not VISIBLE is counted, so hidden badge images do not add to the count.
        if (root.getVisibility() == View.VISIBLE && root.getId() == id) {
            views.add(root);
        } else if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return views;
    }

    private static EditText field(UserInfoFragment form, String tag) {
        // Personal data fields are found by their tag, such as reg_nick, rather than by id.
        return form.getView().findViewWithTag(tag);
    }

    private static String text(View parent, int id) {
        // Throws if no view has this id or if that view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children. Texts come depth
        // first in layout order, which lets tests read a value as the entry next to its label.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
