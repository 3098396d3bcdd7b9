/*
 * Robolectric tests of the floating AdView on MainActivity against the local backend from
 * AppTestSupport. One test follows the ad from loading, through opening its link and the click
 * report, to closing. The other test turns the ad switch off and expects no AdView at all.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rallalio.audioshare.util.AdView;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The floating ad on the main screen, and the ad switch that turns it off. */
public class AdViewTest extends AppTestSupport {

    /**
     * Searches only the direct children of the window's decor view; returns null when no AdView
     * was added.
     */
    private static AdView adOf(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) {
                return (AdView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void adLoadsOpensItsLinkReportsAndCloses() {
        AdView ad = adOf(Robolectric.setupActivity(MainActivity.class));
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        // The count is taken before the tap, so the wait below sees this tap's report whatever
        // earlier tests sent to the shared backend.
        int clicks = backend.clickCount();
        // Tapping child 0 must start a VIEW intent for the backend's ad page, and tapping child 1
        // must hide the ad.
        ad.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:" + backend.port() + "/pages/ad.html", intent.getDataString());
        waitFor(() -> backend.clickCount() == clicks + 1);
        ad.getChildAt(1).performClick();
        // Runs the main looper so the close takes effect before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void adSwitchOffAddsNoAd() {
        SPUtils.setAdShow(context, false);
        assertNull(adOf(Robolectric.setupActivity(MainActivity.class)));
    }
}
