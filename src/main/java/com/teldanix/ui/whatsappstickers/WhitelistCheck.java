/*
 * Builds a content query to WhatsApp's sticker whitelist provider, naming this app's provider
 * authority and a pack identifier, and reads the answer from the first row's result column.
 * isWhitelisted first checks that WhatsApp is installed and enabled and that the provider
 * resolves. It turns every failure, including any exception, into false.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.teldanix.BuildConfig;

/**
 * Asks WhatsApp's own content provider whether one of this app's sticker packs has already been
 * added.
 */
public class WhitelistCheck {

    static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String WHITELIST_PROVIDER = ".provider.sticker_whitelist_check";
    private static final String QUERY_PATH = "is_whitelisted";
    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";
    private static final String QUERY_RESULT_COLUMN_NAME = "result";

    /**
     * False when WhatsApp is not installed, has no such provider or cannot be asked.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (!isWhatsAppInstalled(packageManager)) {
                return false;
            }
            // Yields the authority com.whatsapp.provider.sticker_whitelist_check, used both to
            // resolve the provider and as the query's authority.
            final String whatsappProviderAuthority = WHATSAPP_PACKAGE_NAME + WHITELIST_PROVIDER;
            final ProviderInfo providerInfo = packageManager.resolveContentProvider(whatsappProviderAuthority, PackageManager.GET_META_DATA);
            // An old WhatsApp may not have the provider.
            if (providerInfo == null) {
                return false;
            }
            final Uri queryUri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(whatsappProviderAuthority)
                    .appendPath(QUERY_PATH)
                    .appendQueryParameter(AUTHORITY_QUERY_PARAM, BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                    .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier)
                    .build();
            // try-with-resources closes the cursor on every path; a null or empty cursor falls
            // through to the final false.
            try (Cursor cursor = context.getContentResolver().query(queryUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the value 1 counts as added; a missing result column makes
                    // getColumnIndexOrThrow throw, which the outer catch turns into false.
                    return cursor.getInt(cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME)) == 1;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * True when WhatsApp is installed and enabled.
     */
    static boolean isWhatsAppInstalled(PackageManager packageManager) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(WHATSAPP_PACKAGE_NAME, 0);
            // A disabled WhatsApp is treated like an uninstalled one.
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
