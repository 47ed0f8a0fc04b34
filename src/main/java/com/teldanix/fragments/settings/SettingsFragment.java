/*
 * Builds the profile settings screen: two rows that lead elsewhere and a push switch, all labelled
 * with terms looked up through AppUtil. On creation the view is inflated, the listeners are set
 * and the user's settings are fetched. The fetch reply fills userSettings and sets the switch, and
 * may open the user info form if it was asked for while loading. Toggling the switch posts the new
 * value, keeps the switch disabled until the reply, and puts it back if the post fails.
 * userSettings and openUserInfoWhenLoaded are the state shared between the row's click handler and
 * the fetch callbacks.
 */
package com.teldanix.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.fragments.profile.UserInfoFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.profile.UserSettings;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile settings: the entry to the personal data form and the notification settings. The
 * user's settings are read once with getData; they give the state of the fantasy-game push
 * switch and are handed to UserInfoFragment as JSON under "object". Changing the switch is sent
 * with updateData right away.
 */
public class SettingsFragment extends Fragment {

    private Context context;
    private TextView headerTxt;
    private TextView tvInfoTitle;
    private LinearLayout llUserInfo;
    private TextView tvUserInfo;
    private TextView tvNotifTitle;
    private LinearLayout llNotifLink;
    private TextView tvNotifLink;
    private TextView tvNotifLinkSub;
    private TextView tvFantasyPush;
    private SwitchCompat switchFantasyPush;
    private ProgressBar progressBar;
    private RelativeLayout rlNotification;
    /**
     * Null until a successful getData reply, and replaced on each later one; the personal data row
     * checks it to decide between opening the form now and fetching first.
     */
    private UserSettings userSettings;
    /**
     * Set when the personal data row was tapped before the settings arrived, so the form opens
     * once they do.
     */
    private boolean openUserInfoWhenLoaded = false;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. initViews must run before downloadSettings, since the fetch callbacks
        // use progressBar and the switch.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        context = view.getContext();
        initViews(view);
        clickListeners();
        downloadSettings();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // Logged on every resume, not only on creation, so each return to this screen counts
            // again.
            Util.collectUserStats(context, AppConstants.profileSettingsScreen);
        }
    }

    private void initViews(View view) {
        headerTxt = view.findViewById(R.id.header_txt);
        tvInfoTitle = view.findViewById(R.id.tvInfoTitle);
        llUserInfo = view.findViewById(R.id.llUserInfo);
        tvUserInfo = view.findViewById(R.id.tvUserInfo);
        tvNotifTitle = view.findViewById(R.id.tvNotifTitle);
        llNotifLink = view.findViewById(R.id.llNotifLink);
        tvNotifLink = view.findViewById(R.id.tvNotifLink);
        tvNotifLinkSub = view.findViewById(R.id.tvNotifLinkSub);
        tvFantasyPush = view.findViewById(R.id.tvFantasyPush);
        switchFantasyPush = view.findViewById(R.id.switchFantasyPush);
        progressBar = view.findViewById(R.id.progress_bar);
        rlNotification = view.findViewById(R.id.rlNotification);

        headerTxt.setText(AppUtil.getTerm(AppConstants.settings_header));
        tvInfoTitle.setText(AppUtil.getTerm(AppConstants.settings_info));
        tvUserInfo.setText(AppUtil.getTerm(AppConstants.settings_user_info));
        tvNotifTitle.setText(AppUtil.getTerm(AppConstants.settings_notif));
        tvNotifLink.setText(AppUtil.getTerm(AppConstants.settings_link_notif));
        tvNotifLinkSub.setText(AppUtil.getTerm(AppConstants.settings_link_notif_sub_txt));
        tvFantasyPush.setText(AppUtil.getTerm(AppConstants.push_fantasy_game));
        // The switch is usable only once the current value is known.
        switchFantasyPush.setEnabled(false);
    }

    private void clickListeners() {
        llUserInfo.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (userSettings != null) {
                openUserInfo();
            } else {
                // No settings yet, because the first fetch is still running or has failed. The tap
                // is remembered and another fetch is started, and that fetch's callback opens the
                // form; each further tap before a reply starts one more fetch.
                openUserInfoWhenLoaded = true;
                downloadSettings();
            }
        });

        // The app's system settings page is where the OS-level notifications are switched.
        llNotifLink.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            Util.openPermissionSettings(context);
        });
    }

    private void downloadSettings() {
        // The bar stays visible until the success, error or failure branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("app_id", "YOUR_APP_ID");
        params.put("action", "0");
        // The request is made for the user id that Settings has stored for this device.
        params.put("user_id", Settings.getUserR(context));
        RetrofitUtil.getUserInfoService().getData(params).enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                progressBar.setVisibility(View.GONE);
                // A reply counts only with an HTTP success, a body and the status "OK"; anything
                // else takes the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("OK")) {
                    userSettings = response.body();
                    // The flag arrives as a string: only "1" turns the switch on, and any other
                    // value leaves it off.
                    setFantasySwitch(userSettings.getPushSettings().getPush_fantasy_game().equals("1"));
                    // The form opens only while this screen is still shown.
                    if (openUserInfoWhenLoaded && isAdded()) {
                        openUserInfoWhenLoaded = false;
                        openUserInfo();
                    }
                } else {
                    // A failed load drops a pending open, so no later fetch opens the form without
                    // a new tap.
                    openUserInfoWhenLoaded = false;
                    // The message key is the body's term when there is a body, else the generic
                    // error key; either is turned into text by AppUtil.getTerm.
                    String term = response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt;
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term),
                            rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // A network or parse failure gets the same clean-up as an error reply, but always
                // with the generic message.
                openUserInfoWhenLoaded = false;
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt),
                        rlNotification, 2000, 500);
            }
        });
    }

    /**
     * Sets the switch without sending anything, then listens for the user's own changes.
     */
    private void setFantasySwitch(boolean checked) {
        // The listener is removed first so that setChecked does not fire onCheckedChanged and post
        // a value that came from the server. The rollbacks in updatePushSettings rely on this too,
        // or each rollback would post again.
        switchFantasyPush.setOnCheckedChangeListener(null);
        switchFantasyPush.setChecked(checked);
        switchFantasyPush.setEnabled(true);
        // A new listener replaces the old one on each call, and it posts only changes the user
        // makes.
        switchFantasyPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updatePushSettings(isChecked ? "1" : "0");
            }
        });
    }

    private void updatePushSettings(final String value) {
        progressBar.setVisibility(View.VISIBLE);
        // Disabled until the reply, so a second update can't start while one is in flight.
        switchFantasyPush.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", Constants.actionUpdatePushNotification);
        params.put("key", "YOUR_API_KEY");
        params.put("app_id", "YOUR_APP_ID");
        params.put("user_id", Settings.getUserR(context));
        params.put("token", Settings.getToken(context));
        // value is "1" or "0", matching the switch's new state.
        params.put("push_fantasy_game", value);
        RetrofitUtil.getUserInfoService().updateData(params).enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("OK")) {
                    switchFantasyPush.setEnabled(true);
                    // The fantasy push dialog has nothing left to ask once the user chose here.
                    Settings.setFantasyDialogShowed(context, true);
                } else {
                    // The switch goes back to the value the server still holds.
                    setFantasySwitch(!value.equals("1"));
                    String term = response.body() != null ? response.body().getTerm() : Constants.basicErrorTxt;
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(term),
                            rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // value is the state the user asked for, so its opposite is the state before the
                // tap. For example, value "1" puts the switch back to unchecked, and
                // setFantasySwitch enables it again.
                setFantasySwitch(!value.equals("1"));
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt),
                        rlNotification, 2000, 500);
            }
        });
    }

    private void openUserInfo() {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        // Both callers check or set userSettings first, so it is not null here; the form gets it
        // as JSON under "object".
        bundle.putString("object", new Gson().toJson(userSettings));
        userInfoFragment.setArguments(bundle);
        // Replaces the content of fragment_profile in the parent manager and goes on the back
        // stack, so Back returns here. commitAllowingStateLoss lets the commit run even after the
        // state was saved, and the transaction may be lost if that state is restored.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                        R.anim.enter_from_left, R.anim.exit_from_right_animation)
                .replace(R.id.fragment_profile, userInfoFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
