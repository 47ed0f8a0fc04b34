/*
 * Static helpers used across the app: a transient in-view notification, email validation, short
 * count labels, fragment back stack clearing, shrinking a bitmap to a JPEG file under a size
 * limit, OkHttp multipart parts, permission and notification checks, date ranges, Gson persistence
 * of avatar face maps, launching external apps, and a per-member hourly usage counter. Most
 * methods stand alone. sendMessageToWhatsApp reuses makeNotification for its error path.
 * collectUserStats picks createTableStat or addnewDataStat depending on whether stored stats
 * exist. The face-map and user-stat helpers share state only through strings kept in
 * SharedSettings.
 */
package com.qualania.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.qualania.network.maindata.avatars.FaceItem;
import com.qualania.notifications.GFMinimalNotification;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no instance state; the two string constants are the reflection names that
 * isNotificationEnabled looks up.
 */
public class Util {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    /**
     * Shows a notification inside the given container, then schedules the container to be hidden
     * after both durations added together: 2000 and 500 give 2500 ms. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, normally the
     * main thread.
     */
    public static void makeNotification(GFMinimalNotificationStyle style, Context context, String text, final ViewGroup view,
                                        final int ANIMATION_DURATION, final int DURATION) {
        GFMinimalNotification minimalNotification = new GFMinimalNotification(
                context,
                style,
                text,
                "",
                160L);

        minimalNotification.setSlideDirection(0);

        // (optional) change duration, in milliseconds, for which the notification is kept on screen. After this duration passes, it is hidden.
        minimalNotification.setDuration(ANIMATION_DURATION);

        // (optional) change animation duration, in milliseconds. This is the time for which the hide/show animation has effect.
        minimalNotification.setAnimationDuration(DURATION);

        minimalNotification.setTitleTextSize(14);
        minimalNotification.setSubtitleTextSize(14);


        // The container is made visible before show, otherwise the notification would be drawn
        // inside a hidden view.
        view.setVisibility(View.VISIBLE);

        // finally, show the notification somewhere on screen
        minimalNotification.show(view);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide the container once the notification is done
                view.setVisibility(View.GONE);
            }
        }, ANIMATION_DURATION + DURATION);

    }

    public static boolean checkRegex(String email) {
        Pattern regex = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");
        return regex.matcher(email).matches();
    }

    /**
     * Turns a numeric string into a short label with a leading space. Values above 1,000,000
     * become millions with one decimal, and values above 1000 become thousands. "1234567" gives "
     * 1.2M" and "25500" gives " 25.5k". Exactly 1,000,000 is not above the million boundary, so it
     * gives " 1000.0k". Values of 1000 or less, non-numeric strings and null are returned as
     * given, because the parse exception is swallowed.
     */
    public static String formaCounts(String str) {

        String formatted = str;
        try {
            double d = Double.parseDouble(str);

            // The three million tiers produce the same output, as do the three thousand tiers, so
            // only the 1,000,000 and 1000 boundaries change the result.
            if (d > 100000000) formatted = String.format(" %.1fM", d / 1000000);
            else if (d > 10000000) formatted = String.format(" %.1fM", d / 1000000);
            else if (d > 1000000) formatted = String.format(" %.1fM", d / 1000000);

            else if (d > 100000) formatted = String.format(" %.1fk", d / 1000);
            else if (d > 10000) formatted = String.format(" %.1fk", d / 1000);
            else if (d > 1000) formatted = String.format(" %.1fk", d / 1000);

            // String.format follows the default locale, so a decimal-comma locale would give "
            // 1,2M"; this turns it into " 1.2M".
            formatted = formatted.replace(",", ".");
        } catch (Exception e) {

        }

        return formatted;
    }


    /**
     * Walks the back stack by index and queues an inclusive pop for each entry that was added
     * without a name. popBackStack only enqueues the pop, so the count read in the loop condition
     * does not change while looping. An inclusive pop also removes every entry above the popped
     * one, named or not.
     */
    public static void clearFragmentBackStack(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                String name = backStackEntry.getName();

                if (name == null) {
                    fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Same walk as clearFragmentBackStack but without the name check, so every entry gets an
     * inclusive pop request. The request for index 0 alone covers the whole stack.
     */
    public static void clearFragmentBackStackVideo(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    // Reduce image resolution
    public static String getResizedImagePath(Bitmap bitmap, int end, Context context) {
        // Scales the bitmap to width end, keeping its aspect ratio, encodes it as JPEG at quality
        // 100 and writes it to a fixed file. When the encoding exceeds 2048 KB, it recurses with
        // the width reduced by 200. Each attempt overwrites the same file, so the returned path
        // holds the last, small enough encoding.
        FileOutputStream fileOutputStream = null;

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        final int MAX_IMAGE_SIZE = end;
        long streamLength = MAX_IMAGE_SIZE;

        int compressQuality = 100;
        int bmpSize = 0;

        // Height over width: a 4000x3000 bitmap gives 0.75, so with end 1200 the scaled size is
        // 1200x900.
        double ratio = (double) originalHeight / (double) originalWidth;

        // The final false turns off bilinear filtering while scaling.
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap, MAX_IMAGE_SIZE, (int) (MAX_IMAGE_SIZE * ratio), false);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        scaledBmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        // Integer division gives whole kilobytes: 2,150,000 bytes give 2099 KB, which is above the
        // 2048 KB limit checked below.
        streamLength = byteArray.length / 1024;
        bmpSize = scaledBmp.getByteCount() / 1024;

        File imageFileFolder;

        // Picks the target file from the storage state. When external storage is not mounted, it
        // uses a fixed path under the app's external pictures directory; otherwise it uses
        // temp.jpg in the cache directory. The same name is reused and overwritten on every call.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            imageFileFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/childFolderExample/videoThumbnail.jpg");
        } else {
            imageFileFolder = new File(context.getCacheDir() + File.separator + "temp.jpg");
        }

        // Write errors are only printed, and the method still goes on to the size check and
        // returns the path.
        try {
            fileOutputStream = new FileOutputStream(imageFileFolder);
            fileOutputStream.write(byteArray);
            fileOutputStream.flush();
            fileOutputStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // still larger than 2 MB: retry with a smaller width
        if (streamLength > 1024 * 2) {
            return getResizedImagePath(bitmap, end - 200, context);
        } else {
            return imageFileFolder.getPath();
        }
    }

    /**
     * Wraps each field value as a text/plain RequestBody under the same key. Null and empty inputs
     * both return Collections.emptyMap(), which cannot be modified, so callers must not add to the
     * result in those cases.
     */
    public static Map<String, RequestBody> getPartMapFromFieldMap(HashMap<String, String> fieldMap) {
        if (fieldMap == null) {
            return Collections.emptyMap();
        }

        if (fieldMap.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, RequestBody> partMap = new HashMap<>();
        RequestBody partValue;
        for (String key : fieldMap.keySet()) {
            partValue = RequestBody.create(MediaType.parse("text/plain"), fieldMap.get(key));
            partMap.put(key, partValue);
        }
        return partMap;
    }


    /**
     * Builds a form-data part named tag, using the file's own name as the filename and image/jpeg
     * as the type. Any exception is printed and null is returned, so callers need a null check.
     */
    public static MultipartBody.Part getPhotoFileMultiPart(String pathFilePhoto, String tag) {
        try {
            File file = new File(pathFilePhoto);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("image/jpeg"));
            MultipartBody.Part photoFile =
                    MultipartBody.Part.createFormData(tag, file.getName(), requestFile);
            return photoFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The part carries the ProgressRequestBody, which is built from the same path with type
     * "video" and is handed the given callbacks. The part uses the file's own name as the
     * filename. If building the part throws, the exception is printed and null is returned.
     */
    public static MultipartBody.Part getVideoFileMultiPart(String videoPath, String tag, ProgressRequestBody.UploadCallbacks progress) {
        MultipartBody.Part videoFile = null;
        File file = null;
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(new File(videoPath), "video", progress);
        try {
            file = new File(videoPath);
            RequestBody requestFile =
                    RequestBody.create(file, MediaType.parse("video/mp4"));
            videoFile = MultipartBody.Part.createFormData(tag, file.getName(), progressRequestBody);
            return videoFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }




    /**
     * Opens the system settings screen for this app's details, identified by a package: URI built
     * from the context's package name.
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * Returns true only if every result is 0, the value of PackageManager.PERMISSION_GRANTED, and
     * stops at the first other value: (0, -1, 0) gives false at the second element. With no
     * arguments the loop never runs and the result is true.
     */
    public static boolean isPermissionOk(int... results) {
        boolean isPermission = true;
        for (int result : results) {
            if (result != 0) {
                isPermission = false;
                break;
            }
        }
        return isPermission;
    }

    /**
     * Shows an alert whose positive button opens this app's settings through
     * openPermissionSettings and whose negative button only dismisses it. The context must be able
     * to host a dialog, such as an Activity.
     */
    public static void showPermissionDialog(final Context context) {
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Need to allow permission for this feature")
                .setMessage("Allow permissions from phone settings")
                .setPositiveButton("Go to settings", (dialog, which) -> openPermissionSettings(context))
                .setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }


    /**
     * Checks whether the system lets this app post notifications. It calls
     * AppOpsManager.checkOpNoThrow through reflection with the OP_POST_NOTIFICATION op code, this
     * app's uid and its package name, then compares the result with MODE_ALLOWED. Any reflection
     * or invocation failure yields false. Below KitKat it returns true without checking.
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument passed to get is ignored; the boxed value
                // is unboxed to the op code.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (final Exception e) {
                return false;
            }
        } else {
            return true;
        }

    }

    public static String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://com.managementproject/" + resourceId).toString();
    }

    /**
     * Returns one Date per calendar day from dateFrom through dateTo, both included, each at
     * midnight in the default time zone. A range spanning three days gives three entries. If
     * dateFrom is after dateTo, the loop never runs and the list is empty.
     */
    public static List<Date> getDatesInBetween(String dateFrom, String dateTo) {
        List<Date> dynamicEventBetweenDates = new ArrayList<>();

        // The inputs must be in the form yyyy-MM-dd. On a parse error the exception is printed
        // and an empty list is returned.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(dateFrom);
            endDate = sdf.parse(dateTo);
        } catch (ParseException e) {
            e.printStackTrace();
            return dynamicEventBetweenDates;
        }

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        // Adding one DATE rolls over month and year ends. The loop runs while start is not after
        // end, which makes the end day inclusive.
        while (!start.after(end)) {
            dynamicEventBetweenDates.add(start.getTime());
            start.add(Calendar.DATE, 1);
        }

        return dynamicEventBetweenDates;
    }

    /**
     * Today's date in the default time zone, in the same yyyy-MM-dd form that getDatesInBetween
     * parses.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(new Date());
        return formattedDate;

    }

    //region Save avatar face items
    public static void saveAvatarFaceItemsMen(Context context, LinkedHashMap<String, FaceItem> avatarFaceItems) {
        // Serialises the map to JSON with Gson and stores the string through SharedSettings;
        // getAvatarFacesMen reads it back. A LinkedHashMap's entry order is kept in the JSON
        // object.
        Gson gson = new Gson();
        String json = gson.toJson(avatarFaceItems);
        SharedSettings.setAvatarFacesMen(context, json);
    }

    public static LinkedHashMap<String, FaceItem> getAvatarFacesMen(Context context) {
        Gson gson = new Gson();
        String json = SharedSettings.getAvatarFacesMen(context);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
        // LinkedHashMap with FaceItem values in stored order instead of a generic map.
        Type type = new TypeToken<LinkedHashMap<String, FaceItem>>() {
        }.getType();
        LinkedHashMap<String, FaceItem> obj = gson.fromJson(json, type);
        // Gson returns null when the stored string is null, so when nothing has been saved yet the
        // caller gets an empty map rather than null.
        return obj == null ? new LinkedHashMap<>() : obj;
    }

    /**
     * Same JSON round trip as the men's pair, but kept under a separate SharedSettings entry.
     */
    public static void saveAvatarFaceItemsFemale(Context context, LinkedHashMap<String, FaceItem> avatarFaceItems) {
        Gson gson = new Gson();
        String json = gson.toJson(avatarFaceItems);
        SharedSettings.setAvatarFacesFemale(context, json);
    }

    public static LinkedHashMap<String, FaceItem> getAvatarFacesFemale(Context context) {
        Gson gson = new Gson();
        String json = SharedSettings.getAvatarFacesFemale(context);
        Type type = new TypeToken<LinkedHashMap<String, FaceItem>>() {
        }.getType();
        LinkedHashMap<String, FaceItem> obj = gson.fromJson(json, type);
        return obj == null ? new LinkedHashMap<>() : obj;
    }
    //endregion

    //region Open external apps
    public static void openTwitterProfile(String idOrName, Context context) {
        // getPackageInfo throws when the Twitter app is not installed, and that exception selects
        // the web URL.
        Intent intent = null;
        try {
            // get the Twitter app if possible
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + idOrName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + idOrName));
        }
        context.startActivity(intent);
    }

    public static void openInstagramProfile(String userName, Context context) {
        Intent intent = null;
        // substring(1) drops the first character, so "@name" becomes "name". An empty userName
        // throws StringIndexOutOfBoundsException here, before any intent is built.
        String userNameNormal = userName.substring(1);
        final String instagramUrl = "http://instagram.com/_u/" + userNameNormal;
        String instagramNoLoginUrl = "https://instagram.com/" + userNameNormal;
        try {
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramNoLoginUrl));
        }

        context.startActivity(intent);
    }

    /**
     * An empty message shows the noWhatsApp text as an error notification in container for 2000
     * plus 500 ms and sends nothing. Otherwise it opens a WhatsApp send URL limited to the
     * WhatsApp package. If no activity resolves, it opens the app's Play Store page instead. A
     * null message throws NullPointerException at equals.
     */
    public static void sendMessageToWhatsApp(Context context, String message, String whatsAppNumber, RelativeLayout container, String noWhatsApp) {
        if (!message.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // URLEncoder encodes the message as form data in UTF-8, so "hi there" becomes
                // "hi+there".
                String url = "https://api.whatsapp.com/send?phone=" + whatsAppNumber + "&text=" + URLEncoder.encode(message, "UTF-8");
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    context.startActivity(browserIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            makeNotification(GFMinimalNotificationStyle.ERROR, context, noWhatsApp, container, 2000, 500);
        }
    }

    /**
     * Opens a mailto: URI carrying subject, body and, in the to= field, the https argument as the
     * recipient. If no app handles the URI, the ActivityNotFoundException is swallowed and nothing
     * happens.
     */
    public static final void sendEmail(final String subject, final String text, final String https, Context context) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:?subject=" + subject + "&body=" + text + "&to=" + https));
        try {
            context.startActivity(emailIntent);
        } catch (final ActivityNotFoundException e) {
            // no email app available
        }
    }
    //endregion

    public static void handleMultipleClicks(View view) {
        // Makes the view unclickable and unfocusable, then restores both after one second through
        // a Handler on the calling thread's Looper, so repeated taps within that second are
        // ignored. Both flags are always set back to true afterwards, whatever they were before.
        view.setFocusable(false);
        view.setClickable(false);

        new Handler().postDelayed(() -> {
            view.setFocusable(true);
            view.setClickable(true);
        }, 1000);
    }

    /**
     * Stored stats are a '|'-terminated list of "memberId*count*hour" entries. A stored string
     * without '|' counts as no stats, and createTableStat starts a new list; otherwise
     * addnewDataStat updates the existing one.
     */
    public static void collectUserStats(Context context, String memberId) {
        String data = SharedSettings.getUserStat(context);

        String[] stats = null;
        if (data.contains("|")) {
            stats = data.trim().split("\\|");
        }
        if (stats == null) {
            createTableStat(context, memberId);
        } else {
            addnewDataStat(context, memberId, stats);
        }
    }

    /**
     * Replaces whatever was stored with a single entry with count 1 for the current hour. The hour
     * is formatted in UTC with minutes and seconds fixed at 00, so all calls within one UTC hour
     * share the same timestamp.
     */
    private static void createTableStat(Context context, String memberId) {
        String newData = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date());
        newData = memberId + "*" + "1" + "*" + date + "|";

        SharedSettings.setUserStat(context, newData);
    }

    /**
     * Rebuilds the stored list into a LinkedHashMap keyed by "member-hour", adds one visit for
     * memberId in the current UTC hour, and writes the map back in stored order.
     */
    private static void addnewDataStat(Context context, String memberId, String[] stats) {
        LinkedHashMap<String, String> statsFromServer = new LinkedHashMap<>();

        String newData = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date());

        // entries are "member*count*hour", keyed by "member-hour"
        for (int j = 0; j < stats.length; j++) {
            String str[] = stats[j].trim().split("\\*");
            String key = str[0] + "-" + str[2];
            statsFromServer.put(key, stats[j]);
        }

        // Every path through the loop body ends in a break, so it runs once. An existing key for
        // this member and hour gets its count raised by one; otherwise a new entry with count 1 is
        // added at the end.
        boolean isNew = false;
        for (int i = 0; i < statsFromServer.size(); i++) {
            if (statsFromServer.containsKey(memberId + "-" + date)) {
                String statServer = statsFromServer.get(memberId + "-" + date).trim();
                String statusServer[] = statServer.split("\\*");
                if (date.equals(statusServer[2])) {
                    // With memberId 7, stored "7*3*H" becomes "7*4*H". Integer.parseInt throws if
                    // the stored count is not numeric.
                    statusServer[1] = String.valueOf(Integer.parseInt(statusServer[1]) + 1);
                    String value = statusServer[0] + "*" + statusServer[1] + "*" + statusServer[2];
                    statsFromServer.put(memberId + "-" + date, value);
                    break;
                } else if (!date.equals(statusServer[2])) {
                    statusServer[0] = memberId;
                    statusServer[1] = String.valueOf(1);
                    statusServer[2] = date;
                    String value = statusServer[0] + "*" + statusServer[1] + "*" + statusServer[2];
                    statsFromServer.put(statusServer[0] + "-" + date, value);
                    break;
                }
                isNew = true;
            }

            if (!isNew) {
                String value = memberId + "*" + "1" + "*" + date;
                statsFromServer.put(memberId + "-" + date, value);
                break;
            }
        }

        // Reassembles the string with each entry followed by '|', the same format createTableStat
        // writes. Adding member 8 to "7*3*H|" gives "7*3*H|8*1*H|".
        Set set = statsFromServer.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry) iterator.next();
            newData += mentry.getValue() + "|";
        }

        SharedSettings.setUserStat(context, newData);
    }


}
