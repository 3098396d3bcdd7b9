/*
 * Drives SplashActivity on Robolectric's paused main looper to check when the first-open agreement
 * dialog appears, what each of its answers does, and that later opens skip it.
 * agreementAfterSplash advances virtual time in two steps, proving the dialog tagged "dialog" is
 * absent at 2.9 s and present by 3.1 s. Tests that need a later open clear the first-open flag
 * before starting the activity.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The splash, the user-agreement dialog on a first open and its two answers. */
public class LaunchTest extends AppTestSupport {

    private DialogFragment agreementAfterSplash(SplashActivity splash) {
        // The 2900 + 200 ms split brackets the moment the dialog appears, so a splash delay that
        // is shorter or longer fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("dialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void firstOpenAgreeStoresItAndOpensMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        DialogFragment dialog = agreementAfterSplash(splash);
        dialog.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing must store the flag, start MainActivity and finish the splash.
        assertFalse(SPUtils.getIsFirstOpen(context));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenDeclineClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        agreementAfterSplash(splash).requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining finishes the splash but leaves the flag set, so the dialog shows again on the
        // next open.
        assertTrue(splash.isFinishing());
        assertTrue(SPUtils.getIsFirstOpen(context));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        SPUtils.setIsFirstOpen(context, false);
        // The splash is destroyed before its delay expires; advancing 4 s afterwards must still
        // start nothing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterOpenGoesStraightToMain() {
        SPUtils.setIsFirstOpen(context, false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // On a later open the logo layout is hidden, and after 3 s MainActivity starts without any
        // dialog.
        assertEquals(View.GONE, splash.findViewById(R.id.logoLayout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
