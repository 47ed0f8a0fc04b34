/*
 * Robolectric UI tests of the tournaments screen, driven by a guest who opens a tournament through
 * league() from the fifth bottom tab. The tests check a club's statistics dialog, the contents of
 * each tab and the season switcher, all against the content the test backend serves. The third
 * test points the backend at an edited copy of the sample content and points it back at the stubs
 * folder in finally, so the tests that follow see the default data.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.ClubRankingsFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TournamentsTest {

    /** A league's table; a club's row opens its home and away statistics. */
    @Test
    public void standingsOpenAClubsStatistics() throws Exception {
        // The league's screen fills the main container, so every later text lookup searches under
        // root.
        MainActivity main = league("Sample League");
        View root = main.findViewById(R.id.fragment_main);
        assertEquals("Standings", text(root, R.id.tvTab));
        // Tapping the club's short name on a standings row opens its statistics.
        AppRun.tap(root, "RIV");
        // The statistics dialog lives in the main fragment's child fragment manager, not the
        // activity's, so it is looked up there; get() throws if no such dialog was opened.
        DialogFragment stats = (DialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ClubRankingsFragment).findFirst().get();
        View card = stats.requireView();
        // The numbers are consistent with each other: 3 home points plus 1 away point make the
        // total of 4, and 3 of 4 is 75% while 1 of 4 is 25%.
        assertEquals("#2", text(card, R.id.tvClubPosition));
        assertEquals("4", text(card, R.id.tvPointsTotal));
        assertEquals("3", text(card, R.id.tvPointsHome));
        assertEquals("1", text(card, R.id.tvPointsGuest));
        assertEquals("75%", text(card, R.id.tvHomePercentPoints));
        assertEquals("25%", text(card, R.id.tvPercentGuestPoints));
    }

    /** Tournaments without data are dimmed; a league's fixtures, live games and results, and the season switcher. */
    @Test
    public void leagueShowsItsScheduleAndSwitchesSeasons() throws Exception {
        MainActivity main = league("Sample League");
        View root = main.findViewById(R.id.fragment_main);
        // Further steps wait until the schedule has loaded.
        AppRun.waitFor(() -> AppRun.find(root, "Teldanix") != null); // the schedule file has come
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Entry k holds a text expected on tab k + 1; tab 0 is left out here.
        String[] shown = {"Round 4", "Albion", "Round 3"};
        for (int i = 1; i <= 3; i++) {
            tabs.getTabAt(i).select();
            // The text is copied into a local because the lambda below cannot capture the changing
            // loop index i.
            String team = shown[i - 1];
            AppRun.waitFor(() -> AppRun.find(root, team) != null);
        }

        // The season list opens from the more-leagues button, and the older season is chosen by
        // its label.
        AppRun.tap(main.findViewById(R.id.more_leagues));
        AppRun.tap(root, "Sample League 2023/24");
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Both the season's title and a figure from its table must be on screen before the switch
        // counts as done.
        AppRun.waitFor(() -> AppRun.find(root, "Sample League 2023/24") != null && AppRun.find(root, "60") != null);

        // Back returns to the tournament list, where a tournament without data is shown but cannot
        // be used.
        main.onBackPressed();
        AppRun.waitFor(() -> AppRun.find(root, "Sample Cup") != null);
        // The row is taken to be the grandparent of its title text, so a change in the row's
        // layout depth moves this lookup.
        View cup = (View) AppRun.find(root, "Sample Cup").getParent().getParent();
        // A dimmed row is drawn at 0.4 alpha, which is checked within 0.01.
        assertEquals(0.4f, cup.getAlpha(), 0.01);
        assertFalse(cup.hasOnClickListeners());
    }

    /** A season without standing groups shows no standings tab, after one that had it. */
    @Test
    public void aSeasonWithoutStandingsHasNoStandingsTab() throws Exception {
        // The edit goes into a copy, so the shared sample files stay untouched.
        Path content = AppRun.sampleContentCopy();
        Path data = content.resolve("main.xml");
        // With (?s) the dot also matches line breaks, and the lazy .*? stops at the first closing
        // group tag, so only the group with id 20 is cut out.
        Files.writeString(data, Files.readString(data).replaceAll("(?s)<group group_id=\"20\".*?</group>", ""));
        AppRun.backend().useData(content);
        try {
            MainActivity main = league("Sample League");
            View root = main.findViewById(R.id.fragment_main);
            AppRun.waitFor(() -> AppRun.find(root, "Teldanix") != null);
            // The current season keeps four tabs, as its own standing groups are still in the
            // file.
            assertEquals(4, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
            AppRun.tap(main.findViewById(R.id.more_leagues));
            AppRun.tap(root, "Sample League 2023/24");
            AppRun.waitFor(() -> AppRun.find(root, "Sample League 2023/24") != null);
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            // The 2023/24 season loses its standings tab, leaving three, and Fixtures moves to the
            // first place.
            assertEquals(3, tabs.getTabCount());
            assertEquals("Fixtures", text(tabs.getTabAt(0).getCustomView(), R.id.tvTab));
        } finally {
            // This runs even when an assertion fails, so the next test gets the default data back.
            AppRun.backend().useData(Paths.get("stubs/server/data"));
        }
    }

    /**
     * Logs in as a guest, goes to the fifth bottom tab and its Tournaments entry, then opens the
     * named tournament.
     */
    private static MainActivity league(String name) throws Exception {
        MainActivity main = AppRun.guest();
        View root = main.findViewById(R.id.fragment_main);
        main.findViewById(R.id.tab_view5).performClick();
        AppRun.tap(root, "Tournaments");
        AppRun.tap(root, name);
        return main;
    }

    /**
     * Throws if id is missing under view or does not name a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
