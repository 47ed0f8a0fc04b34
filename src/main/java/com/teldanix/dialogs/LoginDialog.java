package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;

/**
 * Shown to a guest who taps a feature that needs an account; the button leads to the login and
 * register choices of FirstScreenActivity.
 */
public class LoginDialog {
    private Dialog dialog;
    private Activity activity;

    public LoginDialog(Activity mActivity) {
        this.activity = mActivity;
    }

    public void showDialog() {
        // Every call builds a new dialog. The field keeps only the latest, and removeDialog()
        // closes only that one.
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvLoginTitle = dialog.findViewById(R.id.tvLoginTitle);
        TextView tvLoginText = dialog.findViewById(R.id.tvLoginText);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        Button btnLogin = dialog.findViewById(R.id.btnLogin);

        tvLoginTitle.setText(AppUtil.getTerm(AppConstants.loginreg_popup_title));
        tvLoginText.setText(AppUtil.getTerm(AppConstants.loginreg_popup_reg_txt));
        btnLogin.setText(AppUtil.getTerm(AppConstants.loginreg_popup_login_txt));

        tvClose.setOnClickListener(v -> removeDialog());

        btnLogin.setOnClickListener(v -> {
            // Dismissed before the host finishes, so the dialog window does not outlive its
            // activity.
            removeDialog();
            // MainActivity has its own way back to the first screen; any other host (the sticker
            // list) does the same here.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).callLoginActivity();
            } else {
                Intent intent = new Intent(activity, FirstScreenActivity.class);
                // CLEAR_TOP drops the activities above an existing FirstScreenActivity in the
                // task. This host is finished too, so back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.finish();
                activity.startActivity(intent);
            }
        });

        dialog.show();
    }

    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
