/*
 * Shows a popup for a badge the user has earned. BadgeDialog looks up the badge's details in the
 * "badgesType" catalogue held by MyApplication and fills the popup from the match. showDialog
 * builds the dialog and finds its views, and setData then shows it only if a catalogue badge's id
 * equals the UserBadge's type id. With no match, the dialog is built but never shown.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.badges.Badge;
import com.qualania.network.maindata.badges.BadgesType;
import com.qualania.network.onrequest.UserBadge;

import java.util.ArrayList;

public class BadgeDialog {
    private TextView tvBadgeTitle;
    private TextView tvBadgeDesc;
    private ImageView ivBadge;
    private Context context;
    private UserBadge userBadge;
    private Button btnBadgeOk;
    private String json = "";
    /**
     * Stays null until showDialog runs. setData and the OK button both use this field.
     */
    private Dialog dialog = null;

    public BadgeDialog(UserBadge userBadge, Context context) {
        this.userBadge = userBadge;
        this.context = context;
    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_badge);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of zero leaves the screen behind the popup undarkened.
        dialog.getWindow().setDimAmount(0);

        initViews(dialog);
        setData();
    }

    private void setData() {
        // Assumes the "badgesType" entry is present and holds a BadgesType, because a null or
        // another type would throw here.
        BadgesType badgesType = ((BadgesType) MyApplication.getInstance().get("badgesType"));

        ArrayList<Badge> tempBadge = badgesType.getBadgeArrayList();
        Badge currBadge = null;
        if (tempBadge.size() > 0) {
            // The loop does not stop at the first match, so if two catalogue entries share an id
            // the later one wins.
            for (int it = 0; it < tempBadge.size(); it++) {
                if (tempBadge.get(it).getId().equals(userBadge.getTypeId())) {
                    currBadge = tempBadge.get(it);
                }
            }
        }
        if (currBadge != null) {
            Glide.with(context)
                    .load(currBadge.getPicture() + "?ts=" + currBadge.getPicTimeStamp())
                    .signature(new ObjectKey(currBadge.getPicTimeStamp()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.badge_placeholder)
                    .error(R.drawable.badge_placeholder)
                    .into(ivBadge);

            tvBadgeTitle.setText(AppUtil.getTerm(currBadge.getTerm()));
            tvBadgeDesc.setText(AppUtil.getTerm("badge_popup_desc"));
            btnBadgeOk.setText(AppUtil.getTerm("ok"));

            // The popup is shown only inside this branch, so an unknown badge type produces no
            // visible dialog.
            dialog.show();
            btnBadgeOk.setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Must run after setContentView, because findViewById on the dialog searches the inflated
     * layout.
     */
    private void initViews(Dialog dialog) {
        tvBadgeTitle = dialog.findViewById(R.id.tvBadgeTitle);
        tvBadgeDesc = dialog.findViewById(R.id.tvBadgeDesc);
        ivBadge = dialog.findViewById(R.id.ivBadge);
        btnBadgeOk = dialog.findViewById(R.id.btnBadgeOk);
    }
}
