/*
 * Shows a centered sponsor dialog with a localized title and description from AppUtil.getTerm, the
 * sponsor's name, and its icon loaded through Glide. The main button passes the banner, the
 * fragment manager and this dialog to AppUtil.handleSponsorShow. The exit button and the back key
 * close the dialog. showDialog() must run first, because removeDialog() only dismisses a dialog
 * that has been created.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.util.Constants;

public class SponsorDialog {
    private Context context;
    private Dialog dialog;
    private Banner banner;
    private FragmentManager fragmentManager;

    public SponsorDialog(Context context, Banner banner, FragmentManager fragmentManager) {
        this.context = context;
        this.banner = banner;
        this.fragmentManager = fragmentManager;
    }

    public void showDialog() {
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Returning true consumes every key. Only back dismisses, since setCancelable(false) turns
        // off the default back behavior.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK) && dialog != null) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        dialog.setContentView(R.layout.sponsor_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        title.setText(AppUtil.getTerm(Constants.sponsorPopupTitle));
        text.setText(AppUtil.getTerm(Constants.sponsorPopupDesc));
        RelativeLayout btn = (RelativeLayout) dialog.findViewById(R.id.btn);
        ImageView sponsorImage = (ImageView) dialog.findViewById(R.id.icon);
        TextView sponsorName = (TextView) dialog.findViewById(R.id.sponsor_name);
        RelativeLayout exit = (RelativeLayout) dialog.findViewById(R.id.exit);

        // The icon timestamp is appended to the URL and used as the Glide signature, so a changed
        // timestamp gives a new cache key and a fresh download, while an unchanged one reuses the
        // disk-cached resource.
        Glide.with(context).load(banner.getIconUrl() + "?=" + banner.getIconTs()).
                signature(new ObjectKey(banner.getIconTs())).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(sponsorImage);

        sponsorName.setText(banner.getSponsorName());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.handleSponsorShow(context, banner, fragmentManager, SponsorDialog.this);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDialog();
            }
        });

        // The window is sized as fractions of the screen: on a 1080×2400 display it becomes 918 px
        // wide and 840 px tall.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = (int) ((context.getResources().getDisplayMetrics().heightPixels) * 0.35f);
        layoutParams.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * 0.85f);

        dialog.show();
        // The computed size is applied after show() and replaces the window attributes copied
        // before the dialog was shown.
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
