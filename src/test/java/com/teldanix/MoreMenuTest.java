/*
 * Each test enters as a guest through AppRun.guest, opens the fifth bottom tab and taps a menu
 * entry by its text. It then checks either the views shown in fragment_main or the intent the
 * activity started, which it reads from Robolectric's shadow of the activity. The class-wide
 * qualifier runs every test on a 400dp-wide, 1600dp-tall screen.
 */
package com.teldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.menu.SubMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MoreMenuTest {

    /** The server's menu with an expandable row and a second-level menu whose web cell opens its link. */
    @Test
    public void moreMenuExpandsOpensASecondMenuAndItsWebLink() throws Exception {
        MainActivity main = more();
        View root = main.findViewById(R.id.fragment_main);
        // The sub-rows of "Teams" are absent until that row is tapped and expanded.
        assertNull(AppRun.find(root, "Women's team"));
        AppRun.tap(root, "Teams");
        assertNotNull(AppRun.find(root, "Women's team"));
        assertNotNull(AppRun.find(root, "Under 17"));

        AppRun.tap(root, "Club");
        // An entry with its own menu replaces the content with a SubMenuFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof SubMenuFragment);
        AppRun.tap(root, "Tickets");
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(AppRun.backend().baseUrl() + "web/club.html#tickets", tab.getDataString());
    }

    /** The football school's texts, its phone number to dial and its address to write to. */
    @Test
    public void footballSchoolShowsItsTextsAndCallsOrWrites() throws Exception {
        MainActivity main = more();
        AppRun.tap(main.findViewById(R.id.fragment_main), "Football school");
        assertEquals("Football school", text(main, R.id.tvEscuelaTitle));
        // The body text comes from the app's string resources.
        assertEquals(main.getString(R.string.escuela_txt), text(main, R.id.tvEscuelaTxt));

        AppRun.tap(main.findViewById(R.id.tvEscuelaPhone));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as the part after the URI's scheme.
        assertEquals("+10000000000", dial.getData().getSchemeSpecificPart());
        AppRun.tap(main.findViewById(R.id.tvEscuelaEmail));
        // The mail link leaves the subject and body empty and puts the school's address in the
        // "to" field.
        assertEquals("mailto:?subject=&body=&to=school@club.test", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The partners' logos; a tap opens the partner's site. */
    @Test
    public void partnersListOpensThePartnersSite() throws Exception {
        MainActivity main = more();
        AppRun.tap(main.findViewById(R.id.fragment_main), "Partners");
        RecyclerView partners = main.findViewById(R.id.rvPartners);
        // Waits until both partner logos are laid out as child rows.
        AppRun.waitFor(() -> partners.getChildCount() == 2);
        // The second logo opens the second partner's link.
        AppRun.tap(partners.getChildAt(1).findViewById(R.id.ivPartner));
        assertEquals(AppRun.backend().baseUrl() + "web/club.html#partner_2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The contact cell writes to the header's address with the terms' subject and body. */
    @Test
    public void contactCellWritesToTheClub() throws Exception {
        MainActivity main = more();
        AppRun.tap(main.findViewById(R.id.fragment_main), "Contact");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:?subject=Message from the app&body=Hello,&to=contact@club.test", mail.getDataString());
    }

    private static MainActivity more() throws Exception {
        // Guest entry, then the fifth bottom tab, which shows the menu in fragment_main.
        MainActivity main = AppRun.guest();
        main.findViewById(R.id.tab_view5).performClick();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
