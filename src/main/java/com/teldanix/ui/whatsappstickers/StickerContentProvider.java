/*
 * Read-only content provider over one JSON file and its image files, answering the requests
 * WhatsApp makes after the add-pack intent. query turns metadata URIs into a pack-info cursor and
 * stickers URIs into one row per sticker file. openFile hands out a single image, and getType
 * names each URI's type. Each request re-reads contents.json through readStickerPacks, so nothing
 * is cached and edits to the file show on the next call. readStickerPacks also feeds
 * EntryActivity, and every write method throws UnsupportedOperationException.
 */
package com.teldanix.ui.whatsappstickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.teldanix.BuildConfig;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the sticker packs that DownloadMainData writes (contents.json and the tray and sticker
 * images in the external downloads folder) in the form WhatsApp reads after the add-pack intent:
 * a metadata cursor, a stickers cursor per pack and a file for every image.
 */
public class StickerContentProvider extends ContentProvider {

    // Columns of the metadata cursor.
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    /**
     * The cursor column is named by the string value, android_play_store_link, not by the
     * constant's name.
     */
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";

    // Columns of the stickers cursor.
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * Path prefixes registered with MATCHER; they are package-visible so other classes here can
     * build the same paths.
     */
    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";
    private static final String CONTENT_FILE_NAME = "contents.json";

    /**
     * Codes returned by MATCHER.match; query, openFile and getType branch on them.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * NO_MATCH is the code returned for any URI not added below, so unknown paths fall through to
     * the error branches.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // content://authority/metadata, metadata/<identifier>, stickers/<identifier> and
        // stickers_asset/<identifier>/<file name>
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, METADATA, METADATA_CODE);
        // * matches exactly one path segment, so metadata/<id> selects a single pack while
        // metadata/a/b matches nothing.
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        // Two wildcards, the pack identifier and then the image file name; openFile reads them
        // back as the last two path segments.
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * The folder where DownloadMainData keeps contents.json and the images.
     */
    static File getStickersFolder(Context context) {
        // App-specific external directory, which needs no storage permission and is removed with
        // the app.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * An image of a pack, by the bare file name written in contents.json.
     */
    static File getStickerFile(Context context, String fileName) {
        // Joins the name onto the folder without checking it; openFile first matches the name
        // against the pack's own file list.
        return new File(getStickersFolder(context), fileName);
    }

    /**
     * Reads contents.json. A missing or unreadable file gives an empty list.
     */
    static ArrayList<StickerPack> readStickerPacks(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        File contentsFile = new File(getStickersFolder(context), CONTENT_FILE_NAME);
        // A missing file is expected before any download, so it returns the empty list quietly.
        if (!contentsFile.exists()) {
            return stickerPacks;
        }
        try (FileInputStream inputStream = new FileInputStream(contentsFile)) {
            // The whole file is read into one string before parsing. Naming UTF-8 keeps the result
            // independent of the device's default charset.
            JSONObject contents = new JSONObject(IOUtils.toString(inputStream, "UTF-8"));
            // The store link is read once at the top level and copied into every pack.
            String androidPlayStoreLink = contents.optString("android_play_store_link", "");
            JSONArray packs = contents.optJSONArray("sticker_packs");
            if (packs != null) {
                for (int i = 0; i < packs.length(); i++) {
                    // Unlike the opt calls, getJSONObject throws on an entry that is not an
                    // object. The JSONException ends the loop, but packs already added are kept
                    // and returned.
                    JSONObject pack = packs.getJSONObject(i);
                    List<String> stickers = new ArrayList<>();
                    JSONArray stickersArray = pack.optJSONArray("stickers");
                    if (stickersArray != null) {
                        for (int j = 0; j < stickersArray.length(); j++) {
                            // A sticker with no image_file becomes an empty name, which still
                            // keeps its place in the list.
                            stickers.add(stickersArray.getJSONObject(j).optString("image_file", ""));
                        }
                    }
                    // Argument order must match the StickerPack constructor: identity and text
                    // fields first, then the shared store link, the server pack id, the price and
                    // the file list.
                    stickerPacks.add(new StickerPack(
                            pack.optString("identifier", ""),
                            pack.optString("name", ""),
                            pack.optString("publisher", ""),
                            pack.optString("tray_image_file", ""),
                            pack.optString("publisher_website", ""),
                            pack.optString("privacy_policy_website", ""),
                            pack.optString("license_agreement_website", ""),
                            pack.optString("image_data_version", ""),
                            androidPlayStoreLink,
                            pack.optString("stickers_pack_id", ""),
                            pack.optString("coins_price", ""),
                            stickers));
                }
            }
        } catch (IOException | JSONException e) {
            // Errors only print a stack trace; callers receive whatever packs were parsed before
            // the failure, possibly none.
            e.printStackTrace();
        }
        return stickerPacks;
    }

    @Override
    public boolean onCreate() {
        // Nothing to prepare, because all data is read from disk per request.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int code = MATCHER.match(uri);
        if (code == METADATA_CODE) {
            return getPackInfo(uri, readStickerPacks(getContext()));
        } else if (code == METADATA_CODE_FOR_SINGLE_PACK) {
            // An unknown identifier yields a cursor with all columns and no rows, rather than null
            // or an error.
            List<StickerPack> singlePack = new ArrayList<>();
            StickerPack stickerPack = findPack(uri.getLastPathSegment());
            if (stickerPack != null) {
                singlePack.add(stickerPack);
            }
            return getPackInfo(uri, singlePack);
        } else if (code == STICKERS_CODE) {
            return getStickersForAStickerPack(uri);
        } else {
            // stickers_asset URIs also end here: images are served only through openFile, never as
            // cursors.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private StickerPack findPack(String identifier) {
        // Re-reads and re-parses contents.json on each call and compares identifiers exactly. If
        // two packs share an identifier, the first one in the file is returned.
        for (StickerPack stickerPack : readStickerPacks(getContext())) {
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    private Cursor getPackInfo(Uri uri, List<StickerPack> stickerPackList) {
        // RowBuilder fills columns by position, so this column order must match the order of the
        // builder.add calls below.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL,
                PUBLISHER_WEBSITE,
                PRIVACY_POLICY_WEBSITE,
                LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION,
                AVOID_CACHE,
                ANIMATED_STICKER_PACK,
        });
        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            // contents.json has no iOS link or publisher email, so both columns are sent as empty
            // text.
            builder.add("");
            builder.add("");
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
            builder.add(stickerPack.imageDataVersion);
            // Both flags are 0: the stickers may be cached and the pack is not animated.
            builder.add(0);
            builder.add(0);
        }
        // Registers the URI so that a notifyChange on it would tell cursor holders to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor getStickersForAStickerPack(Uri uri) {
        // One row per file name, in contents.json order, each with an empty emoji text.
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        StickerPack stickerPack = findPack(uri.getLastPathSegment());
        if (stickerPack != null) {
            for (String stickerFile : stickerPack.getStickers()) {
                // The packs carry no emojis.
                cursor.addRow(new Object[]{stickerFile, ""});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Opens a tray or sticker image read-only. Only file names listed for that pack in
     * contents.json are served.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every other URI, metadata and stickers included, is refused as a missing file.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> pathSegments = uri.getPathSegments();
        String identifier = pathSegments.get(pathSegments.size() - 2);
        String fileName = pathSegments.get(pathSegments.size() - 1);
        StickerPack stickerPack = findPack(identifier);
        // The name must be the pack's tray image or one of its sticker files, so only files the
        // pack lists in contents.json can be opened here.
        if (stickerPack == null || !(stickerPack.trayImageFile.equals(fileName) || stickerPack.getStickers().contains(fileName))) {
            throw new FileNotFoundException("Unknown file: " + uri);
        }
        // The mode argument is not consulted, and files are always opened read-only. A listed file
        // that is missing on disk makes open throw FileNotFoundException.
        return ParcelFileDescriptor.open(getStickerFile(getContext(), fileName), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        final int matchCode = MATCHER.match(uri);
        switch (matchCode) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // Chosen by extension alone: a name ending in .png is image/png, and any other
                // name is image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Packs change only by rewriting contents.json, not through this provider.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
