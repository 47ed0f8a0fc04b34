/*
 * Builds an editable profile form from a JSON settings object passed in the fragment arguments,
 * then posts the edited values back to the server. onCreateView parses the settings and renders
 * each active registration field. Keyboard type "4" becomes a male/female radio pair; every other
 * type becomes an EditText tagged with its term id and collected in listForServer. The save button
 * calls sendChangedData, which checks the email and nickname, turns the non-empty fields plus the
 * sex choice into a request map and enqueues it with Retrofit. The gender flags and the raw birth
 * date are shared between the form's listeners and the send step.
 */
package com.teldanix.fragments.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.network.profile.UserInfoField;
import com.qualania.network.profile.UserSettings;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoFragment extends Fragment {
    private View view;
    private LinearLayout linearHolder;
    private TextView headerTxt;
    private ProgressBar progressBar;
    private Context context;
    private Button saveBtn;
    private EditText nickName, email;
    /**
     * Every generated EditText in creation order; only these are read when saving, each under its
     * tag, so the gender pair never appears here.
     */
    private ArrayList<EditText> listForServer = new ArrayList<>();
    /**
     * Mirror the two radio buttons; sendChangedData maps male to "1", female to "2" and neither to
     * "0", and male wins if both flags are set.
     */
    private boolean maleCheked;
    private boolean femaleCheked = false;
    private RelativeLayout rlNotification;
    /**
     * Birth date in year-month-day order as sent to the server; it is filled from the stored value
     * or from the picker, never read back from the displayed text.
     */
    private String date = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_info, container, false);
        context = view.getContext();
        rlNotification = view.findViewById(R.id.rlNotification);
        headerTxt = view.findViewById(R.id.header_txt);
        headerTxt.setText(AppUtil.getTerm("settings_user_info"));
        linearHolder = view.findViewById(R.id.linear_holder);
        saveBtn = view.findViewById(R.id.save);
        progressBar = view.findViewById(R.id.progress_bar);
        saveBtn.setText(AppUtil.getTerm("profile_save_changes"));

        // The fragment must be created with an "object" string argument; without arguments
        // getArguments() returns null and the next line throws.
        Bundle bundle = getArguments();
        String info = bundle.getString("object");

        // Gson returns null for null or empty JSON, which the guard below treats as having no
        // fields, leaving only the header and the save button.
        UserSettings userSettings = new Gson().fromJson(info, UserSettings.class);

        if (userSettings != null && userSettings.getRegFields().size() > 0) {

            for (int i = 0; i < userSettings.getRegFields().size(); i++) {

                // Only fields whose active flag is "1" are shown; keyboard type "4" gets the radio
                // pair and every other type an EditText.
                if (userSettings.getRegFields().get(i).getActive().equals("1")) {
                    if (userSettings.getRegFields().get(i).getKeyboardType().equals("4")) {
                        View genderLayout = getLayoutInflater().inflate(R.layout.male_female_layout, null);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(20, 20, 20, 0);
                        genderLayout.setLayoutParams(layoutParams);
                        TextView header = genderLayout.findViewById(R.id.headerTxt);
                        header.setText(AppUtil.getTerm(Constants.reg_sex));

                        TextView maleTxt = genderLayout.findViewById(R.id.male_txt);
                        TextView femaleTxt = genderLayout.findViewById(R.id.female_txt);

                        maleTxt.setText(AppUtil.getTerm(Constants.maleTxt));
                        femaleTxt.setText(AppUtil.getTerm(Constants.femaleTxt));

                        RadioButton male = genderLayout.findViewById(R.id.male_btn);
                        RadioButton female = genderLayout.findViewById(R.id.female_btn);

                        // Value "1" preselects male and "2" female; any other value leaves both
                        // buttons unchecked and both flags false.
                        if (userSettings.getRegFields().get(i).getValue().equals("1")) {
                            male.setChecked(true);
                            maleCheked = true;
                        } else if (userSettings.getRegFields().get(i).getValue().equals("2")) {
                            female.setChecked(true);
                            femaleCheked = true;
                        }

                        // The two listeners keep the pair exclusive by unchecking the other
                        // button. Example: with female preselected, tapping male sets maleCheked
                        // and then unchecks female. Female's listener clears femaleCheked and
                        // calls male.setChecked(true), which changes nothing because male is
                        // already checked, so the cascade stops.
                        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    maleCheked = true;
                                } else {
                                    maleCheked = false;
                                }
                                if (femaleCheked) {
                                    if (isChecked) {
                                        female.setChecked(false);
                                    } else {
                                        female.setChecked(true);
                                    }
                                }
                            }
                        });

                        // Mirror of the male listener; if male is not checked, checking female
                        // touches nothing else.
                        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    femaleCheked = true;
                                } else {
                                    femaleCheked = false;
                                }
                                if (maleCheked) {
                                    if (isChecked) {
                                        male.setChecked(false);
                                    } else {
                                        male.setChecked(true);
                                    }
                                }
                            }
                        });

                        linearHolder.addView(genderLayout);

                    } else {
                        EditText userField = new EditText(context);
                        // The view id is the field's index in the reg field list, and the tag is
                        // its term id, which later becomes the request key.
                        userField.setId(i);
                        userField.setTag(userSettings.getRegFields().get(i).getTermId());
                        userField.setHint(AppUtil.getTerm(userSettings.getRegFields().get(i).getTerm()));
                        // The stored birth date is kept raw in date and only displayed after
                        // conversion from the yyyy-MM-dd pattern to dd.MM.yyyy.
                        if (userSettings.getRegFields().get(i).getTermId().equals("reg_birth_date")) {
                            String inputPattern = "yyyy-MM-dd";
                            String outputPattern = "dd.MM.yyyy.";
                            date = userSettings.getRegFields().get(i).getValue();
                            userField.setText(DateConvertUtil.uTCToLocal(inputPattern, outputPattern, date));
                        } else {
                            userField.setText(userSettings.getRegFields().get(i).getValue());
                        }

                        userField.setBackgroundResource(R.drawable.pass_email_bg);
                        userField.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                        userField.setPadding(20, 25, 25, 25);
                        userField.setGravity(Gravity.CENTER_VERTICAL);
                        if (userSettings.getRegFields().get(i).getKeyboardType().equals("1")) {
                            // Type "1" fields become read-only and dimmed when the need-confirm
                            // setting is "0"; under the same setting sendChangedData leaves the
                            // reg_email value out of the request.
                            if (Settings.getNeedConfirm(context).equals("0")) {
                                userField.setInputType(InputType.TYPE_NULL);
                                userField.setAlpha(0.3f);
                            } else {
                                userField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            }
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("2")) {
                            userField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("3")) {
                            userField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("4")) {
                            userField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("5")) {
                            userField.setInputType(InputType.TYPE_CLASS_PHONE);
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("6")) {
                            // type 6 keeps the default input type
                        } else if (userSettings.getRegFields().get(i).getKeyboardType().equals("7")) {
                            userField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        }
                        // Sets the cursor drawable through TextView's private mCursorDrawableRes
                        // field by reflection; if the field cannot be found or set, the exception
                        // is printed and the default cursor stays.
                        try {
                            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                            f.setAccessible(true);
                            f.set(userField, R.drawable.edit_text_cursor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        userField.setHintTextColor(getResources().getColor(R.color.hint_gray_color));
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(30, 30, 30, 0);

                        // Only the field whose id is "7" opens a date picker instead of the
                        // keyboard; because it is not focusable, a tap reaches the click listener.
                        if (userSettings.getRegFields().get(i).getId().equals("7")) {
                            userField.setFocusable(false);
                            userField.setShowSoftInputOnFocus(false);
                            userField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {
                                            // The picker's month is zero-based, hence the +1, and
                                            // the parts are not zero-padded, so 5 March 1990 gives
                                            // "1990-3-5". This string, not the displayed text, is
                                            // what gets sent.
                                            date = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                                            String inputPattern = "yyyy-MM-dd";
                                            String outputPattern = "dd.MM.yyyy.";
                                            userField.setText(DateConvertUtil.uTCToLocal(inputPattern, outputPattern, date));
                                        }

                                    };

                                    // The picker always opens at 1 January 2000 (month index 0)
                                    // rather than at the current value, in a Holo style with the
                                    // calendar view hidden and a transparent window background.
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener, 2000  , 0, 1);
                                    datePickerDialog.getDatePicker().setCalendarViewShown(false);
                                    datePickerDialog.getWindow().setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));
                                    datePickerDialog.show();

                                }
                            });


                        }

                        linearHolder.addView(userField, layoutParams);
                        listForServer.add(userField);
                    }

                }


            }
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendChangedData();
            }
        });

        return view;
    }

    /**
     * Checks and sends the form. The email check runs first, then the nickname must be non-empty;
     * only after both pass is the progress bar shown and the request built, so a failed check
     * sends nothing. The map keeps insertion order: fixed key and app id, user id, action and
     * token, then each field under its tag, then the sex value.
     */
    private void sendChangedData() {
        final LinkedHashMap<String, String> changedDatas = new LinkedHashMap<>();
        changedDatas.put("key", "YOUR_API_KEY");
        changedDatas.put("app_id", "YOUR_APP_ID");
        changedDatas.put("user_id", Settings.getUserR(context));
        changedDatas.put("action", "1");
        changedDatas.put("token", Settings.getToken(context));
        // Both start as fresh blank fields, so when no field is tagged reg_email or reg_nick the
        // checks below read blank text; otherwise the listed field with the matching tag replaces
        // them.
        EditText temporaryEditText = new EditText(context);
        email = new EditText(context);
        nickName = new EditText(context);
        for (EditText reg : listForServer) {
            if (reg.getTag().equals("reg_email")) {
                email = reg;
            }
            if (reg.getTag().equals("reg_nick")) {
                nickName = reg;
            }
        }
        if (Util.checkRegex((email != null ? email.getText() : temporaryEditText.getText()).toString())) {
            if ((nickName != null ? nickName.length() : temporaryEditText.length()) == 0) {
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.field_empty_nickname), rlNotification, 2000, 500);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                for (int i = 0; i < listForServer.size(); i++) {
                    // Empty fields are left out of the request entirely rather than sent as
                    // blanks.
                    if (listForServer.get(i).getText().toString().length() > 0) {
                        if (listForServer.get(i).getTag().equals("reg_birth_date")) {
                            // The birth date entry sends the raw date string, and only when it is
                            // non-empty.
                            if (date != null && !date.equals("")) {
                                changedDatas.put((String) listForServer.get(i).getTag(), date);
                                Log.d("TAG", "sendChangedData: ");
                            }
                        } else if (listForServer.get(i).getTag().equals("reg_email")) {
                            // The email is left out when either the need-confirm or the need-email
                            // setting is "0".
                            if (Settings.getNeedConfirm(context).equals("0") || Settings.getNeedEmail(context).equals("0")) {
                                continue;
                            } else {
                                changedDatas.put((String) listForServer.get(i).getTag(), listForServer.get(i).getText().toString());
                            }
                        } else {
                            changedDatas.put((String) listForServer.get(i).getTag(), listForServer.get(i).getText().toString());
                        }
                    }
                }
                // Male takes precedence; with neither checked, the sex key is still sent as "0".
                if (maleCheked) {
                    changedDatas.put(Constants.reg_sex, "1");
                } else if (femaleCheked) {
                    changedDatas.put(Constants.reg_sex, "2");
                } else {
                    changedDatas.put(Constants.reg_sex, "0");
                }

                // The request runs asynchronously; every callback path below hides the progress
                // bar before showing its notification.
                Call<AvatarMeritum> successCall = RetrofitUtil.getUserInfoService().sendData(changedDatas);
                successCall.enqueue(new Callback<AvatarMeritum>() {
                    @Override
                    public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // Reaching this branch required a non-empty reg_nick field, which the
                            // loop above put in the map, so the stored nickname is the submitted
                            // value.
                            if (response.body().getStatus().equals("OK")) {
                              // The profile holder's icons are refreshed only when it is
                              // registered in the application's map under profileHolder.
                              if (MyApplication.getInstance().get(AppConstants.profileHolder) != null) {
                                  ((ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder)).refreshIcons("user_info_fragment");
                              }
                                Settings.setUserNick(context, changedDatas.get("reg_nick"));

                                Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, AppUtil.getTerm(Constants.profile_update_user_data), rlNotification, 2000, 500);

                            } else {
                                // A non-OK status shows the term named by the response's term id
                                // as the error text.
                                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(response.body().getTermId()), rlNotification, 2000, 500);
                            }
                        } else {
                            // an unsuccessful response carries no parsed body
                            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                        }
                    }

                    @Override
                    public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                        t.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);

                    }
                });
            }
        } else if (!Util.checkRegex((email != null ? email.getText() : temporaryEditText.getText()).toString())) {
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.err_wrong_email), rlNotification, 2000, 500);
        }


    }
}
