/*
 * Shows a confirmation dialog each time showDialog runs, titled by whether type equals "video".
 * Only the confirm button reaches VideoPictureDeleteInterface; the cancel button, and the back key
 * since the dialog stays cancelable, just dismiss it with no callback.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.fragments.profile.VideoPictureDeleteInterface;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;

/**
 * Asks the user to confirm deleting the selected photos or videos; "video" or "photo" is handed
 * back unchanged through onDeleteClick.
 */
public class DeleteMediaDialog {
    private Dialog dialog;
    private Context context;
    private VideoPictureDeleteInterface videoPictureDeleteInterface;
    /**
     * Compared only against "video"; any other value, such as "photo", gets the photo title.
     */
    private String type;

    public DeleteMediaDialog(Context context, VideoPictureDeleteInterface videoPictureDeleteInterface, String type) {
        this.context = context;
        this.videoPictureDeleteInterface = videoPictureDeleteInterface;
        this.type = type;
    }

    public void showDialog() {
        // A new Dialog is built per call, so each call shows a fresh dialog with its own
        // listeners.
        dialog = new Dialog(context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_media);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvDeleteTitle = dialog.findViewById(R.id.tvDeleteTitle);
        Button btnDeleteCancel = dialog.findViewById(R.id.btnDeleteCancel);
        Button btnDeleteConfirm = dialog.findViewById(R.id.btnDeleteConfirm);

        // Example: type "video" looks up profile_delete_videos, while "photo" looks up
        // profile_delete_photos.
        tvDeleteTitle.setText(AppUtil.getTerm(type.equals("video") ? AppConstants.profile_delete_videos : AppConstants.profile_delete_photos));
        btnDeleteCancel.setText(AppUtil.getTerm(AppConstants.cancel_text));
        btnDeleteConfirm.setText(AppUtil.getTerm(AppConstants.ok));

        btnDeleteCancel.setOnClickListener(v -> dialog.dismiss());

        btnDeleteConfirm.setOnClickListener(v -> {
            // Dismissed before the callback, so the deletion handling runs with the dialog already
            // closed.
            dialog.dismiss();
            videoPictureDeleteInterface.onDeleteClick(type);
        });

        dialog.show();
    }
}
