/*
 * Shows custom-layout toasts for a daily reward, an error or a success message, and keeps each one
 * on screen for a chosen number of milliseconds by calling show() again from a CountDownTimer. The
 * three public methods share the toast and countDownTimer fields. Each call cancels the toast and
 * timer left by the previous call on the same instance before building its own. Only the reward
 * toast vibrates, through shakeItBaby, before its timer starts.
 */
package com.teldanix.settings;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldanix.R;
import com.qualania.network.onrequest.UserInfo;
import com.mivivan.network.userAdd.DailyOpenApp;

public class Toaster {

    private CountDownTimer countDownTimer;
    private Toast toast;

    /**
     * Reads userInfo when it is non-null and otherwise the user info from dailyOpenApp, so one of
     * the two must be supplied. The first wraps each reward in an object read through getReward(),
     * while the second returns the amount directly; either way an amount of 50 is shown as "+50 ".
     */
    public void makeLongToast(UserInfo userInfo, DailyOpenApp dailyOpenApp, int duration, Context context, ViewGroup container) {
        View layout = LayoutInflater.from(context).inflate(R.layout.daily_relative, container, false);

        TextView dailyWinTerm = (TextView) layout.findViewById(R.id.daily_win);
        TextView txtCoins = (TextView) layout.findViewById(R.id.coins);
        TextView txtPoints = (TextView) layout.findViewById(R.id.points);
        if (userInfo != null) {
            dailyWinTerm.setText(AppUtil.getTerm(userInfo.getRewardTermId()));
            txtPoints.setText("+" + userInfo.getRewardPoints().getReward() + " ");
            txtCoins.setText("+" + userInfo.getRewardCoins().getReward() + " ");
        } else {
            dailyWinTerm.setText(AppUtil.getTerm(dailyOpenApp.getUserInfoAddUser().getRewardTermId()));
            txtPoints.setText("+" + dailyOpenApp.getUserInfoAddUser().getRewardPoints() + " ");
            txtCoins.setText("+" + dailyOpenApp.getUserInfoAddUser().getRewardCoins() + " ");
        }

        try {
            // The timers read the toast field rather than a captured copy. An old timer left
            // running would keep re-showing the new toast, and its onFinish would cancel the new
            // toast early, so both are cancelled before the fields change.
            if (toast != null) {
                toast.cancel();
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
            toast = new Toast(context);
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            // Places the toast in the top-right corner, 20 px below the top edge.
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 20);
            toast.setView(layout);
            shakeItBaby(context);
            // Re-show the toast on every tick to keep it visible for the whole duration
            countDownTimer = new CountDownTimer(duration, 2000 /*Tick duration*/) {
                // With a duration of 6000 and this 2000 ms tick, show() is called again about
                // every 2 seconds until onFinish cancels the toast at 6 seconds.
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                public void onFinish() {
                    toast.cancel();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            Log.d("TAG", "makeLongToast: ");
        }

    }


    /**
     * Follows the same flow as makeLongToast but without vibration. The message goes into the
     * daily_win view of the error layout, the toast spans the top edge with no offset, and the
     * timer ticks every 3000 ms.
     */
    public void makeErrorToast(String text, int duration, Context context, ViewGroup container) {
        View layout = LayoutInflater.from(context).inflate(R.layout.error_relative, container, false);

        TextView dailyWinTerm = (TextView) layout.findViewById(R.id.daily_win);
        dailyWinTerm.setText(text);

        try {
            if (toast != null) {
                toast.cancel();
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }

            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setView(layout);
            countDownTimer = new CountDownTimer(duration, 3000 /*Tick duration*/) {
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                public void onFinish() {
                    toast.cancel();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {

        }

    }

    /**
     * Differs from makeErrorToast only in the layout it inflates, success_relative.
     */
    public void makeSuccessToast(String text, int duration, Context context, ViewGroup container) {
        View layout = LayoutInflater.from(context).inflate(R.layout.success_relative, container, false);

        TextView dailyWinTerm = (TextView) layout.findViewById(R.id.daily_win);
        dailyWinTerm.setText(text);

        try {
            if (toast != null) {
                toast.cancel();
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setView(layout);
            countDownTimer = new CountDownTimer(duration, 3000 /*Tick duration*/) {
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                public void onFinish() {
                    toast.cancel();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {

        }
    }

    /**
     * Vibrates for 300 ms only when the ringer mode is not silent and the global zen_mode setting
     * reads 0. A missing setting leaves the value at -1, so there is no vibration. Vibrate ringer
     * mode still passes the first check.
     */
    private static void shakeItBaby(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int setting = -1;
        try {
            setting = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            if (setting == 0) {
                // API 26 and later take a VibrationEffect at default amplitude; older releases use
                // the plain millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
                }
            }
        }
    }
}
