/*
 * Builds a centred reward popup that shows the user's circular avatar, localized texts and reward
 * and share amounts read from the shared MyApplication store. The reward row is hidden when both
 * the points and coins values are exactly "0". The dialog is shown first, and its width is set to
 * 80 percent of the screen afterwards. The share row is hidden at build time. Its click handler
 * hides the header and buttons, shows the logo, screenshots the main layout and passes the
 * resulting image URI to shareResults, which opens a system chooser to send it.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.util.Constants;
import com.qualania.util.ImageDataUtil;
import com.mivivan.settings.Settings;

import java.util.HashMap;

public class AvatarRewardDialog {
    private Dialog dialog;
    private Context context;
    private HashMap<String, String> data;
    private NetworkViewModel networkViewModel;
    private String uri = "";

    /**
     * Only stores the context and view model. All view work is deferred to showDialog.
     */
    public AvatarRewardDialog(Context context, NetworkViewModel networkViewModel) {
        this.context = context;
        this.networkViewModel = networkViewModel;
    }

    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.avatar_reward_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivAvatar = dialog.findViewById(R.id.ivAvatar);
        TextView header_txt = dialog.findViewById(R.id.header_txt);
        TextView user_name = dialog.findViewById(R.id.user_name);
        TextView avard_sub_text = dialog.findViewById(R.id.avard_sub_text);
        TextView reward_txt = dialog.findViewById(R.id.reward_txt);
        TextView reward_points = dialog.findViewById(R.id.reward_points);
        TextView reward_money = dialog.findViewById(R.id.reward_money);
        TextView tvShareTitle = dialog.findViewById(R.id.tvShareTitle);
        TextView tvShareMessage = dialog.findViewById(R.id.tvShareMessage);
        TextView tvSharePoints = dialog.findViewById(R.id.tvSharePoints);
        TextView tvShareCoins = dialog.findViewById(R.id.tvShareCoins);
        Button btnDone = dialog.findViewById(R.id.btnDone);
        LinearLayout llShare = dialog.findViewById(R.id.llShare);
        ImageView ivLogo = dialog.findViewById(R.id.ivLogo);
        RelativeLayout llMain = dialog.findViewById(R.id.llMain);
        ImageView ivScreenshot = dialog.findViewById(R.id.ivScreenshot);
        LinearLayout llReward = dialog.findViewById(R.id.llReward);

        // Every visible label comes from AppUtil.getTerm, so the text shown depends on the loaded
        // term set.
        tvShareTitle.setText(AppUtil.getTerm("games_share_title"));
        tvShareMessage.setText(AppUtil.getTerm("games_share_txt"));
        btnDone.setText(AppUtil.getTerm("btn_done"));

        header_txt.setText(AppUtil.getTerm(Constants.share_app));
        user_name.setText(AppUtil.getTerm(Constants.avatar_reward_header_txt));
        avard_sub_text.setText(AppUtil.getTerm("avatar_reward_sub_txt"));
        reward_txt.setText(AppUtil.getTerm("avatar_reward_txt"));
        // A missing value becomes an empty string here so that the equals checks below cannot hit
        // null. The stored value is assumed to be a String, because the cast would throw for any
        // other type.
        String rewardPoints = (String) (MyApplication.getInstance().get(AppConstants.rewardPoints) != null ? MyApplication.getInstance().get(AppConstants.rewardPoints) : "");
        String rewardMoney = (String) (MyApplication.getInstance().get(AppConstants.rewardCoins) != null ? MyApplication.getInstance().get(AppConstants.rewardCoins) : "");
        // The row is hidden only when both values are exactly "0". For example, "0" points with
        // "5" coins still shows the row.
        if (rewardPoints.equals("0") && rewardMoney.equals("0")) {
            llReward.setVisibility(View.GONE);
        } else {
            // These reads go back to the store rather than using rewardPoints, so a missing value
            // sets null text instead of "".
            reward_points.setText((String) MyApplication.getInstance().get(AppConstants.rewardPoints));
            reward_money.setText((String) MyApplication.getInstance().get(AppConstants.rewardCoins));
        }

        tvSharePoints.setText((String) MyApplication.getInstance().get(AppConstants.sharePoints));
        tvShareCoins.setText((String) MyApplication.getInstance().get(AppConstants.shareCoins));

        // The avatar is cropped to a circle and requested at 150 by 150 pixels. The placeholder is
        // shown while loading and also on error, and the decoded resource is cached on disk.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(150, 150)
                .into(ivAvatar);

        // The current window attributes are copied before the animation, centring, wrap-content
        // height and width are overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.windowAnimations = R.style.AnimationForUserLoginLogoutMenu;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80 percent of the screen width. For example, a 1080 px wide display gives
        // 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);

        dialog.show();
        // The attributes are applied after show so that they act on the window show has set up.
        this.dialog.getWindow().setAttributes(lp);

        btnDone.setOnClickListener(v -> removeDialog());

        // The share row starts hidden. The listener below runs only if something makes the row
        // visible again.
        llShare.setVisibility(View.GONE);
        llShare.setOnClickListener(v -> {
            // Hides the header, buttons and share row and shows the logo before the capture, so
            // the screenshot contains only the reward content plus branding.
            user_name.setVisibility(View.GONE);
            avard_sub_text.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);

            ImageDataUtil.createScreenshot(llMain, ivScreenshot, context);

            // The user's nick is passed to getImageUri along with the captured image view. A null
            // result means nothing is shared.
            Uri uri = ImageDataUtil.getImageUri(ivScreenshot, context, Settings.getUserNick(context));
            if (uri != null) shareResults(uri);
        });
    }

    /**
     * Sends the image as EXTRA_STREAM with read permission granted, so the receiving app can open
     * the URI. NEW_TASK lets the chooser start even from a context that is not an activity.
     */
    private void shareResults(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ContentResolver cR = context.getContentResolver();
        shareIntent.setDataAndType(uri, cR.getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The final MIME type announced to the chooser is JPEG, so only apps that accept images
        // are offered.
        shareIntent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
    }

    /**
     * Does nothing when showDialog has never run.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
