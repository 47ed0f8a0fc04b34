package com.teldanix;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.teldanix.activities.FirstScreenActivity;
import com.teldanix.activities.MainActivity;
import com.teldanix.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void guestStartDownloadsTheDataAndOpensTheFirstScreen() throws Exception {
        SplashActivity splash = AppRun.launch(new Intent());
        FirstScreenActivity first = AppRun.next(splash, FirstScreenActivity.class);
        assertNotNull(first.findViewById(R.id.btnLogin));
    }

    @Test
    public void guestContinuesIntoTheMainScreen() throws Exception {
        FirstScreenActivity first = AppRun.next(AppRun.launch(new Intent()), FirstScreenActivity.class);
        first.findViewById(R.id.tvContinueAsGuest).performClick();
        MainActivity main = AppRun.next(first, MainActivity.class);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) != null);
    }
}
