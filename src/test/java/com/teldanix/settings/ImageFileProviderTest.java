/*
 * Checks that a file in the app's external Pictures folder maps through FileProvider to a content
 * URI with the "com.teldanix.fileprovider" authority. The content resolver must report it as
 * image/jpeg even though the file name ends in .png. getUriForFile throws if no configured
 * provider path covers the file, which the file need not exist for.
 */
package com.teldanix.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFileProviderTest {

    @Test
    public void sharesPicturesThroughTheManifestProviderAsJpeg() {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getExternalFilesDir("Pictures"), "shot.png");
        Uri uri = FileProvider.getUriForFile(context, "com.teldanix.fileprovider", photo);
        assertEquals("com.teldanix.fileprovider", uri.getAuthority());
        assertEquals("image/jpeg", context.getContentResolver().getType(uri));
    }
}
