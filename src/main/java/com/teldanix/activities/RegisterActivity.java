/*
 * Builds a registration form from the cached registration-field list and submits it. onCreate
 * binds views and sets translated labels. It then adds one input per field, plus a gender pair for
 * keyboard type "4", and builds a terms line with two links. On submit, checkUserAndRegister
 * validates the inputs, gathers them into an ordered map and hands them to UserRegister.
 * UserRegister reports back through registerDelegate, which moves to MainActivity on "OK" or
 * restores the submit listener. The gender flags and the required/optional field lists are shared
 * state, filled by prepareViews and read at submit time.
 */
package com.teldanix.activities;

import android.app.ActivityOptions;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teldanix.R;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.termsweb.WebActivity;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.regfields.RegFields;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.delegates.MainDelegate;
import com.mivivan.main.UserRegister;
import com.mivivan.network.pojo.LoginUserXml;
import com.mivivan.network.userAdd.DailyOpenApp;
import com.mivivan.settings.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class RegisterActivity extends AppCompatActivity implements MainDelegate {

    /**
     * Passed to UserRegister so that it reports back through registerDelegate on this activity.
     */
    private MainDelegate mainDelegate = this;
    private LinearLayout ediTextHolder;
    private Button btDone;
    /**
     * Filled by prepareViews from fields whose mandatory flag is "1"; at submit each must be
     * non-empty, and the email and password inputs are looked up here by tag.
     */
    private ArrayList<EditText> listOfRequiredEditText = new ArrayList<>();
    private ArrayList<EditText> listOfNonRequiredEditText = new ArrayList<>();
    private HashMap<String, String> data;
    private EditText email;
    private EditText password;

    private Context context;
    private RelativeLayout rlNotification;
    private ProgressBarDialog progressBarDialog;
    /**
     * Start time in milliseconds, set in onStart and used in onStop to work out time spent on
     * screen.
     */
    private long currentTime;
    private TextView tvRegTitle, tvRequiredFields, tvClubName;
    /**
     * Kept up to date by the radio listeners; at submit, male gives "1", female gives "2", and
     * neither gives "0".
     */
    private boolean femaleCheked = false, maleCheked;
    private TextView condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setTerms, prepareViews and fillConditionString, since those
        // write to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        this.context = this;
        this.initViews();
        this.setTerms();
        this.prepareViews();
        this.clickListeners();
        fillConditionString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkingData is true when any required cached item is missing; the app is then restarted
        // at SplashActivity instead of sending the screen stat.
        if (checkingData()){ // no data in app
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        }else{
            if (context != null)
                Util.collectUserStats(context, "3");
        }
    }

    /**
     * Joins four translated terms with single spaces and makes the second and fourth into bold,
     * link-coloured, clickable links. If the cached header is missing, the condition text is left
     * as set by the layout.
     */
    private void fillConditionString() {
        String condition0 = AppUtil.getTerm(Constants.termsCond0);
        String condition1 = AppUtil.getTerm(Constants.termsCond1);
        String condition2 = AppUtil.getTerm(Constants.termsCond2);
        String condition3 = AppUtil.getTerm(Constants.termsCond3);
        final Header header = (Header) MyApplication.getInstance().get("mainHeader");
        if (header != null) {
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("web_link", header.getTermsUrl());
                    startActivity(intent);
                    if (RegisterActivity.this.getApplicationContext() != null){
                        Util.collectUserStats(RegisterActivity.this.getApplicationContext(), AppConstants.termsAndCondStat);
                    }
                }
            };
            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("web_link", header.getPrivacyUrl());
                    startActivity(intent);
                    if (RegisterActivity.this.getApplicationContext() != null){
                        Util.collectUserStats(RegisterActivity.this.getApplicationContext(), AppConstants.privacyPolicy);
                    }
                }
            };

            // Offsets with lengths a, b, c, d: the second term spans a+1 to a+1+b, and the fourth
            // spans a+1+b+1+c+1 to that plus d. For lengths 8, 5, 3 and 7 that gives 9 to 14 and
            // 19 to 26, in a 26-character string.
            SpannableString ss = new SpannableString(condition0 +" " +condition1+" "+condition2+" "+condition3);
            ss.setSpan(new StyleSpan(Typeface.BOLD),condition0.length()+1, (condition0.length()+1)+ condition1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD),(condition0.length()+1+ condition1.length()+1) + condition2.length()+1,
                    (condition0.length()+1+ condition1.length()+1)+ condition2.length()+1 + condition3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(clickableSpanTerms,condition0.length()+1,condition0.length() + 1 + condition1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(clickableSpanPrivacy,(condition0.length()+1+ condition1.length()+1)  + condition2.length()+1,
                    (condition0.length()+1+ condition1.length()+1)  + condition2.length()+1 + condition3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)),condition0.length()+1,condition0.length() + 1 + condition1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.web_color_link)),(condition0.length()+1+ condition1.length()+1)  + condition2.length()+1,
                    (condition0.length()+1+ condition1.length()+1)  + condition2.length()+1 + condition3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            condition.setText(ss);
            condition.setMovementMethod(LinkMovementMethod.getInstance()); // without LinkMovementMethod, link can not click

        }
    }

    /**
     * True when the application instance, its item map or any of the listed cached entries is
     * absent; one missing key is enough to make the whole result true.
     */
    public static boolean checkingData() {
        MyApplication app = MyApplication.getInstance();
        boolean isEmptyData = app == null ||MyApplication.items == null || MyApplication.items.size() == 0 || app.get("mainHeader") == null ||
                app.get("quiz") == null || app.get("appMenus") == null  ||
                app.get("appTerms") == null || app.get("clubTeams") == null||
                app.get("homePage") == null || app.get("aggregatedNews") == null||
                app.get("partners") == null ||app.get(AppConstants.highLightedNews)==null ||
                app.get(AppConstants.lastPushes) ==null || app.get("sponsors") == null ||
                app.get("wallpaper") == null || app.get("polls") == null ||
                app.get("gameDirection")== null || app.get("lineUp") == null||
                app.get("userRanking") == null;
        return isEmptyData;
    }

    private void setTerms() {
        tvClubName.setText(AppUtil.getTerm("reg_club_name"));
        tvRegTitle.setText(AppUtil.getTerm("reg_email_title"));
        tvRequiredFields.setText(AppUtil.getTerm(Constants.reg_email_mandatory));
        btDone.setText(AppUtil.getTerm("reg_email_title"));
    }

    /**
     * Each registration field becomes either a gender view (keyboard type "4") or an EditText. The
     * EditText gets the loop index as its view id and the term id as its tag, and submit keys the
     * values by that tag. With no cached field list, no inputs are added.
     */
    private void prepareViews() {
        RegFields regFields = (RegFields) MyApplication.getInstance().get("regFields");
        if (regFields != null) {
            for (int i = 0; i < regFields.getField().size(); i++) {
                if (regFields.getField().get(i).getKeyboardType().equals("4")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.male_female_layout, null);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 20, 0);
                    view.setLayoutParams(params);
                    TextView headerTxt = view.findViewById(R.id.headerTxt);
                    if (regFields.getField().get(i).getMandatory().equals("1")) {
                        headerTxt.setText(AppUtil.getTerm(Constants.reg_sex) + "*");
                    } else {
                        headerTxt.setText(AppUtil.getTerm(Constants.reg_sex));
                    }
                    TextView maleTxt = view.findViewById(R.id.male_txt);
                    TextView femaleTxt = view.findViewById(R.id.female_txt);
                    maleTxt.setText(AppUtil.getTerm(Constants.maleTxt));
                    femaleTxt.setText(AppUtil.getTerm(Constants.femaleTxt));
                    RadioButton maleBtn = view.findViewById(R.id.male_btn);
                    RadioButton femaleBtn = view.findViewById(R.id.female_btn);
                    // The two radio buttons are not grouped, so these listeners keep them
                    // exclusive. Tapping female while male is checked sets femaleCheked, then
                    // unchecks male. Male's listener then clears maleCheked and calls
                    // setChecked(true) on female, which is already checked, so the chain stops
                    // with only female selected.
                    maleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                maleCheked = true;
                            } else {
                                maleCheked = false;
                            }
                            if (femaleCheked) {
                                if (b) {
                                    femaleBtn.setChecked(false);
                                } else {
                                    femaleBtn.setChecked(true);
                                }
                            }
                        }
                    });
                    femaleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                femaleCheked = true;
                            } else {
                                femaleCheked = false;
                            }
                            if (maleCheked) {
                                if (b) {
                                    maleBtn.setChecked(false);
                                } else {
                                    maleBtn.setChecked(true);
                                }
                            }
                        }
                    });
                    ediTextHolder.addView(view);

                } else {
                    // The hint gets a trailing "*" for mandatory fields, matching the marker on
                    // the gender header.
                    final EditText editText = new EditText(getApplicationContext());
                    editText.setId(i);
                    editText.setTag(regFields.getField().get(i).getTermId());
                    if (regFields.getField().get(i).getMandatory().equals("1")) {
                        editText.setHint(regFields.getField().get(i).getTerm() + "*");
                    } else {
                        editText.setHint(regFields.getField().get(i).getTerm());
                    }
                    editText.setBackgroundResource(R.drawable.pass_email_bg);
                    editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_black_color));
                    editText.setPadding(50, 20, 20, 20);
                    editText.setGravity(Gravity.CENTER_VERTICAL);
                    // Keyboard types map to input types: "1" email, "2" hidden password, "3" and
                    // "7" capitalised sentences, and "5" phone. Type "4" never reaches this
                    // branch, because those fields take the gender path above.
                    if (regFields.getField().get(i).getKeyboardType().equals("1")) {
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if (regFields.getField().get(i).getKeyboardType().equals("2")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else if (regFields.getField().get(i).getKeyboardType().equals("3")) {
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    } else if (regFields.getField().get(i).getKeyboardType().equals("4")) {
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    } else if (regFields.getField().get(i).getKeyboardType().equals("5")) {
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (regFields.getField().get(i).getKeyboardType().equals("6")) {
                        // keyboard type 6 keeps the default input type
                    } else if (regFields.getField().get(i).getKeyboardType().equals("7")) {
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    }
                    // Sets the cursor drawable through a private TextView field by reflection; any
                    // failure is caught and only printed, so the field keeps its default cursor.
                    try {
                        java.lang.reflect.Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(editText, R.drawable.edit_text_cursor);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    editText.setHintTextColor(getResources().getColor(R.color.hint_gray_color));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.setMargins(20, 20, 20, 0);
                    // The field with id "7" cannot take focus or show the keyboard, so a tap opens
                    // a date picker and its text is set only from the chosen date.
                    if ((regFields.getField().get(i).getId()).equals("7")) {
                        editText.setFocusable(false);
                        editText.setShowSoftInputOnFocus(false);
                        editText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // monthOfYear counts from zero, so +1 gives the calendar
                                        // month, and parts are not zero-padded: picking 5 March
                                        // 2001 writes "2001-3-5".
                                        editText.setText(String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth));
                                    }
                                };
                                int year;
                                int month;
                                int day;
                                year = 2000;
                                month = 1;
                                day = 1;
                                // The dialog opens on the year, month and day given above, uses
                                // the Holo spinner theme with the calendar hidden, and has a
                                // transparent window background.
                                DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth, pDateSetListener, year, month, day);
                                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                datePickerDialog.show();
                            }
                        });
                    }
                    ediTextHolder.addView(editText, params);
                    // The list chosen here decides whether an empty value blocks submit and
                    // whether the field is searched for the email and password tags.
                    if (regFields.getField().get(i).getMandatory().equals("1")) {
                        listOfRequiredEditText.add(editText);
                    } else {
                        listOfNonRequiredEditText.add(editText);
                    }
                }
            }
        }
    }

    private void initViews() {
        ediTextHolder = findViewById(R.id.linear_edit_text);
        btDone = findViewById(R.id.btDone);
        rlNotification = findViewById(R.id.rlNotification);
        tvClubName = findViewById(R.id.tvClubName);
        tvRegTitle = findViewById(R.id.tvHeader);
        tvRequiredFields = findViewById(R.id.tvRequiredFields);
        condition = findViewById(R.id.condition);
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Integer division drops the partial second: 90,500 ms between onStart and onStop counts
        // as 90 seconds.
        long secondsSpent = (System.currentTimeMillis() - currentTime)/1000;
        LoginUtil.measureTime(getApplicationContext(), secondsSpent);
        // Dismissed here so the progress dialog does not stay attached once the activity is no
        // longer visible.
        if(progressBarDialog != null){
            progressBarDialog.dismiss();
        }
    }

    private void clickListeners() {
        btDone.setOnClickListener(v -> {
            // The keyboard is hidden before validation so that the error notification drawn in
            // rlNotification is not covered.
            Util.handleMultipleClicks(v);

            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(btDone.getWindowToken(), 0);
            checkUserAndRegister();
        });
    }


    /**
     * Checks run in order: any empty mandatory field shows errMandatory; otherwise the email must
     * pass Util.checkRegex and the password must be at least 6 characters. Only then are values
     * sent. When the email or password tag is not among the mandatory fields, a new empty EditText
     * stands in for it.
     */
    private void checkUserAndRegister() {
        boolean isReadyToRegister = true;
        for (int i = 0; i < listOfRequiredEditText.size(); i++) {
            if (listOfRequiredEditText.get(i).getText().toString().equals("")) {
                isReadyToRegister = false;
            }
        }
        if (isReadyToRegister) {
            // check mail or password
            email = new EditText(context);
            password = new EditText(context);
            // Matching is by the tag set in prepareViews, so only fields whose term id is exactly
            // "reg_email" or "reg_password" are checked here.
            for (EditText editText:listOfRequiredEditText) {
                if (editText.getTag().equals("reg_email")) {
                    email = editText;
                }
                if (editText.getTag().equals("reg_password")) {
                    password = editText;
                }
            }
            EditText  emailLayout = new EditText(context);
            if (Util.checkRegex(email != null?email.getText().toString():emailLayout.getText().toString()) &&
                    (password != null?password.length():emailLayout.length()) > 5) {
                // send values to server
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                for (int i = 0; i < listOfRequiredEditText.size(); i++) {
                    values.put(String.valueOf(listOfRequiredEditText.get(i).getTag()), listOfRequiredEditText.get(i).getText().toString());
                }
                for (int i = 0; i < listOfNonRequiredEditText.size(); i++) {
                    values.put(String.valueOf(listOfNonRequiredEditText.get(i).getTag()), listOfNonRequiredEditText.get(i).getText().toString());
                }
                if (maleCheked) {
                    values.put(Constants.reg_sex, "1");
                } else if (femaleCheked) {
                    values.put(Constants.reg_sex, "2");
                } else {
                    values.put(Constants.reg_sex, "0");
                }

                // The progress dialog stays up until registerDelegate or onStop dismisses it. The
                // submit listener is removed so repeated taps cannot start a second request while
                // this one runs.
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.show();
                new UserRegister(context, values, mainDelegate);
                btDone.setOnClickListener(null);
            } else {
                // Only one error is shown: a bad email takes priority over a short password.
                if (!Util.checkRegex(email != null?email.getText().toString():emailLayout.getText().toString())) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(Constants.err_wrong_email), rlNotification, 2000, 500);
                } else if ((password != null?password.length():emailLayout.length()) < 6) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(Constants.errPassLenght), rlNotification, 2000, 500);
                }
            }
        } else {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(Constants.errMandatory), rlNotification, 2000, 500);
        }
    }

    @Override
    public void userLoginDelegate(String result, String message, LoginUserXml loginUserXml, DailyOpenApp openApp) {

    }

    /**
     * Called by UserRegister with its outcome. "OK" fills the welcome term's "##email##"
     * placeholder and opens MainActivity. finishAffinity then closes this activity and the others
     * below it in the task, so back does not return to registration.
     */
    @Override
    public void registerDelegate(String result, String message) {
        if (progressBarDialog != null){
            progressBarDialog.dismiss();
        }
        if (result.equals("OK")) {
            String welcomeMessage = AppUtil.getTerm(message).replace("##email##", email.getText().toString() != null?email.getText().toString():"");
            if (context != null) {
                Intent registerIntent = new Intent(this, MainActivity.class);
                registerIntent.putExtra("register_message", welcomeMessage);
                startActivity(registerIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                finishAffinity();
            }
        } else {
            // Re-attaches the same handler that clickListeners set, which checkUserAndRegister
            // removed before sending, so the user can correct the input and submit again.
            btDone.setOnClickListener(v -> {
                Util.handleMultipleClicks(v);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btDone.getWindowToken(), 0);
                checkUserAndRegister();
            });
            // The server message is treated as a term key and shown through AppUtil.getTerm, just
            // as the success path uses it to find the welcome text.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, getApplicationContext(), AppUtil.getTerm(message), rlNotification, 2000, 500);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity starts finishing, replacing the default exit with a left-enter,
        // right-exit slide.
        overridePendingTransition(R.anim.enter_from_left,R.anim.exit_from_right_animation);
    }
}
