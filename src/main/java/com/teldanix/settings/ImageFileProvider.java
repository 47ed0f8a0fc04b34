/*
 * Serves shared files as a FileProvider that reports every URI's type as image/jpeg.
 */
package com.teldanix.settings;

import android.net.Uri;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
    @Override
    public String getType(Uri u) {
        return "image/jpeg";
    }
}
