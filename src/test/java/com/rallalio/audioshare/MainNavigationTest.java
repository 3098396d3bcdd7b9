/*
 * Checks MainActivity's bottom navigation: each tab's fragment is added once and afterwards only
 * shown or hidden, a recreate keeps the number of WeChat refresh receivers unchanged, and back
 * presses follow a two-second exit window. select clicks a tab, drains the looper and asserts that
 * in the nav host's child FragmentManager only the primary navigation fragment is visible while
 * every other fragment is added and hidden. Each test sets the main field before calling select.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audioshare.ui.audio.HomeAudioFragment;
import com.rallalio.audioshare.ui.file.HomeFileFragment;
import com.rallalio.audioshare.ui.mine.MineFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The bottom tabs keep their pages; back twice within 2 s exits. */
public class MainNavigationTest extends AppTestSupport {

    private MainActivity main;

    /**
     * Returns the primary navigation fragment after the click, so assertSame can compare instances
     * across later visits.
     */
    private Fragment select(int itemId) {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(itemId, nav.getSelectedItemId());
        FragmentManager fm = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager();
        Fragment shown = fm.getPrimaryNavigationFragment();
        for (Fragment f : fm.getFragments()) {
            assertTrue(f.isAdded());
            // A fragment must be hidden exactly when it is not the shown page; with three visited
            // tabs, two are hidden and one is visible.
            assertEquals(f != shown, f.isHidden());
        }
        return shown;
    }

    @Test
    public void tabsKeepTheirPages() {
        main = Robolectric.setupActivity(MainActivity.class);
        Fragment voice = select(R.id.navigation_home);
        assertTrue(voice instanceof HomeAudioFragment);
        Fragment files = select(R.id.navigation_dashboard);
        assertTrue(files instanceof HomeFileFragment);
        Fragment mine = select(R.id.navigation_notifications);
        assertTrue(mine instanceof MineFragment);
        assertSame(voice, select(R.id.navigation_home));
        assertSame(files, select(R.id.navigation_dashboard));
        assertSame(mine, select(R.id.navigation_notifications));
        // Three fragments after six selections shows that revisits reuse pages rather than adding
        // new ones.
        assertEquals(3, mine.getParentFragmentManager().getFragments().size());
    }

    @Test
    public void aRecreatedScreenKeepsOneWeChatReceiverPerPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Visiting the other two tabs first makes every page exist before the receivers are
        // counted.
        select(R.id.navigation_dashboard);
        select(R.id.navigation_notifications);
        Intent refresh = new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP);
        // Baseline count; the recreated activity must end with the same number of receivers for
        // this action, so registrations from the destroyed pages must not pile up.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        // The first press only shows the exit hint toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // onBackPressed measures with System.currentTimeMillis(), which only real time advances.
        Thread.sleep(2100);
        // More than 2 s have passed, so this press again only toasts (the second toast); the next
        // press, inside the window, finishes.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
