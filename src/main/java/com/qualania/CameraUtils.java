package com.qualania;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualania.util.Util;

import java.io.File;

/**
 * Image file helpers for the camera, avatar and lineup screens.
 */
public class CameraUtils {

    /**
     * Writes bitmap as a JPEG through Util.getResizedImagePath (width end, smaller again while the
     * file is over 2 MB) and gives the file the name fileName + ".jpg" in the same folder, so each
     * upload has its own file. Returns the path of the written file.
     */
    public static String getResizedImagePath(Bitmap bitmap, String fileName, int end, Context context) {
        File resized = new File(Util.getResizedImagePath(bitmap, end, context));
        // For example, fileName "avatar_12" gives avatar_12.jpg in the folder that Util wrote to.
        File named = new File(resized.getParentFile(), fileName + ".jpg");
        // If the rename fails, the file keeps the name Util gave it. Its path is returned, so the
        // caller still gets the written image.
        if (resized.renameTo(named)) {
            return named.getPath();
        }
        return resized.getPath();
    }
}
