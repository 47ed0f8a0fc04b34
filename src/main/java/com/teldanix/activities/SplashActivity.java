/*
 * Shows a bundled splash video while the main data downloads, and moves on only after both have
 * finished. The video's completion listener and onDownloadCompleted each set their own flag and
 * then call navigateToApp, so whichever finishes second does the routing. The response string then
 * chooses the main or first screen, a maintenance dialog, a version dialog or a retry dialog. Push
 * extras from the launching intent and the screen size are stored in the application singleton
 * first, and a messaging token is fetched alongside the download. With no network connection the
 * retry dialog appears at once and no download starts.
 */
package com.teldanix.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.teldanix.R;
import com.teldanix.dialogs.AppVersionProtectDialog;
import com.teldanix.dialogs.DataDialogResponse;
import com.teldanix.dialogs.MaintenanceModeDialog;
import com.teldanix.dialogs.NoDataDialog;
import com.teldanix.download.DownloadMainData;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mivivan.settings.LoginUtil;
import com.mivivan.settings.Settings;

import java.util.Timer;

public class SplashActivity extends AppCompatActivity implements DownloadCallback, DataDialogResponse {

    private Context context;
    private RelativeLayout rlNotification;
    private DownloadMainData downloadMainData;
    private SimpleExoPlayer videoPlayer;
    private PlayerView playerView;
    private VideoView vvSplash;

    private NoDataDialog noDataDialog;

    /**
     * Both flags start false, and navigateToApp acts only once each is true, so it does not matter
     * whether the video ends or the download returns first.
     */
    private boolean downloadFinished = false;
    private boolean videoFinished = false;

    /**
     * Status string passed to onDownloadCompleted and matched in navigateToApp; it stays empty
     * until a download returns.
     */
    private String response = "";

    /**
     * Set in onStart and read in onStop to measure the seconds spent on this screen.
     */
    private long currentTime;

    private View view;

    private Timer timer = new Timer();

    private ProgressBar progressBarSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // A missing key is stored as an empty string rather than null, even when extras exist
            // but lack that key.
            MyApplication.getInstance().set(Constants.push_news_id, extras.getString("news_id") != null ? extras.getString("news_id") : "");
            MyApplication.getInstance().set(Constants.push_app_page_index, extras.getString("app_page_index") != null ? extras.getString("app_page_index") : "");
        }

        Log.i("user_id", Settings.getUserR(context));

        createDimensions();

        initViews();

        setVideo();

        if (AppUtil.isNetworkConnected(context)) {
            downloadMainData();
            createNewPushToken();
        } else {
            // downloadFinished is always false at this point, because no download has run yet in
            // onCreate.
            noDataDialog = new NoDataDialog(this, "Algo está mal, por favor intente más tarde.", "retry", downloadFinished, R.drawable.reload_icon, R.drawable.something_wrong);
            // The dialog gets this activity as its delegate, and checkData starts a download when
            // its flag is false.
            noDataDialog.delegate = this;

            // The dialog is skipped if the activity is already finishing.
            if (!SplashActivity.this.isFinishing()) {
                getWindow().setWindowAnimations(R.style.EntryAnimation);
                noDataDialog.noDataDialog();
            }
        }
    }

    /**
     * Reads the display metrics in raw pixels and stores height and width under the screen-size
     * keys of the application singleton. For example, a 1080 by 2340 display stores 2340 as the
     * height and 1080 as the width.
     */
    private void createDimensions() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        Math.sqrt(wi * wi + hi * hi);

        MyApplication.getInstance().set(Constants.screenHeight, height);
        MyApplication.getInstance().set(Constants.screenWidth, width);
    }

    /**
     * Requests the messaging registration token asynchronously and saves it in Settings only when
     * the task succeeds. A failed task leaves the stored token as it was.
     */
    private void createNewPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Settings.setRegIdToken(context, token);
                    }
                });
    }

    /**
     * Back finishes the splash and then ends the whole process, so leaving from here closes the
     * app rather than returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends user stats with the fixed value "1" each time the splash resumes.
        if(context != null)
            Util.collectUserStats(context, "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Plays the bundled raw splash video and sets three listeners. Preparation rescales the view,
     * the first rendered frame hides the placeholder, and completion marks the video as done and
     * tries to navigate.
     */
    private void setVideo() {
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.splashvideo;
        Uri uri = Uri.parse(uriPath);
        vvSplash.setVideoURI(uri);

        vvSplash.start();

        vvSplash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Stretches the view along one axis by the ratio of the two proportions. A 16:9
                // video (1.78) in a 9:16 view (0.5625) gives about 3.16, so the width is scaled by
                // 3.16. A ratio below 1 instead scales the height by its inverse.
                float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenProportion = (float) vvSplash.getWidth() / (float) vvSplash.getHeight();
                float scalingPushVal = videoProportion / screenProportion;

                if(scalingPushVal >= 1.0) {
                    vvSplash.setScaleX(scalingPushVal);
                } else {
                    vvSplash.setScaleY(1.0f / scalingPushVal);
                }
            }
        });

        vvSplash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The progress bar appears here because the download may still be running when the
                // video ends.
                progressBarSplash.setVisibility(View.VISIBLE);
                videoFinished = true;
                navigateToApp();
            }
        });

        vvSplash.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // video started; hide the placeholder.
                    view.setVisibility(View.GONE);
                }
                // Returning false tells the player this listener did not fully handle the info
                // event.
                return false;
            }
        });
    }


    /**
     * Must run before setVideo, whose listeners use the video view, placeholder and progress bar
     * found here.
     */
    private void initViews() {
        rlNotification = findViewById(R.id.rlNotification);
        vvSplash = findViewById(R.id.videoView);
        view = findViewById(R.id.placeholder);
        progressBarSplash = findViewById(R.id.progressBar);
    }

    @Override
    protected void onStart() {
        super.onStart();

        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Counts whole seconds, because integer division drops the remainder; 4,999 ms counts as
        // 4.
        long timeSpend = ((System.currentTimeMillis() - currentTime) / 1000);
        LoginUtil.measureTime(getApplicationContext(), timeSpend);

        // Finishing on stop closes the splash once another activity covers it or the app goes to
        // the background.
        finish();
    }

    /**
     * Download callback: it stores the status, marks the download as done and tries to navigate.
     * The home widget and schedule arguments are not used here.
     */
    @Override
    public void onDownloadCompleted(String str, HomeWidget homeWidget, Schedule schedule) {
        response = str;
        downloadFinished = true;

        navigateToApp();
    }

    /**
     * Does nothing until both flags are set. An "OK" status opens the main screen when the stored
     * user id is above zero and the first screen otherwise. The maintenance and version-protect
     * statuses open their dialogs. Any other status shows the retry dialog, or removes the
     * progress bar of a retry dialog that already exists.
     */
    private void navigateToApp() {
        if(downloadFinished == true && videoFinished == true) {
            if(response.equals("OK")) {
                Intent mainIntent;

                // The stored user id is parsed as an integer, so "0" leads to the first screen and
                // "57" to the main screen.
                if(Integer.valueOf(Settings.getUserR(getApplicationContext())) > 0) {
                    mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                } else {
                    mainIntent = new Intent(SplashActivity.this, FirstScreenActivity.class);
                }
                ActivityCompat.startActivity(SplashActivity.this, mainIntent
                        , ActivityOptionsCompat.makeSceneTransitionAnimation(SplashActivity.this).toBundle());
            } else {
                if(response.equals("app_maintenance_on")) {
                    MaintenanceModeDialog maintenanceModeDialog = new MaintenanceModeDialog(SplashActivity.this, "La aplicación no está disponible debido a tareas de mantenimiento", "Esperamos volver pronto, gracias por su paciencia", R.drawable.maintance);
                    maintenanceModeDialog.showDialog();
                } else{
                    if (response.equals("app_version_protect")) {
                        // Uses a store page address built from this app's package name when the
                        // singleton has no stored link.
                        String playStoreLink = MyApplication.getInstance().get("playStoreLink") != null ? (String) MyApplication.getInstance().get("playStoreLink") : "https://play.google.com/store/apps/details?id=" + getPackageName();
                        String title = AppUtil.getTerm("app_version_protect");
                        String description = AppUtil.getTerm("download_from_store");

                        AppVersionProtectDialog appVersionProtectDialog = new AppVersionProtectDialog(SplashActivity.this, title, description, playStoreLink, R.drawable.download_from_store_btn_bg, R.drawable.new_app_version);
                        appVersionProtectDialog.showDialog();
                    } else {
                        if (noDataDialog == null) {
                            showNoDataDialog();
                        } else {
                            noDataDialog.removeProgressBar();
                        }
                    }
                }
            }
        }
    }

    /**
     * Dialog callback: when isDownloadIcon is false it starts a new download, whose completion
     * runs navigateToApp again. It always returns false.
     */
    @Override
    public boolean checkData(boolean isDownloadIcon) {
        if(!isDownloadIcon) {
            downloadMainData();
        }
        return false;
    }

    public void downloadMainData() {
        // A new downloader is created on every call, with onDownloadCompleted as its callback, and
        // it replaces any earlier one.
        downloadMainData = new DownloadMainData(getApplicationContext(), this::onDownloadCompleted);
        downloadMainData.downloadMainData();
    }

    private void showNoDataDialog() {
        // Hides the splash progress bar that was shown when the video ended.
        progressBarSplash.setVisibility(View.GONE);

        // Unlike the dialog built in onCreate, this one receives downloadFinished as true, because
        // it is reached only from navigateToApp after a download has returned.
        noDataDialog = new NoDataDialog(this, "Algo está mal, por favor intente más tarde.", "retry", downloadFinished, R.drawable.reload_icon, R.drawable.something_wrong);
        noDataDialog.delegate = this;

        if (!SplashActivity.this.isFinishing()) {
            getWindow().setWindowAnimations(R.style.EntryAnimation);
            noDataDialog.noDataDialog();
        }
    }
}
