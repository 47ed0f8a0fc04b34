/*
 * Shows a dialog with an image, a title and a description, all fixed in the constructor.
 * showDialog builds a new Dialog on each call, and the field keeps the latest one for
 * removeDialog, which does nothing if nothing was shown.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.R;

/**
 * Blocking notice shown while the server reports the app in maintenance; setCancelable(false)
 * means only removeDialog() can close it.
 */
public class MaintenanceModeDialog {
    private Dialog dialog;
    private Activity activity;
    private String title;
    private String description;
    private int maintenanceDrawable;

    public MaintenanceModeDialog(Activity mActivity, String title, String description, int maintenanceDrawable) {
        this.activity = mActivity;
        this.title = title;
        this.description = description;
        this.maintenanceDrawable = maintenanceDrawable;
    }

    public void showDialog() {
        dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so the host must call removeDialog when
        // maintenance ends.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_maintenance_mode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivMaintenance = dialog.findViewById(R.id.ivMaintenance);
        TextView tvMaintenanceTitle = dialog.findViewById(R.id.tvMaintenanceTitle);
        TextView tvMaintenanceDesc = dialog.findViewById(R.id.tvMaintenanceDesc);

        // maintenanceDrawable is a drawable resource id chosen by the caller.
        ivMaintenance.setImageResource(maintenanceDrawable);
        tvMaintenanceTitle.setText(title);
        tvMaintenanceDesc.setText(description);

        dialog.show();
    }

    /**
     * Dismisses only the dialog from the last showDialog call.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
