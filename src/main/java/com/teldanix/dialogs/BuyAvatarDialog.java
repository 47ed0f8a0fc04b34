/*
 * Runs the purchase flow for one avatar face item. shoDialog shows a bottom sheet with the wallet
 * balance and price and two buttons: Cancel dismisses it, and Buy calls buyItemServer.
 * buyItemServer posts the purchase asynchronously. On an "OK" status it adds the item to the
 * fragment, marks it purchased, refreshes the adapter, stores the new wallet in MyApplication and
 * refreshes the profile holder's icons, if one is registered. Every other outcome dismisses the
 * dialog and shows an error notification in rlNotification.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.avatars.faceadapters.FaceCollectionAdapter;
import com.teldanix.fragments.avatars.MaleFemaleFragment;
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.BuyedItems;
import com.qualania.network.maindata.avatars.FaceItem;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyAvatarDialog {

    private Dialog dialog;
    private String groupId;
    private FaceItem faceItem;
    private String header;
    private Context context;
    /**
     * Container the error notifications are drawn into after a failed purchase.
     */
    private RelativeLayout rlNotification;
    private FaceCollectionAdapter faceCollectionAdapter;
    /**
     * Receives the bought item through addImage, together with groupId, once the server confirms.
     */
    private MaleFemaleFragment maleFemaleFragment;

    public BuyAvatarDialog(Context mContext, FaceCollectionAdapter faceCollectionAdapter, MaleFemaleFragment maleFemaleFragment, FaceItem faceItem, String groupId, String header, RelativeLayout rlNotification) {
        this.context = mContext;
        this.faceItem = faceItem;
        this.header = header;
        this.groupId = groupId;
        this.faceCollectionAdapter = faceCollectionAdapter;
        this.maleFemaleFragment = maleFemaleFragment;
        this.rlNotification = rlNotification;
    }

    public void shoDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.avatar_buy_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView image = dialog.findViewById(R.id.image);
        TextView head_text = dialog.findViewById(R.id.head_text);
        TextView wallet_text = dialog.findViewById(R.id.wallet_text);
        TextView wallet_amount = dialog.findViewById(R.id.wallet_amount);
        TextView cost_text = dialog.findViewById(R.id.cost_text);
        TextView cost_amount = dialog.findViewById(R.id.cost_amount);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button save = dialog.findViewById(R.id.save);


        cancel.setText(AppUtil.getTerm("cancel_text"));
        save.setText(AppUtil.getTerm("avatar_buy"));
        // The header is a term key, not display text, and it is resolved through AppUtil.getTerm.
        head_text.setText(AppUtil.getTerm(header));
        wallet_text.setText(AppUtil.getTerm("avatar_wallet_text"));
        cost_text.setText(AppUtil.getTerm("avatar_cost_text"));
        // The balance shown is whatever "walletCoins" holds in the shared store, which
        // buyItemServer updates after a successful purchase.
        wallet_amount.setText(((String) MyApplication.getInstance().get("walletCoins")) + " ");
        cost_amount.setText(faceItem.getPrice() + " ");

        cancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        save.setOnClickListener(v -> buyItemServer());

        Glide.with(context)
                .load(faceItem.getItemUrl() + "?=" + faceItem.getItemUrlTimeStamp())
                .signature(new ObjectKey(faceItem.getItemUrlTimeStamp()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(image);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.windowAnimations = R.style.AnimationForUserLoginLogoutMenu;
        // The dialog is anchored to the bottom edge at full width, so it appears as a sheet, and
        // its height wraps its content.
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        // The attributes are applied after show so that they replace the window's defaults.
        dialog.getWindow().setAttributes(lp);

    }

    private void buyItemServer() {
        // The request is built as a form map, and LinkedHashMap keeps the parameters in insertion
        // order.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("action", Constants.avatarBuy);
        data.put("avatar_item_id", faceItem.getIdemId());
        data.put("price", String.valueOf(faceItem.getPrice()));

        // enqueue runs the call off the main thread and delivers onResponse and onFailure back on
        // Android's main thread, so the view updates there are allowed.
        RetrofitUtil.getBuyAvatarImage().buyItem(data).enqueue(new Callback<BuyedItems>() {
            @Override
            public void onResponse(Call<BuyedItems> call, Response<BuyedItems> response) {
                if (response.isSuccessful()) {
                    // Only a successful HTTP response whose body status is exactly "OK" counts as
                    // a purchase. Any other status goes to the else branch with the body's term id
                    // as the message.
                    if (response.body().getStatus().equals("OK")) {
                        maleFemaleFragment.addImage(faceItem, groupId);
                        // The item is marked purchased before the adapter refresh, so the redrawn
                        // list reflects the purchase.
                        faceItem.setItemPurchased(true);
                        faceCollectionAdapter.notifyDataSetChanged();
                        MyApplication.getInstance().set("walletCoins", response.body().getWallet());
                        // The profile holder is optional. Its icons are refreshed only when one
                        // has been stored under AppConstants.profileHolder.
                        if (MyApplication.getInstance().get(AppConstants.profileHolder) != null) {
                            ((ProfileHolderFragment) MyApplication.getInstance().get(AppConstants.profileHolder)).refreshIcons("male_female_fragment");
                        }
                        removeDialog();
                    } else {
                        removeDialog();
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(response.body().getTermId()), rlNotification, 2000, 500);
                    }
                } else {
                    // A non-2xx HTTP response shows the generic mandatory-error term rather than a
                    // server message.
                    removeDialog();
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.errMandatory), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<BuyedItems> call, Throwable t) {
                // Network or parsing failures take the same route as a non-2xx response: the
                // dialog is dismissed and the generic error is shown.
                t.printStackTrace();
                removeDialog();
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.errMandatory), rlNotification, 2000, 500);
            }
        });
    }


    /**
     * Called from every purchase outcome, so the sheet never stays open after the server replies.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
