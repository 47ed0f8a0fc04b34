package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.VideoView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;
import retrofit2.Retrofit;
import backend.Broker;
import backend.Store;

/**
 * Runs the app as a device would, against the backend and broker stand-ins: one of each per test
 * sandbox, and the app's API address setting pointed at them.
 */
public final class AppRun {

    private static BackendServer server;
    /** The screens of the current run, closed when the next run starts, as a device closes an app. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppRun() {
    }

    public static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            // The host's part: on a device (Dalvik) Retrofit hands its replies to the main thread.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            Broker broker = Broker.start(0);
            server = BackendServer.start(Paths.get("stubs/server/data"), 0, broker.stompPort());
        }
        // the setting is the JVM's, and a test sandbox of another configuration has its own stand-in
        System.setProperty("teldanix.api.url", server.baseUrl());
        return server;
    }

    /** A copy of the stand-in's sample content, for a test to change and hand to backend().useData. */
    public static Path sampleContentCopy() throws IOException {
        Path data = Paths.get("stubs/server/data");
        Path content = Files.createTempDirectory("content");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Files.createDirectories(content.resolve(data.relativize(file)).getParent());
                    Files.copy(file, content.resolve(data.relativize(file)));
                }
            }
        }
        return content;
    }

    /**
     * An account with a confirmed e-mail and a nickname, registered with the stand-in and signed in
     * on this device, as after a log-in at an earlier run: the next launch opens MainActivity.
     */
    public static Store.User signedInUser(String email, String nick) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend().baseUrl() + "services/user_login.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        String form = "action=2&reg_password=secret1&reg_email=" + URLEncoder.encode(email, "UTF-8")
                + "&reg_nick=" + URLEncoder.encode(nick, "UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        Store.User user = server.store().userByEmail(email);
        user.confirmed = true;
        Settings.setUserR(RuntimeEnvironment.getApplication(), String.valueOf(user.id));
        return user;
    }

    /** Lets the main looper run, as a device does, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher with the given launch intent, after the manifest's start-up providers have run as
     * at a process start; the intro video is played to its end.
     */
    public static SplashActivity launch(Intent intent) throws Exception {
        backend();
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create("com.teldanix.firebaseinitprovider");
        // As on a device, the external storage is there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The Facebook SDK's own background fetches from Facebook's servers are left out.
        FacebookSdk.setExecutor(task -> { });
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.teldanix.FacebookInitProvider");
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen the app closed itself
            }
        }
        screens.clear();
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class, intent));
        VideoView video = splash.findViewById(R.id.videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Opens the activity that {@code from} started next, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return open(Robolectric.buildActivity(type, started[0]));
    }

    /** Starts the app and continues as a guest into MainActivity, its first screen shown. */
    public static MainActivity guest() throws Exception {
        FirstScreenActivity first = next(launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = next(first, MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
        return main;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text to show under root and taps it. */
    public static void tap(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        tap(found[0]);
    }

    /** Taps the view as a finger does, that is the nearest view that takes clicks, and lets the tap's work run. */
    public static void tap(View view) throws InterruptedException {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    /**
     * A fan with this nickname: registered and confirmed through the stand-in's own endpoints (the
     * registration post and the link of the confirmation e-mail), then logged in from the app's
     * start through LoginActivity. Returns the MainActivity the login opens.
     */
    public static MainActivity member(String nick) throws Exception {
        String email = nick.toLowerCase().replaceAll("[^a-z0-9]", "") + System.nanoTime() + "@club.test";
        HttpURLConnection register = (HttpURLConnection) new URL(backend().baseUrl() + "services/user_login.php").openConnection();
        register.setDoOutput(true);
        try (OutputStream out = register.getOutputStream()) {
            out.write(("action=2&reg_password=secret1&reg_email=" + URLEncoder.encode(email, "UTF-8")
                    + "&reg_nick=" + URLEncoder.encode(nick, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, register.getResponseCode());
        String mail = server.store().mails().get(server.store().mails().size() - 1);
        HttpURLConnection confirm = (HttpURLConnection) new URL(mail.substring(mail.indexOf("http")).trim()).openConnection();
        assertEquals(200, confirm.getResponseCode());
        FirstScreenActivity first = next(launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = next(first, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        return next(login, MainActivity.class);
    }
}
