/*
 * Builds the nickname dialog and checks the entry on save. An empty or blank entry shows a warning
 * without any request; otherwise sendNickName posts the nickname with the stored user id and
 * token. On status "OK" the nickname is saved locally and the dialog closes. Any other outcome
 * shows a message in the warning view and leaves the dialog open for another try.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.AvatarMeritum;
import com.qualania.util.Constants;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a registered user without a nickname for one and saves it through user_settings (the same
 * update the profile form sends, with only the nick field).
 */
public class NickNameDialog {
    private Dialog dialog;
    private Activity activity;
    private EditText etNickName;
    private TextView tvNickWarning;
    private Button btnSaveNick;

    public NickNameDialog(Activity mActivity) {
        this.activity = mActivity;
    }

    public void showDialog() {
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nick_name);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvNickTitle = dialog.findViewById(R.id.tvNickTitle);
        TextView tvNickMessage = dialog.findViewById(R.id.tvNickMessage);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        etNickName = dialog.findViewById(R.id.etNickName);
        tvNickWarning = dialog.findViewById(R.id.tvNickWarning);
        btnSaveNick = dialog.findViewById(R.id.btnSaveNick);

        tvNickTitle.setText(AppUtil.getTerm(AppConstants.nick_popup_title));
        tvNickMessage.setText(AppUtil.getTerm(AppConstants.nick_popup_msg));
        etNickName.setHint(AppUtil.getTerm(AppConstants.nick_popup_field));
        btnSaveNick.setText(AppUtil.getTerm(AppConstants.save_title));

        tvClose.setOnClickListener(v -> dialog.dismiss());

        btnSaveNick.setOnClickListener(v -> {
            // Trimmed, so an input such as "   " becomes empty and gets the warning instead of
            // being sent.
            String nick = etNickName.getText().toString().trim();
            if (nick.length() == 0) {
                showWarning(AppUtil.getTerm(AppConstants.nick_popup_warning));
            } else {
                sendNickName(nick);
            }
        });

        dialog.show();
    }

    private void sendNickName(final String nick) {
        // LinkedHashMap keeps the request fields in the order they are put.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_id", Settings.getUserR(activity));
        data.put("action", "1");
        data.put("token", Settings.getToken(activity));
        data.put("reg_nick", nick);

        // Disabled while the request runs, so a second tap does not send it again.
        btnSaveNick.setEnabled(false);
        RetrofitUtil.getUserInfoService().sendData(data).enqueue(new Callback<AvatarMeritum>() {
            @Override
            public void onResponse(Call<AvatarMeritum> call, Response<AvatarMeritum> response) {
                btnSaveNick.setEnabled(true);
                if (response.isSuccessful() && response.body() != null) {
                    // The local nickname is changed only after the server accepts it.
                    if (response.body().getStatus().equals("OK")) {
                        Settings.setUserNick(activity, nick);
                        dialog.dismiss();
                    } else {
                        // The server's term id is turned into display text through
                        // AppUtil.getTerm.
                        showWarning(AppUtil.getTerm(response.body().getTermId()));
                    }
                } else {
                    // Covers an HTTP error status or an empty body.
                    showWarning(AppUtil.getTerm(Constants.basicErrorTxt));
                }
            }

            @Override
            public void onFailure(Call<AvatarMeritum> call, Throwable t) {
                t.printStackTrace();
                btnSaveNick.setEnabled(true);
                showWarning(AppUtil.getTerm(Constants.basicErrorTxt));
            }
        });
    }

    /**
     * Once shown, the warning view is never hidden again in this class; a later message just
     * replaces its text.
     */
    private void showWarning(String text) {
        tvNickWarning.setText(text);
        tvNickWarning.setVisibility(View.VISIBLE);
    }
}
