package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.VideoView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.LoginActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;
import retrofit2.Retrofit;
import backend.Broker;

/**
 * Runs the app as a device would, against the backend and broker stand-ins: one of each per test
 * sandbox, and the app's API address setting pointed at them.
 */
public final class AppRun {

    private static BackendServer server;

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
            System.setProperty("teldanix.api.url", server.baseUrl());
        }
        return server;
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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    /** Opens the activity that {@code from} started next, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * A fan with this nickname: registered and confirmed through the stand-in's own endpoints (the
     * registration post and the link of the confirmation e-mail), then logged in from the app's
     * start through LoginActivity. Returns the MainActivity the login opens.
     */
    public static MainActivity member(String nick) throws Exception {
        String email = nick.toLowerCase() + System.nanoTime() + "@club.test";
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
