package com.qualania.util;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of views for sharing, and image downloads through the system DownloadManager. The
 * multipart helpers are in Util.
 */
public class ImageDataUtil {

    /**
     * Authority of the app's FileProvider (ImageFileProvider in the manifest).
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.teldanix.fileprovider";

    /**
     * Id of the latest download started by downloadImage; 0 before any. Receivers of
     * ACTION_DOWNLOAD_COMPLETE compare it with the broadcast's id, which is -1 when missing.
     */
    private static long downloadId = 0;

    /**
     * Draws view, as it is laid out now, into a new bitmap of the same size.
     */
    public static Bitmap takeScreenshotOfRootView(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Takes a screenshot of view and shows it in screenshotView, where getImageUri can read it.
     */
    public static void createScreenshot(View view, ImageView screenshotView, Context context) {
        screenshotView.setImageBitmap(takeScreenshotOfRootView(view));
    }

    /**
     * Saves the bitmap shown in imageView as title + ".jpg" in the app's external Pictures folder
     * and returns its content Uri from the FileProvider, or null when there is no bitmap or the
     * file cannot be written.
     */
    public static Uri getImageUri(ImageView imageView, Context context, String title) {
        Drawable drawable = imageView.getDrawable();
        // This also covers a null drawable or a vector drawable, both of which return null.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The same title writes to the same file. FileOutputStream truncates it, so an earlier
        // image is replaced.
        File file = new File(folder, title + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail, at the cost of the largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /**
     * Starts a DownloadManager download of url into Pictures/folderName/name.jpg of the shared
     * storage and keeps its id for getDownloadId. The system notifies when it is done. If the
     * download cannot be started, errorText is shown in a toast.
     */
    public static void downloadImage(String url, Context context, String name, String folderName, String errorText) {
        try {
            // The catch covers non-HTTP(S) URLs, which the Request constructor rejects with
            // IllegalArgumentException, as well as failures from enqueue.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(name)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                            folderName + File.separator + name + ".jpg");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
        }
    }

    public static long getDownloadId() {
        return downloadId;
    }

    /**
     * Marks the fragment's window secure, so it cannot be captured in screenshots or shown on
     * non-secure displays. A shown DialogFragment has its own window; any other fragment uses its
     * activity's window.
     */
    public static void disableScreenCapture(Fragment fragment) {
        Window window;
        // A DialogFragment whose dialog does not exist yet, or that shows no dialog, falls back to
        // the activity's window.
        Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            window = fragment.requireActivity().getWindow();
        }
        // Passing the flag as the mask changes only FLAG_SECURE and leaves the window's other
        // flags as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
