/*
 * Shows the start screen for a user who is not signed in, with login, register, Facebook and
 * Google sign-in, a continue-as-guest link and a terms line whose two links open WebActivity. Each
 * time the screen resumes, checkingData decides whether the cached app data in MyApplication is
 * complete; if it is not, the screen hands over to SplashActivity. A social login reports back
 * through userLoginDelegate, which stores the user's data in MyApplication and starts
 * downloadMainData. onDownloadCompleted then opens MainActivity or shows a maintenance, version or
 * no-data dialog, and the no-data dialog retries through checkData.
 */
package com.teldanix.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.teldanix.R;
import com.teldanix.dialogs.AppVersionProtectDialog;
import com.teldanix.dialogs.DataDialogResponse;
import com.teldanix.dialogs.MaintenanceModeDialog;
import com.teldanix.dialogs.NoDataDialog;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.download.DownloadMainData;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.termsweb.WebActivity;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.schedule.Schedule;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.mivivan.delegates.MainDelegate;
import com.mivivan.main.FacebookLogin;
import com.mivivan.main.GoogleLogin;
import com.mivivan.network.pojo.LoginUserXml;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.settings.Settings;

/**
 * Acts as its own MainDelegate for login results, as the DownloadCallback for the main data
 * download and as the DataDialogResponse that the no-data dialog calls to retry.
 */
public class FirstScreenActivity extends AppCompatActivity implements MainDelegate,
        DownloadCallback,DataDialogResponse {

    private ImageView ivLogo,ivGoogle;
    private TextView tvHeader,tvClubName,tvGoogleLogin,tvOr,tvContinueAsGuest,condition;
    private Button btnLogin,btnRegister;
    private LoginButton btFacebookLogin;
    private RelativeLayout rlNotification,rlRegButtons,rlHeader;
    private LinearLayout llGoogleLogin;
    private Context context;
    private FacebookLogin facebookLogin;
    private GoogleLogin googleLogin;
    private static final int RC_SIGN_IN = 1;
    /**
     * Delegate handed to FacebookLogin and GoogleLogin, so their results arrive in
     * userLoginDelegate of this activity.
     */
    private MainDelegate mainDelegate = this;
    /**
     * Created on the first social login click and reused by later clicks; dismissed when a login
     * fails or when a download completes.
     */
    private ProgressBarDialog progressBarDialog;
    private DownloadMainData downloadMainData;
    /**
     * Stays null until the first failure; once set, later failures only call removeProgressBar on
     * it instead of building a new dialog.
     */
    private NoDataDialog noDataDialog;
    private boolean downloadFinished = false;


    /**
     * initViews must run first because setTerms, clickListeners, fillConditionString and
     * animateViews all use the view fields it fills; context is assigned before setTerms, which
     * passes it to Glide.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        context = this;
        initViews();
        setTerms();
        clickListeners();
        fillConditionString();
        animateViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // checkingData returns true when any required cached item is missing; the screen then
        // closes itself and restarts the flow through SplashActivity instead of showing stale or
        // partial content.
        if(checkingData()) {
            Intent i = new Intent(getApplicationContext(),SplashActivity.class);
            finish();
            startActivity(i);
        }else {
            if(context != null) Util.collectUserStats(context,"2");
            if(MyApplication.wasInBackground) MyApplication.wasInBackground = false;
        }
    }

    /**
     * Joins four localized pieces with single spaces and styles the second and fourth as bold,
     * coloured, clickable links; if no "mainHeader" is cached, the condition text is left
     * unchanged.
     */
    private void fillConditionString() {
        String textInfo0 = AppUtil.getTerm(Constants.termsCond0);
        String textTerms = AppUtil.getTerm(Constants.termsCond1);
        String textInfo2 = AppUtil.getTerm(Constants.termsCond2);
        String textPolicy = AppUtil.getTerm(Constants.termsCond3);

        Header header = (Header)MyApplication.getInstance().get("mainHeader");
        if (header != null) {
            // Opens the terms URL from the cached header in WebActivity and records the terms
            // stat; the header is captured when the span is built, so later cache changes are not
            // seen.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent i = new Intent(FirstScreenActivity.this.getApplicationContext(), WebActivity.class);
                    i.putExtra("web_link",header.getTermsUrl());
                    FirstScreenActivity.this.startActivity(i);
                    if(getApplicationContext() != null)
                        Util.collectUserStats(getApplicationContext(), AppConstants.termsAndCondStat);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent i = new Intent(FirstScreenActivity.this.getApplicationContext(), WebActivity.class);
                    i.putExtra("web_link",header.getPrivacyUrl());
                    FirstScreenActivity.this.startActivity(i);
                    if(getApplicationContext() != null)
                        Util.collectUserStats(getApplicationContext(), AppConstants.privacyPolicy);
                }
            };

            // Every "+1" in the offsets below skips one of the joining spaces. Example: with
            // textInfo0 of 10 characters, textTerms of 5 and textInfo2 of 4, the terms link covers
            // [11, 16) and the policy link starts at 10+1+5+1+4+1 = 22.
            SpannableString ss = new SpannableString(textInfo0 + " " + textTerms + " " + textInfo2 + " " + textPolicy);
            ss.setSpan(new StyleSpan(Typeface.BOLD), (textInfo0.length()+1),
                    (textInfo0.length()+1+textTerms.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    (textInfo0.length()+1+textTerms.length()+ 1+textInfo2.length()+1),
                    (textInfo0.length()+1+textTerms.length()+ 1+textInfo2.length()+1+textPolicy.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Unlike the other spans, the terms click span uses SPAN_EXCLUSIVE_INCLUSIVE, so its
            // end boundary is inclusive.
            ss.setSpan(clickableSpan, (textInfo0.length()+1),
                    (textInfo0.length()+1+textTerms.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(clickableSpan2, (textInfo0.length()+1+textTerms.length()+1
                            +textInfo2.length()+1), (textInfo0.length()+1+textTerms.length()+1
                            +textInfo2.length()+1+textPolicy.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getApplicationContext(),R.color.web_color_link)),
                    (textInfo0.length()+1), (textInfo0.length()+1+textTerms.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getApplicationContext(),R.color.web_color_link)),
                    (textInfo0.length()+1+textTerms.length()+ 1
                            +textInfo2.length()+1), (textInfo0.length()+1
                            +textTerms.length()+ 1+textInfo2.length()+1+textPolicy.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            condition.setText(ss);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it
            // the links would be styled but would not respond.
            condition.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Runs as a chain in which each step starts from the previous step's end action. The buttons
     * fade in over 700 ms after a 200 ms delay, then the header fades out while moving down by
     * twice its height, jumps instantly to one height above its place, and finally fades in while
     * sliding back to 0 over 500 ms.
     */
    private void animateViews() {
        rlRegButtons.animate().alpha(1.f).setDuration(700).setStartDelay(200).withEndAction(()->
                rlHeader.animate().alpha(0f).translationY(2 * rlHeader.getHeight()).withEndAction(()->
                        rlHeader.animate().alpha(0f).translationY(-rlHeader.getHeight()).setDuration(0).withEndAction(()->
                                rlHeader.animate().alpha(1.f).translationY(0).setDuration(500))));
    }

    /**
     * Login and register open their screens with a scene transition and keep this screen on the
     * back stack; the guest link is the only one here that finishes this screen.
     */
    private void clickListeners() {

        btnLogin.setOnClickListener(v -> {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    this);
            Intent loginIntent = new Intent(this,LoginActivity.class);
            startActivity(loginIntent, options.toBundle());
        });

        btnRegister.setOnClickListener(v -> {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    this);
            Intent registerIntent = new Intent(this,RegisterActivity.class);
            startActivity(registerIntent, options.toBundle());
        });

        btFacebookLogin.setOnClickListener(v -> {
            // The Facebook flow starts only when the Facebook SDK has no current access token, so
            // with a token present the click does nothing. A new FacebookLogin is built on each
            // click and kept in facebookLogin so onActivityResult can forward results to it.
            if(!isLoggedIn()) {
                if(progressBarDialog == null){
                    progressBarDialog = new ProgressBarDialog(this);
                    progressBarDialog.show();
                }else{
                    progressBarDialog.show();
                }
                facebookLogin = new FacebookLogin(mainDelegate,btFacebookLogin,context);
            }
        });

        // Unlike Facebook, Google sign-in does no logged-in check, and each click replaces
        // googleLogin with a new GoogleLogin.
        llGoogleLogin.setOnClickListener(v -> {
            if(progressBarDialog == null){
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.show();
            }else{
                progressBarDialog.show();
            }
            googleLogin = new GoogleLogin(mainDelegate, context);
        });


        // Finishing after starting MainActivity keeps Back from returning to this screen.
        tvContinueAsGuest.setOnClickListener(v -> {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                    this);
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent, options.toBundle());
            finish();
        });

    }

    /**
     * Checks only that the Facebook SDK holds a current access token; the token's expiry is not
     * examined.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Every label comes from AppUtil.getTerm by key, so the visible text depends on the terms
     * cached by the app.
     */
    private void setTerms() {
        tvHeader.setText(AppUtil.getTerm("reg_info_title"));
        tvClubName.setText(AppUtil.getTerm("reg_club_name"));
        btnLogin.setText(AppUtil.getTerm("reg_login"));
        btnRegister.setText(AppUtil.getTerm("reg_register"));
        Glide.with(context).load(R.drawable.google_login_icon).into(ivGoogle);
        tvGoogleLogin.setText(AppUtil.getTerm("reg_google"));
        btFacebookLogin.setLoginText(AppUtil.getTerm("reg_fb"));
        String or = AppUtil.getTerm("reg_or");
        tvOr.setText(or);
        tvContinueAsGuest.setText(AppUtil.getTerm("reg_guest"));
    }

    private void initViews() {
        ivLogo = findViewById(R.id.ivLogo);
        tvHeader = findViewById(R.id.tvHeader);
        tvClubName = findViewById(R.id.tvClubName);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister = findViewById(R.id.btnRegister);
        ivGoogle = findViewById(R.id.ivGoogle);
        tvGoogleLogin = findViewById(R.id.tvGoogleLogin);
        btFacebookLogin = findViewById(R.id.btFacebookLogin);
        // rlNotification is the container in which login error notifications are shown.
        rlNotification = findViewById(R.id.rlNotification);
        tvOr = findViewById(R.id.tvOr);
        tvContinueAsGuest = findViewById(R.id.tvContinueAsGuest);
        llGoogleLogin = findViewById(R.id.llGoogleLogin);
        rlRegButtons = findViewById(R.id.rlRegButtons);
        rlHeader = findViewById(R.id.rlHeader);
        condition = findViewById(R.id.condition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RC_SIGN_IN go to the Google flow and all other request codes go to the
        // Facebook flow. A result is ignored when the matching field was not set by its click
        // listener in this activity instance.
        if (requestCode == RC_SIGN_IN) {
            if (googleLogin != null) googleLogin.onActivityResult(requestCode, resultCode, data);
        } else {
            if (facebookLogin != null) facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * statusCode must be non-null because equals is called on it. On "OK" the user's data is
     * copied into MyApplication, and the progress dialog stays open until onDownloadCompleted
     * dismisses it.
     */
    @Override
    public void userLoginDelegate(String statusCode, String respDesc,
                                  LoginUserXml loginUserXml, DailyOpenApp dailyOpenApp) {
        if( statusCode.equals("OK") ) {
            // Stored only when present, so a missing dailyOpenApp leaves any earlier value in
            // place.
            if(dailyOpenApp != null) {
                MyApplication.getInstance().set(AppConstants.dailyOpenApp, dailyOpenApp);
            }
            // Each nested getter of loginUserXml must return a non-null object here, because its
            // value is read directly without a check.
            MyApplication.getInstance().set("walletCoins",loginUserXml.getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints",loginUserXml.getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set("userAddQuizes",loginUserXml.getQuizess().getQuizIdsList());
            MyApplication.getInstance().set("eventLineUp",loginUserXml.getEventLineup());
            MyApplication.getInstance().set("pollIdArrray",loginUserXml.getPolls().getPollIdArrayList());
            MyApplication.getInstance().set("surveyIds",loginUserXml.getSurveys().getSurveyIds());
            MyApplication.getInstance().set("gameLinkingIds",loginUserXml.getGamesLinking().getGamesLinkingIds());
            MyApplication.getInstance().set("gamesDirectionIds",loginUserXml.getGameDirection().getGamesDirectionIds());
            MyApplication.getInstance().set("newsIds",loginUserXml.getLikedNews().getNewsIdsArrayList());
            downloadMainData();
        } else {
            if(progressBarDialog != null) progressBarDialog.dismiss();
            // respDesc is used as a term key, so the error message shown is the localized term for
            // that key.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(respDesc), rlNotification, 2000, 500);
        }
    }

    /**
     * When online, this starts a new download that reports to onDownloadCompleted and removes any
     * open no-data dialog. When offline, it shows the no-data dialog the first time and afterwards
     * only removes that dialog's progress bar.
     */
    public void downloadMainData() {
        boolean connected = AppUtil.isNetworkConnected(getApplicationContext());
        if (connected) {
            downloadMainData = new DownloadMainData(getApplicationContext(), this::onDownloadCompleted);
            downloadMainData.downloadMainData();
            if (noDataDialog != null) noDataDialog.removeNoDataDialog();
        } else {
            if (noDataDialog == null) {
                showNoDataDialog();
            }else noDataDialog.removeProgressBar();
        }
    }

    @Override
    public void onDownloadCompleted(String status, HomeWidget homeWidget, Schedule scheduleData) {
        // The progress dialog is dismissed before the status is examined, so it closes whatever
        // the outcome.
        if (progressBarDialog != null) progressBarDialog.dismiss();
        if (status.equals("OK")){
            // MainActivity opens only when Settings.getUserR returns something other than "0";
            // otherwise nothing else happens and the screen stays as it is.
            if(!Settings.getUserR(context).equals("0")){
                Intent i = new Intent(this,MainActivity.class);
                startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                finish();
            }
        } else if(status.equals("app_maintenance_on")) {
            new MaintenanceModeDialog(this,
                    String.valueOf("La aplicación no está disponible debido a tareas de mantenimiento"),
                    String.valueOf("Esperamos volver pronto, gracias por su paciencia"),
                    R.drawable.maintance
            ).showDialog();
        } else if(status.equals("app_version_protect")) {
            // The store link built from the package name is the default; a cached "playStoreLink"
            // replaces it.
            String apkUrl = "https://play.google.com/store/apps/details?id="+getPackageName();
            if(MyApplication.getInstance().get("playStoreLink") != null)
                apkUrl = (String)MyApplication.getInstance().get("playStoreLink");
            String firstPart = AppUtil.getTerm("app_version_protect");
            String secondPart = AppUtil.getTerm("download_from_store");
            new AppVersionProtectDialog(this,	String.valueOf(firstPart),
                    String.valueOf(secondPart),
                    String.valueOf(apkUrl),
                    R.drawable.download_from_store_btn_bg,
                    R.drawable.new_app_version).showDialog();
        } else {
            // Any status other than the three handled above is treated as a failure and goes to
            // the no-data dialog.
            if (noDataDialog == null) showNoDataDialog();
            else noDataDialog.removeProgressBar();
        }
    }

    /**
     * Setting the delegate makes the dialog's retry call checkData. The field is assigned even
     * when the screen is finishing and the dialog is not shown, so later failures only remove its
     * progress bar.
     */
    private void showNoDataDialog() {
        noDataDialog = new NoDataDialog(this,
                String.valueOf("Algo está mal, por favor intente más tarde."),
                String.valueOf("retry"),
                downloadFinished,R.drawable.reload_icon,
                R.drawable.something_wrong);
        noDataDialog.delegate = this;
        if (!isFinishing()){
            getWindow().setWindowAnimations(R.style.EntryAnimation);
            noDataDialog.noDataDialog();
        }
    }
    /**
     * The download is retried only when the argument is false; the method returns false in every
     * case.
     */
    @Override
    public boolean checkData(boolean checkedData) {
        if(!checkedData){
            downloadMainData();
        }
        return false;
    }

    /**
     * Returns true when the data is incomplete: the application instance is null, items is null or
     * empty, or any listed key has no cached value. onResume uses it to decide whether to restart
     * through SplashActivity.
     */
    public static boolean checkingData() {
        MyApplication instance = MyApplication.getInstance();
        return instance==null || MyApplication.items==null || MyApplication.items.size()==0 ||
                instance.get("mainHeader")==null ||
                instance.get("quiz")==null || instance.get("appMenus")==null
                || instance.get("appTerms")==null ||
                instance.get("clubTeams")==null || instance.get("homePage")==null ||
                instance.get("aggregatedNews")==null ||
                instance.get("partners")==null || instance.get(AppConstants.highLightedNews)==null ||
                instance.get(AppConstants.lastPushes)==null || instance.get("sponsors")==null ||
                instance.get("wallpaper") == null ||
                instance.get("polls") == null ||
                instance.get("gameDirection") == null ||
                instance.get("lineUp") == null || instance.get("userRanking") == null;

    }

    /**
     * Registration results are not handled on this screen, so the method is left empty.
     */
    @Override
    public void registerDelegate(String statusCode, String respDesc) {
    }
}
