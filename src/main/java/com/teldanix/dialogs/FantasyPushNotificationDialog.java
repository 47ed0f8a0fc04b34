/*
 * Builds the notification dialog with its texts taken from AppUtil.getTerm. The close text only
 * dismisses it. Save hands the switch state and the dialog itself to NoBetsInterface, so the
 * receiver decides when the dialog goes away.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;

/**
 * Offered after the first bet: a switch for the fantasy-game push notifications. The screen behind
 * it sends the choice ("1" on, "0" off) to user_settings and dismisses this dialog on "OK".
 */
public class FantasyPushNotificationDialog {
    private Dialog dialog;
    private Context context;
    private NoBetsInterface noBetsInterface;

    public FantasyPushNotificationDialog(Context context, NoBetsInterface noBetsInterface) {
        this.context = context;
        this.noBetsInterface = noBetsInterface;
    }

    public void createFantasyPushNotificationDialog() {
        // A new Dialog is built on every call, and the field keeps only the latest one.
        dialog = new Dialog(context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fantasy_push_notification);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvFantasyPushTitle = dialog.findViewById(R.id.tvFantasyPushTitle);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        Switch swFantasyPush = dialog.findViewById(R.id.swFantasyPush);
        Button btnFantasyPushSave = dialog.findViewById(R.id.btnFantasyPushSave);

        tvFantasyPushTitle.setText(AppUtil.getTerm(AppConstants.settings_notif));
        swFantasyPush.setText(AppUtil.getTerm(AppConstants.push_fantasy_game));
        btnFantasyPushSave.setText(AppUtil.getTerm(AppConstants.save_title));

        tvClose.setOnClickListener(v -> dialog.dismiss());

        // The switch state is sent as the string "1" or "0" together with the dialog; nothing is
        // dismissed here, since closing is left to the receiver.
        btnFantasyPushSave.setOnClickListener(v ->
                noBetsInterface.onSettingsBtnClick(swFantasyPush.isChecked() ? "1" : "0", dialog));

        // Set before show() so the entry animation plays on the first appearance.
        dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        dialog.show();
    }
}
