/*
 * Screen that takes an email address and sends a password-recovery request. onCreate looks up the
 * views, fills their text through AppUtil.getTerm, wires the back and submit buttons, and builds a
 * tappable terms line. The first touch on the email field adds a layout listener that lifts the
 * layout while the soft keyboard is open. On resume, if checkingData reports missing cached app
 * data, the screen closes and SplashActivity starts. A valid submit passes a parameter map to
 * NetworkViewModel with this activity as the callback, and onRecoverSuccessful shows the result
 * and closes the screen after a success.
 */
package com.teldanix.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.lifecycle.ViewModelProvider;

import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.download.RecoverPasswordInterface;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.termsweb.WebActivity;
import com.qualania.network.maindata.menu.Header;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;

import java.util.HashMap;

public class PasswordRecoveryActivity extends AppCompatActivity implements RecoverPasswordInterface {

    /**
     * Application context set in onCreate; it supplies the input method service and is
     * null-checked before stats logging and the delayed finish.
     */
    private Context context;
    /**
     * Request parameters, replaced with a new map by prepareData on each valid submit.
     */
    private HashMap<String, String> data;

    private LinearLayout llBack;
    private EditText etEmail;
    private Button btnPasswordRecover;
    private TextView tvClubName, tvPasswordRecoveryTitle, tvBack;
    private RelativeLayout mainLayout, rlNotification;
    private TextView condition;
    /**
     * Holds this activity, handed to the view model so the reply arrives in onRecoverSuccessful.
     */
    private RecoverPasswordInterface recoverPasswordInterface;
    /**
     * Per-instance guard so the touch listener adds only one layout listener to mainLayout.
     */
    private boolean keyboardListenerAdded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);

        context = getApplicationContext();
        recoverPasswordInterface = this;

        // initViews must run first, because clickListeners, setTerms and fillConditionString all
        // use the view fields it assigns.
        initViews();
        clickListeners();
        setTerms();
        fillConditionString();

        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The global layout listener is added on the first touch of the email field only,
                // and is not removed here.
                if (!keyboardListenerAdded) {
                    keyboardListenerAdded = true;
                    mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Reused on every layout pass so no new Rect is allocated each time.
                        private final Rect windowVisibleDisplayFrame = new Rect();

                        @Override
                        public void onGlobalLayout() {
                            mainLayout.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                            final int screenHeight = mainLayout.getHeight();

                            // The visible frame's bottom is the lowest pixel not covered by the
                            // keyboard. For example, a height of 2000 and a bottom of 1200 give
                            // 800, which is above 300 (0.15 of 2000), so the layout moves up 400.
                            // A bottom of 1950 gives 50, which counts as closed and resets the
                            // translation.
                            final int keypadHeight = screenHeight - windowVisibleDisplayFrame.bottom;

                            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                                // The keyboard is opened

                                mainLayout.animate().translationY(-keypadHeight/2);
                            }
                            else {

                                // keyboard is closed
                                mainLayout.animate().translationY(0).translationX(0);
                            }
                        }
                    });
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and opens the keyboard.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // True means some cached data is missing. Finishing first removes this screen, so leaving
        // the splash screen does not come back here.
        if (checkingData()) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        }
        else {
            if(context != null){
                // The stat is logged only when the cached data is complete.
                Util.collectUserStats(context, "5");
            }
        }
    }

    /**
     * Builds the line "t0 t1 t2 t3" from four terms joined by single spaces, where t1 and t3 are
     * bold, link-coloured and clickable. If no mainHeader is cached, the text view is left
     * unchanged.
     */
    private void fillConditionString(){

        String t0 = AppUtil.getTerm(Constants.termsCond0);

        String t1 = AppUtil.getTerm(Constants.termsCond1);

        String t2 = AppUtil.getTerm(Constants.termsCond2);

        String t3 = AppUtil.getTerm(Constants.termsCond3);

        Header header = (Header) MyApplication.getInstance().get("mainHeader");
        if (header != null) {

            ClickableSpan TACS = new ClickableSpan() {

                @Override
                public void onClick(View textView) {
                    Intent intent = new Intent(PasswordRecoveryActivity.this.getApplicationContext(), WebActivity.class);
                    // header is captured from the enclosing method, so the URL is read when the
                    // link is tapped, not when the span is built.
                    intent.putExtra("web_link", header.getTermsUrl());
                    startActivity(intent);

                    if(getApplicationContext() != null){

                        Util.collectUserStats(getApplicationContext(), AppConstants.termsAndCondStat);
                    }
                }
            };

            ClickableSpan PPCS = new ClickableSpan() {
                @Override
                public void onClick(View textView) {

                    Intent intent = new Intent(PasswordRecoveryActivity.this.getApplicationContext(), WebActivity.class);
                    intent.putExtra("web_link", header.getPrivacyUrl());
                    startActivity(intent);

                    if (getApplicationContext() != null) {
                        Util.collectUserStats(getApplicationContext(), AppConstants.privacyPolicy);
                    }
                }
            };

            // Offset example: with t0 "By", t1 "Terms", t2 "and" and t3 "Privacy", the text is "By
            // Terms and Privacy". The t1 spans cover 3 to 8, and the t3 spans cover 2+1+5+1+3+1 =
            // 13 to 20.
            SpannableString ss = new SpannableString(t0 + " " + t1 + " " + t2 + " " + t3);

            ss.setSpan(new StyleSpan(Typeface.BOLD), (t0.length() + 1), (t0.length() + 1 + t1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new StyleSpan(Typeface.BOLD), (t0.length() + 1 + t1.length() + 1 + t2.length() + 1), (t0.length() + 1 + t1.length() + 1 + t2.length() + 1 + t3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(TACS, (t0.length() + 1), (t0.length() + 1 + t1.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ss.setSpan(PPCS, (t0.length() + 1 + t1.length() + 1 + t2.length() + 1), (t0.length() + 1 + t1.length() + 1 + t2.length() + 1 + t3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)), (t0.length() + 1), (t0.length() + 1 + t1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)), (t0.length() + 1 + t1.length() + 1 + t2.length() + 1), (t0.length() + 1 + t1.length() + 1 + t2.length() + 1 + t3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            condition.setText(ss);
            // Without LinkMovementMethod, taps on the TextView are not delivered to the
            // ClickableSpans.
            condition.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true when the application instance is null, its items collection is null or empty,
     * or any listed key maps to null. It returns false only when every one is present. Being
     * static, it needs no activity instance.
     */
    public static boolean checkingData() {

        MyApplication my = MyApplication.getInstance();
        if (my == null || MyApplication.items == null || MyApplication.items.size() == 0 || my.get("mainHeader") == null || my.get("quiz") == null
                || my.get("appMenus") == null || my.get("appTerms") == null || my.get("clubTeams") == null || my.get("homePage") == null ||
                my.get("aggregatedNews") == null || my.get("partners") == null || my.get(AppConstants.highLightedNews) == null
                || my.get(AppConstants.lastPushes) == null || my.get("sponsors") == null || my.get("wallpaper") == null || my.get("polls") == null || my.get("gameDirection") == null || my.get("lineUp") == null
                || my.get("userRanking") == null)
            return true;
        else
            return false;
    }

    private void setTerms() {

        tvClubName.setText(AppUtil.getTerm("reg_club_name"));
        tvPasswordRecoveryTitle.setText(AppUtil.getTerm("recover_title"));
        btnPasswordRecover.setText(AppUtil.getTerm("recover_btn"));

    }

    private void clickListeners() {

        llBack.setOnClickListener(view -> {
            finish();
            // Uses the same transition pair as onBackPressed, so both ways of leaving look the
            // same.
            overridePendingTransition(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
        });

        btnPasswordRecover.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hide the keyboard
            imm.hideSoftInputFromWindow(btnPasswordRecover.getWindowToken(), 0);
            // Checks run in order: an empty field shows the mandatory error, then Util.checkRegex
            // must accept the text, and only then is the request sent. Whitespace-only input
            // passes the empty check and is left to the regex.
            if (etEmail.getText().toString().equals("")) {
                Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                        getApplicationContext(),
                        AppUtil.getTerm(AppConstants.err_mandatory),
                        rlNotification, 2000, 500);
            } else {
                String text = etEmail.getText().toString();
                if (!Util.checkRegex(etEmail.getText().toString())) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR,
                            getApplicationContext(),
                            AppUtil.getTerm(Constants.err_wrong_email),
                            rlNotification, 2000, 500);
                } else {

                    prepareData();
                }
            }
        });
    }

    private void prepareData() {

        data = new HashMap<>();
        data.put("p", "recover_password");
        // The email is sent exactly as typed, without trimming.
        data.put("email", etEmail.getText().toString());
        data.put("app_id","4");
        data.put("key", "YOUR_API_KEY");

        if (data != null) {
            // ViewModelProvider scoped to this activity returns the same NetworkViewModel on
            // repeated submits, not a new one each time.
            NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
            networkViewModel.recoverPassword(data, recoverPasswordInterface);
        }
    }

    private void initViews() {
        llBack = findViewById(R.id.llBack);
        etEmail = findViewById(R.id.etEmail);
        btnPasswordRecover = findViewById(R.id.btnPasswordRecover);
        tvClubName = findViewById(R.id.tvClubName);
        tvPasswordRecoveryTitle = findViewById(R.id.tvPasswordRecoveryTitle);
        mainLayout = findViewById(R.id.mainLayout);
        rlNotification = findViewById(R.id.rlNotification);
        condition = findViewById(R.id.condition);

        etEmail.setHint(AppUtil.getTerm("reg_email"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation);
    }

    /**
     * status must be non-null, because equals is called on it. Only an exact, case-sensitive "OK"
     * counts as success. Any other value shows an error whose text is looked up by using info as a
     * term key.
     */
    @Override
    public void onRecoverSuccessful(String status, String info) {

        if (status.equals("OK")) {

            // The success message appends the address still in the field, which is the one that
            // was sent unless it was edited during the request.
            Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, getApplicationContext(),
                    AppUtil.getTerm("pass_recover_sent") + " " + etEmail.getText().toString(),
                    rlNotification, 2000, 500);

            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // thread that has one. The screen closes 2000 ms later.
            new Handler().postDelayed(() -> {

                if (context != null) {
                    finish();
                }
            }, 2000);

        } else {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(),
                    AppUtil.getTerm(info),
                    rlNotification, 2000, 500);
        }
    }
}
