/*
 * Checks that tapping the banner on each of the first two bottom tabs shows the login sheet while
 * logged out and starts VipCenterActivity after a login. tapBanner selects a tab through the
 * BottomNavigationView, drains the main looper, confirms the expected page class is primary, then
 * clicks that page's banner and drains again so the click's work has run before the caller
 * inspects dialogs or started activities.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audioshare.ui.audio.HomeAudioFragment;
import com.rallalio.audioshare.ui.file.HomeFileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The banner on the voice and files tabs: the login sheet, once logged in the VIP centre. */
public class BannerTest extends AppTestSupport {
    /**
     * Parallel to PAGES: entry i of both arrays describes the same tab, so adding a tab means
     * adding to both.
     */
    private static final int[] TABS = {R.id.navigation_home, R.id.navigation_dashboard};
    private static final Class<?>[] PAGES = {HomeAudioFragment.class, HomeFileFragment.class};

    private void tapBanner(MainActivity main, int i) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(TABS[i]);
        // Draining the looper lets the navigation commit, so the primary navigation fragment read
        // next is the newly selected page.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Stops the test if the tab change did not land, so the banner click never goes to the
        // wrong page.
        assertEquals(PAGES[i], page.getClass());
        page.requireView().findViewById(R.id.banner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerOpensLoginSheetThenVipCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            tapBanner(main, i);
            // While logged out the banner shows a dialog holding the QQ login button and starts no
            // activity; dismissing it keeps the next iteration's check on a fresh dialog.
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertNotNull(sheet.findViewById(R.id.qqLogin));
            sheet.dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // After this login the same taps on both tabs must start the VIP centre instead of showing
        // the sheet.
        login("13800000002");
        for (int i = 0; i < TABS.length; i++) {
            tapBanner(main, i);
            assertEquals(VipCenterActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
