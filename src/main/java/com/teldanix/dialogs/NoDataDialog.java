/*
 * Shows a non-cancelable, undimmed dialog with a caller-supplied message, retry label and two
 * images, and lets the user retry a failed main-data download. The creator calls noDataDialog() to
 * build and show it. A tap on the retry icon shows the progress bar and asks the hosting
 * SplashActivity or MainActivity to download its main data again. Afterwards the host calls
 * removeProgressBar() to hide the spinner and shake the retry icon, or removeNoDataDialog() to
 * close the dialog.
 */
package com.teldanix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;

public class NoDataDialog {
    private Context context;
    private Dialog dialog = null;
    public DataDialogResponse delegate = null;
    private TextView tvNoDataMessage, tvRetry;
    private String noDataText = "", retryText;
    public ImageView retry, ivNoDataDialog;
    private ProgressBar progressBar;
    private boolean downloadDataFinished;
    private int somethingWrong, drawableRetry;

    /**
     * The two int arguments are drawable resource IDs: drawableRetry goes on the retry icon and
     * somethingWrong on the main image. downloadDataFinished is only stored.
     */
    public NoDataDialog(Activity context, String noDataText, String retryText, boolean downloadDataFinished,
                        int drawableRetry, int somethingWrong) {
        this.context = context;
        this.noDataText = noDataText;
        this.retryText = retryText;
        this.downloadDataFinished = downloadDataFinished;
        this.drawableRetry = drawableRetry;
        this.somethingWrong = somethingWrong;
    }

    /**
     * Must run before removeProgressBar(), since that method uses the retry view found here. A
     * second call builds a new Dialog and overwrites the field, so removeNoDataDialog() then
     * dismisses only the newest one.
     */
    public void noDataDialog() {
        dialog = new Dialog(context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.no_data_dialog_layaout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind the transparent window fully visible.
        dialog.getWindow().setDimAmount(0);

        retry = (ImageView) dialog.findViewById(R.id.ivRetry);
        tvNoDataMessage = (TextView) dialog.findViewById(R.id.tvNoDataMessage);
        tvRetry = (TextView) dialog.findViewById(R.id.tvRetry);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        ivNoDataDialog = (ImageView) dialog.findViewById(R.id.ivNoDataDialog);

        tvNoDataMessage.setText(noDataText);
        tvRetry.setText(retryText);
        retry.setImageResource(drawableRetry);
        ivNoDataDialog.setImageResource(somethingWrong);

        retry.setOnClickListener(view -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // If the context is neither of these activities, a tap only shows the progress bar and
            // starts no download.
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).downloadMainData();
            } else if (context instanceof MainActivity) {
                ((MainActivity) context).downloadMainData();
            }
        });
        dialog.show();
    }

    public void removeProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The context is needed to load the shake animation resource that draws attention back to
        // the retry icon.
        if (context != null) {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.btn_shake);
            retry.startAnimation(shake);
        }
    }

    public void removeNoDataDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
