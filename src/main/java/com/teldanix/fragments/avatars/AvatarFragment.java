/*
 * Shows a full-screen dialog that hosts an AvatarHolderFragment and registers itself in the
 * MyApplication store under avatarFragment from view creation until onDestroy. When created, it
 * requests the user's purchased items and marks the matching entries in the cached
 * "faceAvatarItems" catalog as purchased. It changes the cached objects in place, so any code that
 * reads that catalog later sees the flags.
 */
package com.teldanix.fragments.avatars;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.avatars.BuyedItem;
import com.qualania.network.avatars.BuyedItems;
import com.qualania.network.avatars.Item;
import com.qualania.network.maindata.avatars.FaceAvatarItems;
import com.qualania.network.maindata.avatars.FaceGender;
import com.qualania.network.maindata.avatars.FaceItem;
import com.qualania.network.maindata.avatars.FaceItems;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvatarFragment extends DialogFragment {

    private Context context;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_avatar, container, false);
        // Sets ADJUST_PAN so that the window pans, rather than resizes, when the soft keyboard
        // opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = view.getContext();

        AvatarHolderFragment avatarHolderFragment = new AvatarHolderFragment();
        // The holder is given this fragment before the transaction is committed, so it has its
        // parent reference when it is created.
        avatarHolderFragment.setupAvatarFragment(this);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_avatar, avatarHolderFragment).commit();

        downloadUserPayedItems();

        MyApplication.getInstance().set(AppConstants.avatarFragment, this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().set(AppConstants.avatarFragment, null);
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order. If the request fails or the
     * response is not successful, no purchase flags are changed.
     */
    private void downloadUserPayedItems() {
        LinkedHashMap<String, String> toSend = new LinkedHashMap<>();
        toSend.put("key", "YOUR_API_KEY");
        toSend.put("app_id", "4");
        toSend.put("user_id", Settings.getUserR(context));
        toSend.put("action", Constants.avatarsItems);

        RetrofitUtil.getUserBuyedItems().checkBuyedItems(toSend).enqueue(new Callback<BuyedItems>() {
            @Override
            public void onResponse(Call<BuyedItems> call, Response<BuyedItems> response) {
                if (response.isSuccessful()) {
                    handleResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<BuyedItems> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    /**
     * Compares purchased groups with catalog groups by group id, then compares the items inside
     * matching groups by item id. For example, a purchased group with items A and B against a
     * catalog group with the same id holding A and C flags only A. Flags are only ever set to true
     * and never cleared.
     */
    private void handleResponse(BuyedItems buyedItemsResponse) {
        // If the catalog has not been cached yet, the condition below fails and nothing is marked.
        FaceAvatarItems faceAvatarItems = (FaceAvatarItems) MyApplication.getInstance().get("faceAvatarItems");
        //check if purchasedItems has any items
        if (buyedItemsResponse != null && buyedItemsResponse.getPurchasedItems().getItems().size() > 0
                && faceAvatarItems != null && faceAvatarItems.getFaceGenders().size() > 0) {
            for (int i = 0; i < faceAvatarItems.getFaceGenders().size(); i++) {
                FaceGender gender = faceAvatarItems.getFaceGenders().get(i);
                // A gender with no item list is skipped, while the other genders are still
                // checked.
                if (gender.getFaceItems() == null) {
                    //check the next gender
                    continue;
                }
                for (int j = 0; j < gender.getFaceItems().size(); j++) {
                    for (int b = 0; b < buyedItemsResponse.getPurchasedItems().getItems().size(); b++) {
                        if (buyedItemsResponse.getPurchasedItems().getItems().get(b).getItemsId().equals(gender.getFaceItems().get(j).getFaceItemsId())) {
                            for (int z = 0; z < buyedItemsResponse.getPurchasedItems().getItems().get(b).getItems().size(); z++) {
                                for (int h = 0; h < gender.getFaceItems().get(j).getFaceitems().size(); h++) {
                                    if (buyedItemsResponse.getPurchasedItems().getItems().get(b).getItems().get(z).getItemId().equals(gender.getFaceItems().get(j).getFaceitems().get(h).getIdemId())) {
                                        gender.getFaceItems().get(j).getFaceitems().get(h).setItemPurchased(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is only set in onCreateView, so the statistics call is skipped until a view
        // exists.
        if (context != null) {
            Util.collectUserStats(context, "100");
        }

        // Same BACK key handling as the AR dialog: pop a child back-stack entry if there is one,
        // otherwise dismiss.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        }
                        dismiss();
                    }
                }
                return false;
            }
        });
    }
}
