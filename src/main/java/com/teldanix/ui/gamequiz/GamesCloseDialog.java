/*
 * Builds and shows a title-less confirmation dialog for leaving a game. Yes calls
 * CloseDialogInterface.onCloseButtonClicked and then dismisses the dialog, while No only dismisses
 * it. The title text depends on the page number given at construction, and dismiss has an effect
 * only after createDialog has run.
 */
package com.teldanix.ui.gamequiz;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.gamelink.CloseDialogInterface;

public class GamesCloseDialog {

    private FragmentActivity activity;
    private Dialog dialog;
    private Button btYes, btNo;
    private TextView tvTitle;
    private CloseDialogInterface closeDialogInterface;
    private int currentQuestion;

    public GamesCloseDialog(FragmentActivity activity, CloseDialogInterface closeDialogInterface, int currentPage) {
        this.activity = activity;
        this.closeDialogInterface = closeDialogInterface;
        this.currentQuestion = currentPage;
    }

    public void createDialog () {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because it is not cancelable, back presses and taps outside do not close it; only the
        // two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz_close);

        // The window background is made transparent so that only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        btYes = dialog.findViewById(R.id.btYes);
        btNo = dialog.findViewById(R.id.btNo);
        tvTitle = dialog.findViewById(R.id.tvTitle);

        btYes.setText(AppUtil.getTerm("quiz_dlg_yes"));
        btNo.setText(AppUtil.getTerm("quiz_dlg_no"));

        // A page of 1 or less shows the plain description and anything higher shows the warning,
        // e.g. 1 gives games_close_desc and 2 gives games_close_warning.
        if (currentQuestion > 1) {
            tvTitle.setText(AppUtil.getTerm("games_close_warning"));
        } else {
            tvTitle.setText(AppUtil.getTerm("games_close_desc"));
        }

        btNo.setOnClickListener(v -> dialog.dismiss());

        btYes.setOnClickListener(v -> {
            // The callback runs while the dialog is still showing; the dialog is dismissed only
            // after it returns.
            closeDialogInterface.onCloseButtonClicked();
            dialog.dismiss();
        });

        dialog.show();
    }

    public void dismiss() {
        // dialog stays null until createDialog runs, so calling dismiss earlier does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
