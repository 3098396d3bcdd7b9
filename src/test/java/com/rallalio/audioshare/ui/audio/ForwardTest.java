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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rallalio.audioshare.R;
import com.rallalio.audioshare.dialog.FloatTipsDialog;
import com.rallalio.audioshare.dialog.PermissionTipsDialog;
import com.rallalio.audioshare.util.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Job 8: forwarding a voice row through the floating player; the overlay permission and tips rules. */
public class ForwardTest extends VoiceRowsSupport {

    @Before
    public void vipWithPlayableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        login("13800000001");
    }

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
        assertTrue(((TextView) window(R.id.time)).getText().toString().matches("倒计时[1-4]秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(window(R.id.time));
        assertTrue(AudioPlayer.getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("暂停", ((TextView) window(R.id.stateTips)).getText().toString());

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

    @Test
    public void overlayPermissionFirstTipsOnceAndAmrWaitsForCountdown() throws Exception {
        AudioPlayer.getPlayer().release(); // the player is shared: another test may have left it playing
        ShadowSettings.setCanDrawOverlays(false);
        startWith("b.amr");
        click("b.amr", R.id.forwardImage);
        shown(PermissionTipsDialog.class).dismiss();
        assertNull(window(R.id.playButton));
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        click("b.amr", R.id.forwardImage);
        assertNotNull(window(R.id.playButton));
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        shown(FloatTipsDialog.class).dismiss();
        click("b.amr", R.id.forwardImage);
        assertNull(shown(FloatTipsDialog.class));
    }
}
