/*
 * Runs the sign-in screen, where a user can log in with email and password, Google or Facebook,
 * and then loads the app's main data before the main screen opens. A button click shows a shared
 * progress dialog and creates a login object with this activity as its MainDelegate.
 * userLoginDelegate receives the result, stores the user's data in the MyApplication store and
 * calls downloadMainData. DownloadMainData reports back through onDownloadCompleted, which opens
 * MainActivity or shows a maintenance, update or no-data dialog. onResume sends the user to
 * SplashActivity whenever the cached data checked by checkingData is incomplete.
 */
package com.teldanix.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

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
import com.mivivan.main.UserLogin;
import com.mivivan.network.pojo.LoginUserXml;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.pojo.User;
import com.mivivan.settings.LoginUtil;
import com.mivivan.settings.Settings;

/**
 * Takes part in three callback flows: userLoginDelegate from MainDelegate gets login results,
 * onDownloadCompleted from DownloadCallback gets the main-data result, and checkData from
 * DataDialogResponse gets retry requests from the no-data dialog.
 */
public class LoginActivity extends AppCompatActivity implements MainDelegate, DownloadCallback, DataDialogResponse {

    private Context context;
    private LoginButton btFacebookLogin;
    private LinearLayout btGoogleLogin;
    private EditText etPassword, etUsername;
    private TextView condition, tvGoogleLogin, tvLoginClubName, tvLoginTitle, tvOr, tvForgotPassword;
    private Button btLogin;
    private FacebookLogin facebookLogin;
    private GoogleLogin googleLogin;
    private RelativeLayout rlNotification, mainLayout;
    /**
     * onActivityResult sends results with this request code to the Google flow, and results with
     * any other code to the Facebook flow.
     */
    private final static int RC_SIGN_IN = 1;
    private FragmentManager fragmentManager;
    /**
     * The login objects get this reference as their MainDelegate, so their results come back to
     * this activity.
     */
    private MainDelegate mainDelegate = this;
    /**
     * Set in onStart and read in onStop, so each visible period is timed on its own.
     */
    private long currentTime;
    /**
     * Created on the first login click and reused by all three login buttons. It is dismissed on
     * validation errors, on a failed login and when the download finishes.
     */
    private ProgressBarDialog progressBarDialog;
    private DownloadMainData downloadMainData;
    private boolean downloadFinished = false;
    /**
     * Created once by showNoDataDialog. Later offline or failed results reuse it and only stop its
     * spinner, so no second dialog is stacked.
     */
    private NoDataDialog noDataDialog;
    /**
     * Guards the layout listener below so that repeated touches on the email field register it
     * only once.
     */
    private boolean keyboardListenerAdded = false;

    @Override
    protected void onStart() {
        super.onStart();
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Integer division truncates to whole seconds, so 61500 ms on screen is reported as 61.
        long finalTime = (System.currentTimeMillis() - currentTime) / 1000;
        LoginUtil.measureTime(getApplicationContext(), finalTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before clickListeners runs, because the click lambdas and onResume use this
        // field rather than the activity reference.
        context = this;
        /** Initialize views */
        initViews();
        /** Set the screen texts */
        setTerms();
        /** Onclick listeners */
        clickListeners();
        /** Create privacy policy string */
        fillConditionString();
        /** Initialize the Fragment Manager */
        fragmentManager = getSupportFragmentManager();

        // Returning false from the touch handler leaves the touch unconsumed, so the field still
        // gets focus, the cursor and the keyboard as usual.
        etUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The layout listener is registered on the first touch of the email field only,
                // and is not removed here.
                if (!keyboardListenerAdded) {
                    keyboardListenerAdded = true;
                    mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        private final Rect windowVisibleDisplayFrame = new Rect();

                        @Override
                        public void onGlobalLayout() {
                            // current visible window height
                            mainLayout.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                            // The visible frame's bottom is the lowest window row not covered by
                            // the soft keyboard.
                            final int visibleWindowHeight = windowVisibleDisplayFrame.bottom;

                            final int rootLayoutHeight = mainLayout.getHeight();
                            // Whatever lies between the root height and the visible bottom is
                            // taken to be the keyboard. For example, a root of 2000 px with a
                            // bottom of 1200 gives 800.
                            final int keypadHeight = rootLayoutHeight - visibleWindowHeight;

                            // shift the layout up while the keyboard is shown
                            if (keypadHeight > rootLayoutHeight * 0.15) {
                                // With the 800 px example, 800 is above the threshold of 2000 *
                                // 0.15 = 300, so the layout moves up by 400. Smaller gaps, such as
                                // system bars, fall under the threshold and reset the offset.
                                mainLayout.animate().translationY(-keypadHeight / 2);
                            } else {
                                // Brings the layout back to its resting position once the keyboard
                                // is gone or is too small to count.
                                mainLayout.animate().translationY(0).translationX(0);
                            }
                        }
                    });
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Incomplete cached data cannot be shown from here. Finishing first keeps this screen off
        // the back stack behind the splash screen, which reloads the data.
        if (checkingData()) {
            Intent mainActivity = new Intent(getApplicationContext(), SplashActivity.class);
            LoginActivity.this.finish();
            startActivity(mainActivity);
        } else {
            // The flag is cleared before the download starts, so the next resume does not download
            // again unless something sets the flag anew.
            if (MyApplication.wasInBackground) {
                MyApplication.wasInBackground = false;
                downloadMainData();
            }
            if (context != null) {
                Util.collectUserStats(context, "3");
            }
        }
    }

    private void fillConditionString() {
        // Four separate terms are joined with single spaces, and the span offsets below depend on
        // that exact layout.
        String firstPart = AppUtil.getTerm(Constants.termsCond0);
        String conditionText1 = AppUtil.getTerm(Constants.termsCond1);
        String appConditions = AppUtil.getTerm(Constants.termsCond2);
        String privacyPolicy = AppUtil.getTerm(Constants.termsCond3);
        /** Terms and conditions string */
        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        // Without a cached header there are no URLs to open, so the condition view keeps its
        // layout text.
        if (header != null) {
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent webScreen = new Intent(getApplicationContext(), WebActivity.class);
                    // The header is captured at build time, so a click opens the terms URL that
                    // was current when the text was built.
                    webScreen.putExtra("web_link", header.getTermsUrl());
                    startActivity(webScreen);
                    if (getApplicationContext() != null) {
                        Util.collectUserStats(getApplicationContext(), AppConstants.termsAndCondStat);
                    }
                }
            };
            /** Privacy Policy string */
            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent webScreen = new Intent(getApplicationContext(), WebActivity.class);
                    webScreen.putExtra("web_link", header.getPrivacyUrl());
                    startActivity(webScreen);
                    if (getApplicationContext() != null) {
                        Util.collectUserStats(getApplicationContext(), AppConstants.privacyPolicy);
                    }
                }
            };
            /** Create full String */
            String description = firstPart + " " + conditionText1 + " " + appConditions + " " + privacyPolicy;
            // Offsets follow the four parts and their three separating spaces. For parts "By",
            // "Terms", "and", "Privacy", the text "By Terms and Privacy" has 20 characters. The
            // terms range is 3 to 8, and the privacy range runs from 2+1+5+1+3+1 = 13 to 20.
            SpannableString termsString = new SpannableString(description);
            // Bold covers only the second part, not the space before or after it.
            termsString.setSpan(new StyleSpan(Typeface.BOLD), firstPart.length() + 1, firstPart.length() + 1 + conditionText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The privacy range always ends at the string's length, because the privacy part is
            // last.
            termsString.setSpan(new StyleSpan(Typeface.BOLD), firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1, firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1 + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** Set String to the Terms and Conditions */
            termsString.setSpan(clickableSpanTerms, firstPart.length() + 1, firstPart.length() + 1 + conditionText1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            /** Set String to the Privacy Policy */
            termsString.setSpan(clickableSpanPrivacy, firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1, firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1 + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** Apply terms and conditions color */
            termsString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)), firstPart.length() + 1, firstPart.length() + 1 + conditionText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** Apply Privacy Policy conditions color */
            termsString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)), firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1, firstPart.length() + 1 + conditionText1.length() + 1 + appConditions.length() + 1 + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /** Set the String to the TextView and enable clicking */
            condition.setText(termsString);
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set, so
            // without this line the links would do nothing.
            condition.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true when the application instance, its item list or any required cached entry is
     * missing or empty. A true result means the data must be reloaded, not that it is ready.
     */
    public static boolean checkingData() {
        MyApplication myApplication = MyApplication.getInstance();

        if (myApplication == null || MyApplication.items == null || MyApplication.items.size() == 0
                || myApplication.get("mainHeader") == null || myApplication.get("quiz") == null
                || myApplication.get("appMenus") == null || myApplication.get("appTerms") == null
                || myApplication.get("clubTeams") == null || myApplication.get("homePage") == null
                || myApplication.get("aggregatedNews") == null || myApplication.get("partners") == null
                || myApplication.get(AppConstants.highLightedNews) == null
                || myApplication.get(AppConstants.lastPushes) == null || myApplication.get("sponsors") == null
                || myApplication.get("wallpaper") == null || myApplication.get("polls") == null
                || myApplication.get("gameDirection") == null || myApplication.get("lineUp") == null
                || myApplication.get("userRanking") == null) {
            // A single missing key is enough to return true.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method to set the Login page texts
     */
    private void setTerms() {
        /** Set club name */
        tvLoginClubName.setText(AppUtil.getTerm("reg_club_name"));
        // Every screen text is looked up by key through AppUtil.getTerm rather than from string
        // resources. initViews must run first, or these views would still be null.
        tvLoginTitle.setText(AppUtil.getTerm("login_title"));
        /** Set the edit text hint */
        etUsername.setHint(AppUtil.getTerm("reg_email"));
        /** Password */
        etPassword.setHint(AppUtil.getTerm("reg_password"));
        tvForgotPassword.setText(AppUtil.getTerm("login_pass_forgot"));
        /** Set the button text */
        btLogin.setText(AppUtil.getTerm("login_btn"));
        String orLoginMethod = AppUtil.getTerm("reg_or");
        tvOr.setText(orLoginMethod);
        /** Google Login text */
        tvGoogleLogin.setText(AppUtil.getTerm("login_google"));
        /** Facebook Login text */
        btFacebookLogin.setLoginText(AppUtil.getTerm("login_fb"));
    }

    private void clickListeners() {
        // When a Facebook access token already exists, this listener shows no progress dialog and
        // starts no flow.
        btFacebookLogin.setOnClickListener(v -> {
            if (!isLoggedIn()) {

                // The dialog is created lazily and reused on later clicks, so only one progress
                // dialog instance ever exists.
                if (progressBarDialog == null) {
                    progressBarDialog = new ProgressBarDialog(this);
                    progressBarDialog.show();
                } else {
                    progressBarDialog.show();
                }
                /* Create the Facebook Login object */
                facebookLogin = new FacebookLogin(mainDelegate, btFacebookLogin, context);
            }
        });

        // Unlike the Facebook button, this one has no logged-in check, so each click starts a
        // fresh Google flow.
        btGoogleLogin.setOnClickListener(v -> {

            if (progressBarDialog == null) {
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.show();
            } else {
                progressBarDialog.show();
            }
            /* Create the Google Login object */
            googleLogin = new GoogleLogin(mainDelegate, context);
        });

        btLogin.setOnClickListener(v -> {
            /** Hide keyboard */
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed first so that error notifications in rlNotification are not
            // hidden behind it.
            imm.hideSoftInputFromWindow(btLogin.getWindowToken(), 0);
            /** Disable login button while logging process */
            btLogin.setEnabled(false);

            // The button is disabled and the progress dialog is shown before validation. Every
            // failing branch below must therefore re-enable the button and dismiss the dialog.
            if (progressBarDialog == null) {
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.show();
            } else {
                progressBarDialog.show();
            }
            /** Create the user object */
            User user = new User();
            user.setAction("1");
            user.setEmail(etUsername.getText().toString());
            user.setPassword(etPassword.getText().toString());

            // Checks run in order: both fields empty, then email format, then password length.
            // When only one field is empty, the empty-fields error is skipped and the later checks
            // decide the outcome.
            if (user.getEmail().equals("") && user.getPassword().equals("")) {
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(AppConstants.err_mandatory), rlNotification, 2000, 500);
                btLogin.setEnabled(true);
                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }
            } else if (!Util.checkRegex(etUsername.getText().toString())) {
                // The email is checked by Util.checkRegex against the raw field text, which is not
                // trimmed.
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(Constants.err_wrong_email), rlNotification, 2000, 500);
                btLogin.setEnabled(true);
                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }
            } else if (user.getPassword().length() < 6 || user.getPassword().length() > 30) {
                // Reached for passwords outside 6 to 30 characters inclusive. A 5-character
                // password fails here, 6 and 30 pass, and 31 fails.
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(AppConstants.errPassLenght), rlNotification, 2000, 500);
                btLogin.setEnabled(true);
                if (progressBarDialog != null) {
                    progressBarDialog.dismiss();
                }
            } else {
                /** Login process */
                new UserLogin(user, mainDelegate, context);
            }
        });

        tvForgotPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, PasswordRecoveryActivity.class);
            startActivity(intent);
            // Slides the recovery screen in from the right. onBackPressed uses the matching
            // reverse animation.
            overridePendingTransition(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
        });
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Only the presence of a current Facebook token is checked here. Its expiry is not
        // examined.
        return accessToken != null;
    }

    /**
     * Method to initialize all the views
     */
    private void initViews() {
        // Every field looked up here is dereferenced in setTerms, clickListeners and
        // fillConditionString, so this must run right after setContentView.
        btGoogleLogin = findViewById(R.id.llGoogleLogin);
        btFacebookLogin = findViewById(R.id.btFacebookLogin);
        btLogin = findViewById(R.id.btnLogin);
        etUsername = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        rlNotification = findViewById(R.id.rlNotification);
        tvLoginClubName = findViewById(R.id.tvClubName);
        tvLoginTitle = findViewById(R.id.tvHeader);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvOr = findViewById(R.id.tvOr);
        tvGoogleLogin = findViewById(R.id.tvGoogleLogin);
        mainLayout = findViewById(R.id.mainLayout);
        /** Login terms */
        condition = findViewById(R.id.condition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_SIGN_IN results go to the Google flow. Every other request code is passed to the
        // Facebook flow; a result is ignored when that flow was not created by a click here.
        if (requestCode == RC_SIGN_IN) {
            if (googleLogin != null) googleLogin.onActivityResult(requestCode, resultCode, data);
        } else {
            if (facebookLogin != null) facebookLogin.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Method for the login result
     *
     * @param status  The login status from the service
     * @param message Error message from the service in case of error
     */
    @Override
    public void userLoginDelegate(String status, String message, LoginUserXml response, DailyOpenApp dailyOpenApp) {

        // Only the exact status "OK" counts as success. Any other value, including a different
        // case, takes the error branch.
        if (status.equals("OK")) {
            /** Storing the Daily open app data */
            if (dailyOpenApp != null) {
                // The daily-open data is optional, so a null value leaves any earlier stored entry
                // in place.
                MyApplication.getInstance().set(AppConstants.dailyOpenApp, dailyOpenApp);
            }
            /** Store the user data */
            MyApplication.getInstance().set("walletCoins", response.getWalletCoins().getWalletCoins());
            // The login response is copied key by key into the shared MyApplication store, the
            // same store that checkingData and fillConditionString read. The progress dialog stays
            // open until onDownloadCompleted dismisses it.
            MyApplication.getInstance().set("virtualPoints", response.getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set("userAddQuizes", response.getQuizess().getQuizIdsList());
            MyApplication.getInstance().set("eventLineUp", response.getEventLineup());
            MyApplication.getInstance().set("pollIdArrray", response.getPolls().getPollIdArrayList());
            MyApplication.getInstance().set("surveyIds", response.getSurveys().getSurveyIds());
            MyApplication.getInstance().set("gameLinkingIds", response.getGamesLinking().getGamesLinkingIds());
            MyApplication.getInstance().set("gamesDirectionIds", response.getGameDirection().getGamesDirectionIds());
            MyApplication.getInstance().set("newsIds", response.getLikedNews().getNewsIdsArrayList());
            /** Download the main data */
            downloadMainData();
        } else {
            // On failure, the service's message is used as a term key, so the text shown comes
            // from AppUtil.getTerm.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(message), rlNotification, 2000, 500);
            /** Dismiss the progress bar */
            if (progressBarDialog != null) {
                progressBarDialog.dismiss();
            }
            // Re-enabling the button lets the user try again after a failed login.
            btLogin.setEnabled(true);
        }
    }

    /**
     * Method to download the main data
     */
    public void downloadMainData() {

        // Called after a successful login, when returning from the background, and when the
        // no-data dialog retries.
        if (AppUtil.isNetworkConnected(getApplicationContext())) {
            // Each call creates a new downloader whose result comes back to onDownloadCompleted.
            downloadMainData = new DownloadMainData(getApplicationContext(), this::onDownloadCompleted);
            downloadMainData.downloadMainData();
            // A no-data dialog left from an earlier failure is cleared once a connection is
            // available.
            if (noDataDialog != null) {
                noDataDialog.removeNoDataDialog();
            }
        } else {
            // The first offline attempt shows the dialog. Later attempts only stop the dialog's
            // spinner, which shows that the retry has ended.
            if (noDataDialog == null) {
                showNoDataDialog();
            } else {
                noDataDialog.removeProgressBar();
            }
        }
    }

    @Override
    public void onDownloadCompleted(String message, HomeWidget homeWidget, Schedule schedule) {

        // Dismissed before the message is checked, so the progress dialog closes for every
        // outcome.
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
        }
        if (message.equals("OK")) {
            // When Settings.getUserR returns "0", a successful download leaves the user on this
            // screen.
            if (!Settings.getUserR(context).equals("0")) {
                Intent main = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(main, ActivityOptions.makeSceneTransitionAnimation(LoginActivity.this).toBundle());
                LoginActivity.this.finish();
            }
        } else if (message.equals("app_maintenance_on")) {
            MaintenanceModeDialog maintenanceModeDialog = new MaintenanceModeDialog(LoginActivity.this, "La aplicaci\u00F3n no est\u00E1 disponible debido a tareas de mantenimiento", "Esperamos volver pronto, gracias por su paciencia", R.drawable.maintance);
            maintenanceModeDialog.showDialog();
        } else if (message.equals("app_version_protect")) {
            // Uses the cached store link when one exists; otherwise it builds a store link from
            // this app's package name.
            String playStoreLink = (MyApplication.getInstance().get("playStoreLink") != null) ? (String) MyApplication.getInstance().get("playStoreLink") : "https://play.google.com/store/apps/details?id=" + getPackageName();
            String appVersionProtect = AppUtil.getTerm("app_version_protect");
            String downloadFromStore = AppUtil.getTerm("download_from_store");
            AppVersionProtectDialog appVersionProtectDialog = new AppVersionProtectDialog(LoginActivity.this, appVersionProtect, downloadFromStore, playStoreLink, R.drawable.download_from_store_btn_bg, R.drawable.new_app_version);
            appVersionProtectDialog.showDialog();
        } else {
            // Any unrecognised message is treated the same way as having no connection.
            if (noDataDialog == null) {
                showNoDataDialog();
            } else {
                noDataDialog.removeProgressBar();
            }
        }
    }

    /**
     * Method to manage the no data dialog
     */
    private void showNoDataDialog() {
        String noData = "Algo est\u00E1 mal, por favor intente m\u00E1s tarde.";
        String retry = "retry";
        // The dialog reports back to checkData through its delegate.
        noDataDialog = new NoDataDialog(LoginActivity.this, noData, retry, downloadFinished, R.drawable.reload_icon, R.drawable.something_wrong);
        noDataDialog.delegate = this; // this activity implements DataDialogResponse and handles the dialog's response
        // Showing a dialog for a finishing activity is skipped, so only the dialog object is kept.
        if (!isFinishing()) {
            getWindow().setWindowAnimations(R.style.EntryAnimation);
            noDataDialog.noDataDialog();
        }
    }

    @Override
    public boolean checkData(boolean isConnectionFailed) {
        // A retry restarts the download unless the dialog reports a failed connection. The return
        // value is always false.
        if (!isConnectionFailed) {
            downloadMainData();
        }
        return false;
    }

    @Override
    public void registerDelegate(String name, String message) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the forward slide used when opening password recovery.
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right_animation);
    }
}
