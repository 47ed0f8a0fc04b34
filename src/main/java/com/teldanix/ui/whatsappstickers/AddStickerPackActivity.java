/*
 * Sends a sticker pack to WhatsApp through an explicit add-pack intent and turns WhatsApp's answer
 * into an on-screen notice. addStickerPackToWhatsApp starts the request under the ADD_PACK code.
 * onActivityResult matches that code and shows success, or an error when WhatsApp returns a
 * validation_error. Both methods report through showNotification, which looks up the layout's
 * notification container on each call.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.teldanix.BuildConfig;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;

/**
 * Base of the sticker screens: hands a pack to WhatsApp with its add-pack intent. The subclass
 * layouts must have an R.id.rlNotification container for the notices.
 */
public abstract class AddStickerPackActivity extends AppCompatActivity {

    /**
     * Extra keys carried by the add-pack intent; the receiving app looks its values up by these
     * exact strings.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    private static final String ADD_STICKER_PACK_ACTION = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
    /**
     * Request code that lets onActivityResult tell this add-pack answer apart from any other
     * result passed through super.
     */
    private static final int ADD_PACK = 200;
    private static final String TAG = "AddStickerPackActivity";

    /**
     * WhatsApp shows its own confirmation and answers through onActivityResult. Without WhatsApp
     * the user is told so.
     */
    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        if (!WhitelistCheck.isWhatsAppInstalled(getPackageManager())) {
            showNotification(GFMinimalNotificationStyle.ERROR, AppUtil.getTerm(AppConstants.whats_app_not_installed));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ADD_STICKER_PACK_ACTION);
        // Setting the package makes the intent explicit, so only the WhatsApp package can receive
        // it. If that package has no activity for the action, startActivityForResult throws
        // ActivityNotFoundException, which is caught below.
        intent.setPackage(WhitelistCheck.WHATSAPP_PACKAGE_NAME);
        intent.putExtra(EXTRA_STICKER_PACK_ID, identifier);
        // Names the content provider that WhatsApp queries for the pack's metadata, stickers and
        // images. It must equal the authority StickerContentProvider registers its URIs under.
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            // The install check can pass while no activity answers the action, so the same
            // not-installed notice covers that case.
            showNotification(GFMinimalNotificationStyle.ERROR, AppUtil.getTerm(AppConstants.whats_app_not_installed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK) {
            if (resultCode == RESULT_OK) {
                showNotification(GFMinimalNotificationStyle.SUCCESS, AppUtil.getTerm(AppConstants.sticker_added));
            } else if (resultCode == RESULT_CANCELED && data != null) {
                // WhatsApp puts the reason it refused the pack under "validation_error".
                final String validationError = data.getStringExtra("validation_error");
                // A cancel without this extra, such as the user backing out, shows no notice.
                if (validationError != null) {
                    Log.e(TAG, "Validation failed: " + validationError);
                    showNotification(GFMinimalNotificationStyle.ERROR, AppUtil.getTerm(Constants.basicErrorTxt));
                }
            }
        }
    }

    private void showNotification(GFMinimalNotificationStyle style, String text) {
        // Looked up on each call, so this works from any subclass layout that has the container;
        // the two numbers are passed straight to Util.makeNotification.
        RelativeLayout rlNotification = findViewById(R.id.rlNotification);
        Util.makeNotification(style, this, text, rlNotification, 2000, 500);
    }
}
