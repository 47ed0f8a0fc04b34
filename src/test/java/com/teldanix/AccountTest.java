/*
 * Drives the app's account screens end to end under Robolectric against the backend server that
 * AppRun starts, then checks the on-screen text, the backend Store's users and sent mails, and the
 * device Settings. Each test begins at FirstScreenActivity through first(). It moves between
 * screens with tap and AppRun.next, which take the next intent the shadow recorded and build that
 * activity. It polls for asynchronous results with AppRun.waitFor. The one backend is kept in a
 * static field for the whole run, so the shared counter SEQ keeps every e-mail, nickname and
 * Facebook id distinct across tests. Facebook sign-in is played back by holding the SDK's executor
 * tasks and answering its profile request through reflection.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.PasswordRecoveryActivity;
import com.teldanix.activities.RegisterActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The account jobs: register, log in (e-mail, Google, Facebook), recover a password, complete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by all tests and helpers: each incrementAndGet gives a new suffix, so accounts made
     * by different tests do not meet in the single backend store.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Test
    public void registersWithTheFormOfTheMainData() throws Exception {
        RegisterActivity register = tap(first(), R.id.btnRegister, RegisterActivity.class);
        String email = mail("fan");
        type(register, "reg_email", email);
        type(register, "reg_password", "secret1");
        assertTrue(field(register, "reg_password").getTransformationMethod() instanceof PasswordTransformationMethod);
        String nick = "Fan" + SEQ.incrementAndGet();
        type(register, "reg_nick", nick);
        register.findViewById(R.id.female_btn).performClick();
        field(register, "reg_birth_date").performClick();
        // Clicking the birth-date field opens a DatePickerDialog, and getLatestDialog hands back
        // that dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1999, 4, 20) is 20 May; the store is expected to
        // hold "1999-5-20", with a one-based month and no zero padding.
        picker.updateDate(1999, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen date is written into the field on the main looper, so the test waits until
        // the field is no longer empty.
        AppRun.waitFor(() -> field(register, "reg_birth_date").length() > 0);
        MainActivity main = tap(register, R.id.btDone, MainActivity.class);
        Store.User user = AppRun.backend().store().userByEmail(email);
        // The female button is expected to store reg_sex as "2".
        assertEquals("2", user.fields.get("reg_sex"));
        assertEquals("1999-5-20", user.fields.get("reg_birth_date"));
        assertEquals(String.valueOf(user.id), Settings.getUserR(main));
        assertEquals(nick, Settings.getUserNick(main));
        assertTrue(text(main.getRlNotification()).contains("Welcome! We sent a confirmation e-mail to " + email + "."));
        assertTrue(lastMail(email).contains("Confirm your e-mail"));
        // The new account waits for its confirmation.
        assertEquals("Confirm your e-mail", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvValidationTitle)));
    }

    @Test
    public void logsInWithEmailAndPassword() throws Exception {
        // seedUser gives the password secret1, so "wrong-one" must fail and "secret1" must
        // succeed.
        String email = seedUser("Login" + SEQ.incrementAndGet());
        LoginActivity login = tap(first(), R.id.btnLogin, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong-one");
        login.findViewById(R.id.btnLogin).performClick();
        // A refused login stays on LoginActivity. text() joins the texts of all child views, so
        // contains finds the message anywhere in the notification layout.
        AppRun.waitFor(() -> text(login.findViewById(R.id.rlNotification)).contains("Wrong e-mail or password."));

        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        MainActivity main = tap(login, R.id.btnLogin, MainActivity.class);
        Store.User user = AppRun.backend().store().userByEmail(email);
        assertEquals(String.valueOf(user.id), Settings.getUserR(main));
        // The start-up download ran again and signed the device in.
        assertEquals(user.id, AppRun.backend().store().device(Settings.getUdid(main), "", "").userR);
    }

    @Test
    public void signsInWithAGoogleAccount() throws Exception {
        FirstScreenActivity first = first();
        first.findViewById(R.id.llGoogleLogin).performClick();
        // The Google sign-in screen is started for a result with request code 1.
        ShadowActivity.IntentForResult signIn = startedForResult(first);
        assertEquals(1, signIn.requestCode);
        String email = mail("google");
        // An account whose id is "g-" plus the e-mail and whose expiry is one hour ahead, counted
        // in epoch seconds.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-" + email, null, email, "Ana Ruiz", "Ana", "Ruiz",
                null, System.currentTimeMillis() / 1000 + 3600, "g-" + email, Collections.emptySet());
        // Returns the result as Google's sign-in screen would, under the extra keys the SDK reads.
        shadowOf(first).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        MainActivity main = AppRun.next(first, MainActivity.class);
        Store.User user = AppRun.backend().store().userByEmail(email);
        assertEquals("g-" + email, user.googleId);
        assertEquals("Ana", user.firstName);
        assertEquals(String.valueOf(user.id), Settings.getUserR(main));
    }

    @Test
    public void recoversAPassword() throws Exception {
        String email = seedUser("Forgetful" + SEQ.incrementAndGet());
        LoginActivity login = tap(first(), R.id.btnLogin, LoginActivity.class);
        PasswordRecoveryActivity recovery = tap(login, R.id.tvForgotPassword, PasswordRecoveryActivity.class);
        View notification = recovery.findViewById(R.id.rlNotification);

        ((EditText) recovery.findViewById(R.id.etEmail)).setText(mail("nobody"));
        recovery.findViewById(R.id.btnPasswordRecover).performClick();
        AppRun.waitFor(() -> text(notification).contains("There is no account with this e-mail."));

        ((EditText) recovery.findViewById(R.id.etEmail)).setText(email);
        recovery.findViewById(R.id.btnPasswordRecover).performClick();
        AppRun.waitFor(() -> text(notification).contains("We sent the recovery instructions to " + email));
        assertTrue(lastMail(email).contains("Password recovery"));
    }

    /** A Facebook account without e-mail gives one, confirms it and chooses a nickname. */
    @Test
    public void completesAFacebookAccount() throws Exception {
        String takenNick = "Taken" + SEQ.incrementAndGet();
        String taken = seedUser(takenNick);
        FirstScreenActivity first = first();
        // This must run before the click, so the SDK's Graph requests land in the list instead of
        // the no-op executor that AppRun.launch installed.
        List<Runnable> facebookTasks = holdFacebookWork();
        first.findViewById(R.id.btFacebookLogin).performClick();
        String facebookId = facebookSignIn(first, facebookTasks);
        MainActivity main = AppRun.next(first, MainActivity.class);

        // The Facebook profile carries no e-mail, so MainActivity opens the e-mail confirmation
        // dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        View confirmError = confirm.findViewById(R.id.tvConfirmEmailError);
        ((EditText) confirm.findViewById(R.id.etConfirmEmail)).setText(taken);
        confirm.findViewById(R.id.btnConfirmEmail).performClick();
        AppRun.waitFor(() -> text(confirmError).equals("This e-mail is already registered."));
        String email = mail("facebook");
        ((EditText) confirm.findViewById(R.id.etConfirmEmail)).setText(email);
        confirm.findViewById(R.id.btnConfirmEmail).performClick();
        // A confirmed address replaces the dialog, so the wait ends once the latest dialog is a
        // different one.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);

        Dialog validation = ShadowDialog.getLatestDialog();
        validation.findViewById(R.id.btnResendEmail).performClick();
        View message = validation.findViewById(R.id.tvValidationMessage);
        AppRun.waitFor(() -> text(message).equals("We sent the confirmation e-mail again."));
        String link = lastMail(email).replaceAll("(?s).*(http\\S+).*", "$1");
        // Opening the link confirms the account directly at the backend, outside the app.
        assertEquals(200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link)).build(),
                HttpResponse.BodyHandlers.discarding()).statusCode());
        // Once the account is confirmed, pressing resend closes the dialog instead of sending
        // again, and Settings records need-confirm as "0".
        validation.findViewById(R.id.btnResendEmail).performClick();
        AppRun.waitFor(() -> !validation.isShowing());
        assertEquals("0", Settings.getNeedConfirm(main));

        // For a signed-in member, the header logo opens the nickname dialog.
        main.findViewById(R.id.cameraHeaderLogo).performClick();
        Dialog nickDialog = ShadowDialog.getLatestDialog();
        ((EditText) nickDialog.findViewById(R.id.etNickName)).setText(takenNick);
        nickDialog.findViewById(R.id.btnSaveNick).performClick();
        AppRun.waitFor(() -> text(nickDialog.findViewById(R.id.tvNickWarning)).equals("This nickname is already taken."));
        String nick = "Rayo" + SEQ.incrementAndGet();
        ((EditText) nickDialog.findViewById(R.id.etNickName)).setText(nick);
        nickDialog.findViewById(R.id.btnSaveNick).performClick();
        AppRun.waitFor(() -> !nickDialog.isShowing());
        Store.User user = AppRun.backend().store().userByEmail(email);
        assertEquals(facebookId, user.facebookId);
        assertEquals(nick, user.nick);
        assertEquals(user.nick, Settings.getUserNick(main));
        assertTrue(user.confirmed);
    }

    @Test
    public void registrationChecksTheFormAndRefusesAUsedEmail() throws Exception {
        String used = seedUser("Used" + SEQ.incrementAndGet());
        RegisterActivity register = tap(first(), R.id.btnRegister, RegisterActivity.class);
        View notification = register.findViewById(R.id.rlNotification);
        // Checks of the empty form happen on the client, so the message is there at once with no
        // wait.
        register.findViewById(R.id.btDone).performClick();
        assertTrue(text(notification).contains("Please fill in all required fields."));
        type(register, "reg_email", "not-an-email");
        type(register, "reg_password", "secret1");
        type(register, "reg_nick", "Someone");
        register.findViewById(R.id.btDone).performClick();
        assertTrue(text(notification).contains("Please enter a valid e-mail address."));
        // The used address is paired with a short password: the length check comes first and shows
        // its own message before any server call.
        type(register, "reg_email", used);
        type(register, "reg_password", "short");
        register.findViewById(R.id.btDone).performClick();
        assertTrue(text(notification).contains("The password needs at least 6 characters."));
        type(register, "reg_password", "secret1");
        register.findViewById(R.id.btDone).performClick();
        // Only a form that passes every local check reaches the server, so this message needs a
        // wait.
        AppRun.waitFor(() -> text(notification).contains("This e-mail is already registered."));
        // The refused registration must not add a second account with the same address.
        assertEquals(1, AppRun.backend().store().users().stream().filter(u -> u.email.equals(used)).count());
    }

    @Test
    public void confirmationMailsAreResentUpToTheLimit() throws Exception {
        String email = seedUser("Unconfirmed" + SEQ.incrementAndGet());
        LoginActivity login = tap(first(), R.id.btnLogin, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        tap(login, R.id.btnLogin, MainActivity.class);
        Dialog validation = ShadowDialog.getLatestDialog();
        View message = validation.findViewById(R.id.tvValidationMessage);
        // seedUser's registration sent mail 1, so resends 1 to 3 must bring the total to 2, 3 and
        // 4.
        for (int sent = 2; sent <= 4; sent++) {
            // The lambda needs an effectively final copy of the loop counter.
            int mails = sent;
            validation.findViewById(R.id.btnResendEmail).performClick();
            AppRun.waitFor(() -> mailsTo(email) == mails && text(message).equals("We sent the confirmation e-mail again."));
        }
        // The fourth resend is refused, and the count stays at 4.
        validation.findViewById(R.id.btnResendEmail).performClick();
        AppRun.waitFor(() -> text(message).startsWith("No more confirmation e-mails can be sent."));
        assertEquals(4, mailsTo(email));

        // a new address gets a confirmation e-mail too; after the header's maximum (3) the send button is off
        Dialog shown = validation;
        // Each change to a new address opens the confirm dialog with its button enabled. A
        // successful change replaces it with the next validation dialog, which shown keeps track
        // of.
        for (int sent = 0; sent < 3; sent++) {
            shown.findViewById(R.id.btnChangeEmail).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.findViewById(R.id.btnConfirmEmail).isEnabled());
            ((EditText) confirm.findViewById(R.id.etConfirmEmail)).setText(mail("changed"));
            confirm.findViewById(R.id.btnConfirmEmail).performClick();
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
            shown = ShadowDialog.getLatestDialog();
        }
        // After three changes, the confirm dialog opens with its send button disabled.
        shown.findViewById(R.id.btnChangeEmail).performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmEmail).isEnabled());
    }

    @Test
    public void aGuestTappingAnAccountActionIsAskedToLogIn() throws Exception {
        MainActivity main = tap(first(), R.id.tvContinueAsGuest, MainActivity.class);
        main.findViewById(R.id.cameraHeaderLogo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Members only", text(dialog.findViewById(R.id.tvLoginTitle)));
        // The login button in the members-only dialog must start FirstScreenActivity from main.
        tap(dialog.findViewById(R.id.btnLogin), main, FirstScreenActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    private static FirstScreenActivity first() throws Exception {
        // Launches a fresh run, which closes the previous run's screens and plays the intro video
        // to its end, and takes the FirstScreenActivity that the splash screen starts.
        return AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
    }

    /** Taps the view of this id and opens the activity that this starts. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> type) throws Exception {
        return tap(from.findViewById(id), from, type);
    }

    /**
     * Clicks the view, then waits until from records a started activity, asserts its class and
     * builds it.
     */
    private static <T extends Activity> T tap(View view, Activity from, Class<T> type) throws Exception {
        view.performClick();
        return AppRun.next(from, type);
    }

    /** The activity started for a result (a sign-in screen of an SDK), taken off the started ones. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Drops the plain started-activity entry, so a later AppRun.next does not take the sign-in
        // screen for the app's next screen.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String mail(String name) {
        return name + SEQ.incrementAndGet() + "@fans.test";
    }

    /** The registration form's field of this term id. */
    private static EditText field(Activity activity, String termId) {
        // Registration fields are found by their view tag, which equals the term id, searched from
        // the content root.
        return activity.findViewById(android.R.id.content).findViewWithTag(termId);
    }

    private static void type(Activity activity, String termId, String text) {
        field(activity, termId).setText(text);
    }

    /** The text of a view and of all views inside it. */
    private static String text(View view) {
        // An EditText is a TextView too, so it returns its own text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // A group's text is its children's texts, each followed by a newline: TextViews "A" and
        // "B" give "A\nB\n". A view that is neither gives "", which is why the tests use contains.
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    private static long mailsTo(String email) {
        try {
            return AppRun.backend().store().mails().stream().filter(m -> m.startsWith("To: " + email + "\n")).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String lastMail(String email) throws Exception {
        // Copies the list before reversing it, so the store's own order is left untouched.
        List<String> mails = new ArrayList<>(AppRun.backend().store().mails());
        Collections.reverse(mails);
        // After reversing, the first match is the newest mail. It gives "" when there is none, and
        // the callers' contains checks then fail.
        return mails.stream().filter(m -> m.startsWith("To: " + email + "\n")).findFirst().orElse("");
    }

    /** An account with a nickname and the password secret1, registered at the stand-in (not confirmed). */
    private static String seedUser(String nick) throws Exception {
        String email = mail(nick.toLowerCase());
        String form = "key=k&app_id=4&action=2&reg_password=secret1&reg_email=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
                + "&reg_nick=" + nick;
        // The reply is discarded and its status is not checked; the caller only needs the e-mail.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(AppRun.backend().baseUrl() + "services/user_login.php"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.discarding());
        return email;
    }

    private static Method permissionsOf(Class<?> requestType) throws Exception {
        // getPermissions is not public, so it is opened for reflection.
        Method method = requestType.getDeclaredMethod("getPermissions");
        method.setAccessible(true);
        return method;
    }

    /**
     * The Facebook SDK's background work (the Graph API requests) kept back in the returned list, as
     * the Graph API cannot be reached here.
     */
    private static List<Runnable> holdFacebookWork() {
        // The list is synchronized, since the SDK may hand it tasks from other threads.
        List<Runnable> tasks = Collections.synchronizedList(new ArrayList<>());
        // The executor only stores each task, so no Graph request runs until facebookSignIn
        // answers it.
        FacebookSdk.setExecutor(tasks::add);
        return tasks;
    }

    /**
     * What the Facebook SDK hands back for a person who signs in with an account that has no
     * e-mail: the login activity's result with the token, then the Graph API's reply to the app's
     * profile request.
     */
    private static String facebookSignIn(Activity activity, List<Runnable> facebookTasks) throws Exception {
        ShadowActivity.IntentForResult login = startedForResult(activity);
        // The login request that the SDK packed into the login screen's intent.
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Class<?> requestType = Class.forName("com.facebook.login.LoginClient$Request");
        @SuppressWarnings("unchecked")
        Set<String> permissions = (Set<String>) permissionsOf(requestType).invoke(request);
        String userId = "fb-" + SEQ.incrementAndGet();
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId, permissions,
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult builds the success result that the SDK's login screen would return.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", requestType, AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

        // Iterates over a copy, because answering a request can add new tasks to the list.
        for (Runnable task : new ArrayList<>(facebookTasks)) {
            // The request batch sits in the task's AsyncTask-typed field; its first request is
            // taken.
            for (Field field : task.getClass().getDeclaredFields()) {
                if (AsyncTask.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Method requests = field.get(task).getClass().getDeclaredMethod("getRequests");
                    requests.setAccessible(true);
                    GraphRequest me = ((GraphRequestBatch) requests.invoke(field.get(task))).get(0);
                    // String.valueOf turns a missing fields parameter into "null" instead of
                    // failing. The app's profile request is the one that asks for email.
                    if (String.valueOf(me.getParameters().getString("fields")).contains("email")) {
                        // The profile has no email key, which sends the app down the path that
                        // asks the user for an address.
                        JSONObject profile = new JSONObject().put("id", userId).put("first_name", "Leo").put("last_name", "Mar");
                        me.getCallback().onCompleted(new GraphResponse(me, null, profile.toString(), profile));
                        return userId;
                    }
                }
            }
        }
        // Reached when no held task asked for the profile fields.
        throw new AssertionError("no profile request");
    }
}
