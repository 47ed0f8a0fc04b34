/*
 * Shows a non-cancelable e-mail entry dialog built from texts, drawables, a counter pair and a
 * callback that the constructor only stores. createConfirmDialog must run first, since it creates
 * the dialog and the input, error and button fields that sendEmail and showError use. A button tap
 * checks the trimmed input with Util.checkRegex and either shows an error or posts it in
 * sendEmail, which disables the button until the Retrofit callback returns. An OK status updates
 * local settings, closes the dialog and calls onEmailValidated; any other outcome puts a term into
 * the error text.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a user the server marked with need_enter_email for an e-mail address and saves it through
 * user_settings. On "OK" the e-mail still has to be confirmed, so the host is told to open
 * EmailValidationDialog. The button is disabled once regConfirm reaches the header's
 * reg_confirm_max.
 */
public class ConfirmEmailDialog {
    /**
     * Null until createConfirmDialog runs, which is why dismissDialog checks it.
     */
    private Dialog dialog;
    private Activity activity;
    private Context context;
    private String title, info, buttonText, note, regConfirmMax;
    private int buttonDrawable, logoDrawable, regConfirm;
    private EmailValidationInterface emailValidationInterface;
    /**
     * When true, the close text also logs the host out, and the same flag is passed to
     * onEmailValidated after a successful save.
     */
    private boolean logoutOnClose;
    /**
     * Assigned in createConfirmDialog; sendEmail and showError rely on them being set.
     */
    private EditText etConfirmEmail;
    private TextView tvConfirmEmailError;
    private Button btnConfirmEmail;

    public ConfirmEmailDialog(Activity mActivity, String title, String info, String buttonText, String note,
                              int buttonDrawable, int logoDrawable, int regConfirm, String regConfirmMax,
                              Context context, EmailValidationInterface emailValidationInterface,
                              boolean logoutOnClose) {
        this.activity = mActivity;
        this.title = title;
        this.info = info;
        this.buttonText = buttonText;
        this.note = note;
        this.buttonDrawable = buttonDrawable;
        this.logoDrawable = logoDrawable;
        this.regConfirm = regConfirm;
        this.regConfirmMax = regConfirmMax;
        this.context = context;
        this.emailValidationInterface = emailValidationInterface;
        this.logoutOnClose = logoutOnClose;
    }

    public void createConfirmDialog() {
        // Creates a new Dialog on each call and replaces the field, so dismissDialog only closes
        // the latest one.
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: the only ways out are the close text and a saved e-mail.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_email);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivConfirmEmailLogo = dialog.findViewById(R.id.ivConfirmEmailLogo);
        TextView tvConfirmEmailTitle = dialog.findViewById(R.id.tvConfirmEmailTitle);
        TextView tvConfirmEmailInfo = dialog.findViewById(R.id.tvConfirmEmailInfo);
        TextView tvConfirmEmailNote = dialog.findViewById(R.id.tvConfirmEmailNote);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        etConfirmEmail = dialog.findViewById(R.id.etConfirmEmail);
        tvConfirmEmailError = dialog.findViewById(R.id.tvConfirmEmailError);
        btnConfirmEmail = dialog.findViewById(R.id.btnConfirmEmail);

        ivConfirmEmailLogo.setImageResource(logoDrawable);
        tvConfirmEmailTitle.setText(title);
        tvConfirmEmailInfo.setText(info);
        tvConfirmEmailNote.setText(note);
        etConfirmEmail.setHint(AppUtil.getTerm("reg_email"));
        btnConfirmEmail.setText(buttonText);
        btnConfirmEmail.setBackground(ContextCompat.getDrawable(activity, buttonDrawable));

        // regConfirmMax is "" when no header was cached; "" or "0" means no limit.
        int max = regConfirmMax.equals("") ? 0 : Integer.parseInt(regConfirmMax);
        // Example: regConfirmMax "3" with regConfirm 3 disables the button, since 3 >= 3; with
        // regConfirm 2 it stays enabled.
        if (max > 0 && regConfirm >= max) {
            btnConfirmEmail.setEnabled(false);
        }

        btnConfirmEmail.setOnClickListener(v -> {
            // Trimmed so leading or trailing spaces neither fail the regex check nor get sent to
            // the server.
            String email = etConfirmEmail.getText().toString().trim();
            if (Util.checkRegex(email)) {
                sendEmail(email);
            } else {
                showError(AppUtil.getTerm(Constants.err_wrong_email));
            }
        });

        tvClose.setOnClickListener(v -> {
            // Dismissed before logging out, so the dialog is closed before the host resets its
            // screens.
            dismissDialog();
            if (logoutOnClose) {
                logoutHost();
            }
        });

        dialog.show();
    }

    private void sendEmail(String email) {
        // LinkedHashMap keeps the fields in insertion order when the map is handed to sendData.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("action", "1");
        data.put("token", Settings.getToken(context));
        data.put("reg_email", email);

        // Blocks a second submit while the call is in flight; both callbacks turn it back on.
        btnConfirmEmail.setEnabled(false);
        RetrofitUtil.getUserInfoService().sendData(data).enqueue(new Callback<AvatarMeritum>() {
            @Override
            public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                // Re-enabled first on every response path, so the user can retry after any error
                // shown below.
                btnConfirmEmail.setEnabled(true);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus().equals("OK")) {
                        // The address is stored on the server; it now waits for confirmation.
                        Settings.setNeedEmail(context, "0");
                        Settings.setNeedConfirm(context, "1");
                        // One more confirmation e-mail sent, counted against reg_confirm_max.
                        Settings.setRegConfirmMax(context, String.valueOf(Integer.parseInt(Settings.getRegConfirmMax(context)) + 1));
                        dismissDialog();
                        emailValidationInterface.onEmailValidated(logoutOnClose);
                    } else {
                        // The server's term id is turned into display text through
                        // AppUtil.getTerm.
                        showError(AppUtil.getTerm(response.body().getTermId()));
                    }
                } else {
                    showError(AppUtil.getTerm(Constants.basicErrorTxt));
                }
            }

            @Override
            public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                // Reached on network errors or when the response cannot be processed; the user
                // sees the generic error term.
                t.printStackTrace();
                btnConfirmEmail.setEnabled(true);
                showError(AppUtil.getTerm(Constants.basicErrorTxt));
            }
        });
    }

    /**
     * Leaves the error visible until overwritten by a later error; no path here hides it again.
     */
    private void showError(String text) {
        tvConfirmEmailError.setText(text);
        tvConfirmEmailError.setVisibility(View.VISIBLE);
    }

    /**
     * Both hosts log out the same way (settings cleared, main data reloaded, first screen).
     */
    private void logoutHost() {
        // Any other host activity is left as it is, and only the dialog closes.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).logout();
        } else if (activity instanceof StickerPackListActivity) {
            ((StickerPackListActivity) activity).logout();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
