package com.teldanix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivivan.settings.Settings;
import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher against the backend and broker
 * stand-ins, as a device would, printing the name of each screen it reaches and saving a PNG of it
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs in NATIVE graphics mode so that drawing the decor view into a bitmap gives real pixels
     * for the saved PNG.
     */
    @Test
    public void start() throws Exception {
        SplashActivity splash = AppRun.launch(new Intent());
        show(splash);
        // Settings stores the user as a string. A value above 0 is read as a stored user and leads
        // to MainActivity. A value that is not a number fails the run with NumberFormatException
        // instead of choosing a screen.
        boolean storedUser = Integer.parseInt(Settings.getUserR(splash)) > 0;
        show(storedUser ? AppRun.next(splash, MainActivity.class) : AppRun.next(splash, FirstScreenActivity.class));
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, so the activity must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity class, so showing the same screen twice overwrites
        // the earlier PNG.
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + file + ")");
    }
}
