/*
 * Shows a blocking dialog whose single button opens a store link for this app. The constructor
 * only stores the header, button text, link and drawable ids, and nothing is built until
 * showDialog runs. showDialog inflates the layout, fills the views, URL-decodes the stored link
 * into result and wires the button to open it. removeDialog closes whatever dialog showDialog last
 * created.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldanix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppVersionProtectDialog {
    private Dialog dialog;
    private Activity activity;
    /**
     * Decoded form of marketLink used by the button. It stays empty until showDialog decodes
     * successfully, and a decoding failure leaves the earlier value in place.
     */
    private String result = "";
    private String header;
    private String buttonText;
    private String marketLink;
    /**
     * Drawable resource id used as the download button's background. The id is resolved through
     * ContextCompat when the dialog is built.
     */
    private int backgroundDrawable;
    private int appVersionDrawableImg;

    public AppVersionProtectDialog(Activity mActivity, String header, String buttonText, String marketLink, int backgroundDrawable, int appVersionDrawableImg) {
        this.activity = mActivity;
        this.header = header;
        this.buttonText = buttonText;
        this.marketLink = marketLink;
        this.backgroundDrawable = backgroundDrawable;
        this.appVersionDrawableImg = appVersionDrawableImg;
    }

    public void showDialog() {
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close this dialog, so it stays up until
        // removeDialog is called.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_version_protect_layout);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivAppVersion = dialog.findViewById(R.id.ivAppVersion);
        ivAppVersion.setImageResource(appVersionDrawableImg);

        TextView headerTxt= dialog.findViewById(R.id.version_protect_first);
        headerTxt.setText(header);

        Button download_btn = dialog.findViewById(R.id.download_btn);
        download_btn.setBackground(ContextCompat.getDrawable(activity, backgroundDrawable));
        download_btn.setText(buttonText);

        // The link may arrive percent-encoded; for example "%2F" decodes to "/", which gives
        // Uri.parse a usable address.
        try {
            result = URLDecoder.decode(marketLink, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A fade from full to 40 percent opacity gives press feedback on the tapped
                // button.
                AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.4F);
                v.startAnimation(buttonClick);

                final String appPackageName = activity.getPackageName();
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // The decoded link is tried first. If no activity accepts it, startActivity throws
                // and the catch reuses the same intent with the Play Store web page for this
                // package.
                intent.setData(Uri.parse(result));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Fall back to the Play Store web page for this app
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    // This second startActivity has no try around it, so any exception it throws
                    // leaves the click handler.
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when showDialog has never run, because dialog is still null.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
