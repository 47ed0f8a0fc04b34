/*
 * Robolectric tests that reach a squad screen as a guest through tab_view5, the "Teams" entry and
 * a squad cell, then check its contents. The first-team test checks players grouped by position
 * and a player card with links to social profiles. It then checks the staff tab with its card and
 * the calendar tab's WebView. A second test checks that each other cell shows only its own team
 * and the right number of tabs. Detail cards are looked up in the squad screen's child fragment
 * manager, not the activity's.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.teldanix.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SquadsTest {

    /** The first team's players by position, a player's card with social links, the staff and the calendar page. */
    @Test
    public void firstTeamShowsPlayersStaffAndCalendar() throws Exception {
        MainActivity main = squad("First team");
        View root = main.findViewById(R.id.fragment_main);
        // The list fills in after loading, so the test waits for both position headers before
        // tapping a player.
        AppRun.waitFor(() -> AppRun.find(root, "Goalkeepers") != null && AppRun.find(root, "Forwards") != null);
        AppRun.tap(root, "Alex Stone");
        // The card is shown from the squad screen's child manager, so the activity's manager would
        // not find it.
        DialogFragment card = (DialogFragment) holder(main).findFragmentByTag("fragment_players");
        View view = card.requireView();
        assertEquals("9", ((TextView) view.findViewById(R.id.tvPlayerNumber)).getText().toString());
        assertEquals("Forwards", ((TextView) view.findViewById(R.id.tvPositionValue)).getText().toString());
        assertEquals("Top scorer of last season.", ((TextView) view.findViewById(R.id.tvBiographyValue)).getText().toString());
        // getNextStartedActivity removes the intent it returns, so each link is checked right
        // after its own tap.
        AppRun.tap(view, "@alexstone9");
        assertEquals("https://instagram.com/alexstone9", shadowOf(main).getNextStartedActivity().getDataString());
        AppRun.tap(view, "alexstone9");
        assertEquals("https://twitter.com/alexstone9", shadowOf(main).getNextStartedActivity().getDataString());
        // Dismissing the card first keeps it from covering the staff list tapped next.
        card.dismiss();

        TabLayout tabs = main.findViewById(R.id.tabLayoutPlayers);
        // Tab 1 holds the staff and tab 2 the calendar.
        tabs.getTabAt(1).select();
        AppRun.tap(root, "Sam Field");
        DialogFragment staff = (DialogFragment) holder(main).findFragmentByTag("fragment_managers");
        assertEquals("Sam Field", ((TextView) staff.requireView().findViewById(R.id.tvMangerName)).getText().toString());
        staff.dismiss();

        tabs.getTabAt(2).select();
        // The calendar WebView exists only once its tab is shown, so it is awaited.
        AppRun.waitFor(() -> root.findViewById(R.id.webView) != null);
        WebView calendar = root.findViewById(R.id.webView);
        assertEquals(AppRun.backend().baseUrl() + "web/calendar.html", shadowOf(calendar).getLastLoadedUrl());
    }

    /** Each squad cell shows its own team; only the first and the women's team have a calendar. */
    @Test
    public void eachSquadCellShowsItsTeam() throws Exception {
        String[] cells = {"Women's team", "Under 20", "Under 17"};
        String[] players = {"Dana Brook", "Eli Marsh", "Finn Vale"};
        // Counts pair with cells by index: the women's team has 3 tabs because it has a calendar,
        // and the youth teams have 2.
        int[] tabs = {3, 2, 2};
        for (int i = 0; i < cells.length; i++) {
            MainActivity main = squad(cells[i]);
            View root = main.findViewById(R.id.fragment_main);
            // A lambda can capture only an effectively final local, not players[i], so the name is
            // copied out first.
            String player = players[i];
            AppRun.waitFor(() -> AppRun.find(root, player) != null);
            // The first team's player being absent shows the list is not the default team.
            assertNull(AppRun.find(root, "Alex Stone"));
            assertEquals(tabs[i], ((TabLayout) main.findViewById(R.id.tabLayoutPlayers)).getTabCount());
        }
    }

    /** The squad screen's own manager, which holds its pages and their detail dialogs. */
    private static FragmentManager holder(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main).getChildFragmentManager();
    }

    /**
     * Each call starts a new guest run, so each cell is checked from a fresh MainActivity.
     */
    private static MainActivity squad(String cell) throws Exception {
        MainActivity main = AppRun.guest();
        View root = main.findViewById(R.id.fragment_main);
        main.findViewById(R.id.tab_view5).performClick();
        AppRun.tap(root, "Teams");
        AppRun.tap(root, cell);
        return main;
    }
}
