/*
 * Builds a non-cancelable dialog whose texts and button backgrounds all come from the constructor,
 * then wires its buttons. The resend button sends a Retrofit request. When the reply says the
 * address is already confirmed, the dialog stores that and tells the host through
 * EmailValidationInterface; any other reply puts a message in the dialog. The change-address and
 * close actions dismiss first, then call into MainActivity or StickerPackListActivity, the only
 * two hosts handled; any other host just sees the dialog close. createEmailValidationDialog must
 * run before a resend, because it sets the button and message fields the callbacks use.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;
import com.qualania.network.maindata.menu.Header;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.network.email.EmailXml;
import com.mivivan.retrofit.RetrofitUtil;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown while the user's e-mail waits for confirmation (need_to_confirm): resend the confirmation
 * mail, give another address, or write to support.
 */
public class EmailValidationDialog {
    /**
     * Null until createEmailValidationDialog runs; each call replaces it, so dismissDialog reaches
     * only the most recent dialog.
     */
    private Dialog dialog;
    private Activity activity;
    private Context context;
    private String title, info, orText, changeEmailText, supportInfo, supportText, resendText;
    private int resendDrawable, supportDrawable, changeEmailDrawable;
    private EmailValidationInterface emailValidationInterface;
    private boolean logoutOnClose;
    /**
     * Kept as fields rather than locals because the asynchronous resend callback updates them
     * after createEmailValidationDialog has returned.
     */
    private TextView tvValidationMessage;
    private Button btnResendEmail;

    /**
     * fragmentManager is taken for the callers' signature; this dialog shows no fragments.
     */
    public EmailValidationDialog(Activity mActivity, String title, String info, int resendDrawable, String orText,
                                 String changeEmailText, String supportInfo, String supportText, int supportDrawable,
                                 String resendText, int changeEmailDrawable, FragmentManager fragmentManager,
                                 EmailValidationInterface emailValidationInterface, Context context,
                                 boolean logoutOnClose) {
        this.activity = mActivity;
        this.title = title;
        this.info = info;
        this.resendDrawable = resendDrawable;
        this.orText = orText;
        this.changeEmailText = changeEmailText;
        this.supportInfo = supportInfo;
        this.supportText = supportText;
        this.supportDrawable = supportDrawable;
        this.resendText = resendText;
        this.changeEmailDrawable = changeEmailDrawable;
        this.emailValidationInterface = emailValidationInterface;
        this.context = context;
        this.logoutOnClose = logoutOnClose;
    }

    public void createEmailValidationDialog() {
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: the only ways out are the close text and a confirmed e-mail.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_email_validation);
        // Clears the window's default background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvValidationTitle = dialog.findViewById(R.id.tvValidationTitle);
        TextView tvValidationInfo = dialog.findViewById(R.id.tvValidationInfo);
        TextView tvValidationOr = dialog.findViewById(R.id.tvValidationOr);
        TextView tvSupportInfo = dialog.findViewById(R.id.tvSupportInfo);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        tvValidationMessage = dialog.findViewById(R.id.tvValidationMessage);
        btnResendEmail = dialog.findViewById(R.id.btnResendEmail);
        Button btnChangeEmail = dialog.findViewById(R.id.btnChangeEmail);
        Button btnSupport = dialog.findViewById(R.id.btnSupport);

        tvValidationTitle.setText(title);
        tvValidationInfo.setText(info);
        tvValidationOr.setText(orText);
        tvSupportInfo.setText(supportInfo);
        btnResendEmail.setText(resendText);
        // The three backgrounds are resource ids passed to the constructor and resolved against
        // the activity.
        btnResendEmail.setBackground(ContextCompat.getDrawable(activity, resendDrawable));
        btnChangeEmail.setText(changeEmailText);
        btnChangeEmail.setBackground(ContextCompat.getDrawable(activity, changeEmailDrawable));
        btnSupport.setText(supportText);
        btnSupport.setBackground(ContextCompat.getDrawable(activity, supportDrawable));

        btnResendEmail.setOnClickListener(v -> resendEmail());

        // A new address is asked for by the host's e-mail dialog (ConfirmEmailDialog).
        btnChangeEmail.setOnClickListener(v -> {
            // Dismissed before the host is asked to open its own dialog, so the two do not stack.
            dismissDialog();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showEmailValidationDialog(logoutOnClose);
            } else if (activity instanceof StickerPackListActivity) {
                ((StickerPackListActivity) activity).showEmailValidationDialog(logoutOnClose);
            }
        });

        // Same mail as the menu's contact cell, to the header's contact address.
        btnSupport.setOnClickListener(v -> {
            // The header is read from the application store under "mainHeader"; if it is absent,
            // an empty recipient is passed on.
            Header header = (Header) MyApplication.getInstance().get("mainHeader");
            Util.sendEmail(AppUtil.getTerm(AppConstants.contact_email_subject), AppUtil.getTerm(AppConstants.contact_email_body_msg),
                    header != null ? header.getContactEmail() : "", activity);
        });

        tvClose.setOnClickListener(v -> {
            // The dialog always closes; logout follows only when logoutOnClose is set and the host
            // is one of the two known activities.
            dismissDialog();
            if (logoutOnClose) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).logout();
                } else if (activity instanceof StickerPackListActivity) {
                    ((StickerPackListActivity) activity).logout();
                }
            }
        });

        dialog.show();
    }

    /**
     * The reply is the user record; need_to_confirm "0" means the address was confirmed meanwhile.
     */
    private void resendEmail() {
        // Request fields for the "resend_email" call; the user id comes from the stored settings
        // for this context.
        HashMap<String, String> data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("p", "resend_email");
        data.put("user_id", Settings.getUserR(context));

        // Disabled while the call is in flight and re-enabled in both callbacks, so a failure does
        // not leave the button dead.
        btnResendEmail.setEnabled(false);
        RetrofitUtil.getEmailXmlService().resendEmail(data).enqueue(new Callback<EmailXml>() {
            @Override
            public void onResponse(Call<EmailXml> call, Response<EmailXml> response) {
                btnResendEmail.setEnabled(true);
                if (response.isSuccessful() && response.body() != null) {
                    // Both conditions must hold. A reply with status "OK" but any other
                    // need_confirm value falls to the else branch and shows the server's term.
                    if (response.body().getStatus().equals("OK") && response.body().getNeedConfirm().equals("0")) {
                        // Stored before onDialogClosed so the host already reads the confirmed
                        // state; this dialog is not dismissed here, since the interface leaves
                        // closing to the host.
                        Settings.setNeedConfirm(context, "0");
                        emailValidationInterface.onDialogClosed();
                    } else {
                        tvValidationMessage.setText(AppUtil.getTerm(response.body().getTerm()));
                    }
                } else {
                    // Reached on an HTTP error status or an empty body.
                    tvValidationMessage.setText(AppUtil.getTerm(Constants.basicErrorTxt));
                }
            }

            @Override
            public void onFailure(Call<EmailXml> call, Throwable t) {
                // Reached on a transport failure such as no network; the button becomes usable
                // again for another try.
                t.printStackTrace();
                btnResendEmail.setEnabled(true);
                tvValidationMessage.setText(AppUtil.getTerm(Constants.basicErrorTxt));
            }
        });
    }

    /**
     * Can be called before the dialog was ever created; it then does nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
