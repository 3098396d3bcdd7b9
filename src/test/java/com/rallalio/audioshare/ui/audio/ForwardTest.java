/*
 * Covers forwarding a voice row: with overlay permission, the forward button starts WeChat's
 * launcher, shows the float tips and a floating player window whose play button runs a countdown
 * before AudioPlayer starts; without permission only a permission tips dialog shows. Rows, clicks
 * and window lookups come from VoiceRowsSupport, and each test first logs in and gives every
 * ShadowMediaPlayer source 60 s of media. AudioPlayer.getPlayer() is shared across tests, so its
 * playing state can carry over from one to the next.
 */
package com.rallalio.audioshare.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audioshare.R;
import com.rallalio.audioshare.dialog.FloatTipsDialog;
import com.rallalio.audioshare.dialog.PermissionTipsDialog;
import com.rallalio.audioshare.util.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;

/** Forwarding a voice row through the floating player; the overlay permission and tips rules. */
public class ForwardTest extends VoiceRowsSupport {

    @Before
    public void vipWithPlayableMedia() {
        // Every data source reports 60000 ms of media with a 0 ms delay, so the shadow player can
        // prepare and play whichever row is forwarded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        login("13800000001");
    }

    /**
     * Returns the first fragment of the given type in the page's parent manager, or null when none
     * is attached; used to tell which dialog a forward click showed.
     */
    private DialogFragment shown(Class<?> type) {
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void forwardOpensPlayerAndWeChatThenPlaysAfterCountdown() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startWith("a.mp3");
        click("a.mp3", R.id.forwardImage);
        Intent weChat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, weChat.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), weChat.getComponent());
        assertNotNull(shown(FloatTipsDialog.class));

        window(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the tap the countdown reads between 1 and 4 seconds; playback must wait for
        // it to end: silent at 3.9 s, playing at 4.0 s with the countdown view gone.
        assertTrue(((TextView) window(R.id.time)).getText().toString().matches("倒计时[1-4]秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(window(R.id.time));
        assertTrue(AudioPlayer.getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second into playback the state label has changed to the pause text.
        assertEquals("暂停", ((TextView) window(R.id.stateTips)).getText().toString());

        // Dismissing the window removes its views and stops playback.
        window(R.id.dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window(R.id.playButton));
        assertFalse(AudioPlayer.getPlayer().isPlaying());

        // Closed while playing, the player comes back ready to play again.
        click("a.mp3", R.id.forwardImage);
        assertEquals("开始", ((TextView) window(R.id.stateTips)).getText().toString());
        assertFalse(window(R.id.playButton).isSelected());
        window(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(window(R.id.time));
    }

    /** A touch at the given screen point, a little left of and above the window's own corner. */
    private static void touch(View window, int action, float rawX, float rawY) {
        // The event starts with its local and raw coordinates both at the given point; offsetting
        // by -(raw + 5) moves the local point to (-5, -5), so the raw values and the local ones
        // differ.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.offsetLocation(-rawX - 5, -rawY - 5);
        window.dispatchTouchEvent(event);
    }

    @Test
    public void aFailedPlayFreesThePlayButtonAndTheWindowFollowsADrag() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startWith("gone.mp3");
        RecyclerView rows = page.requireView().findViewById(R.id.recycleView);
        // Deleting the row's file makes the play attempt fail; after 5 s no countdown remains, and
        // a second tap starts a new one, so the failure did not leave the button stuck.
        new File(((AudioAdapter) rows.getAdapter()).getData().get(0).path).delete();
        click("gone.mp3", R.id.forwardImage);
        window(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(window(R.id.time));
        window(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(window(R.id.time));

        // The window sits at the top right, so a move right takes from x and a move down adds to y.
        View window = window(R.id.playButton).getRootView();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = at.x;
        int y = at.y;
        // A down at (300, 200) then a move to (330, 260) is a drag of +30 in x and +60 in y, so x
        // must drop by 30 and y rise by 60.
        touch(window, MotionEvent.ACTION_DOWN, 300, 200);
        touch(window, MotionEvent.ACTION_MOVE, 330, 260);
        assertEquals(x - 30, at.x);
        assertEquals(y + 60, at.y);
    }

    @Test
    public void overlayPermissionFirstTipsOnceAndAmrWaitsForCountdown() throws Exception {
        AudioPlayer.getPlayer().release(); // the player is shared: another test may have left it playing
        ShadowSettings.setCanDrawOverlays(false);
        startWith("b.amr");
        click("b.amr", R.id.forwardImage);
        // Without overlay permission only the permission tips dialog shows; dismissing it leaves
        // no window, and WeChat is not started.
        shown(PermissionTipsDialog.class).dismiss();
        assertNull(window(R.id.playButton));
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        click("b.amr", R.id.forwardImage);
        // With permission the window opens, but the amr row is not playing before its countdown is
        // run.
        assertNotNull(window(R.id.playButton));
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        shown(FloatTipsDialog.class).dismiss();
        // Once the float tips have been dismissed, the next forward does not show them again.
        click("b.amr", R.id.forwardImage);
        assertNull(shown(FloatTipsDialog.class));
    }
}
