/*
 * Drives the voice rows made by startWith through their share and forward buttons, then reads back
 * what the activity started. A VIP session gets a chooser wrapping an ACTION_SEND whose stream is
 * a content URI, and an amr row is shared as an mp3 written under the external cache's convertmp3
 * folder. With no session, each button only shows the login sheet; a session that is not VIP is
 * sent to VipCenterActivity.
 */
package com.rallalio.audioshare.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.rallalio.audioshare.R;
import com.rallalio.audioshare.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Sharing a voice row; and the login and VIP gates of share and forward. */
public class ShareTest extends VoiceRowsSupport {

    @Test
    public void vipSharesMp3AndAmrConvertedToMp3() throws Exception {
        login("13800000001");
        startWith("a.mp3", "b.amr");
        click("a.mp3", R.id.shareImg);
        assertEquals("a.mp3", sharedUri().getLastPathSegment());

        click("b.amr", R.id.shareImg);
        String converted = sharedUri().getLastPathSegment();
        assertTrue(converted.endsWith(".mp3"));
        assertTrue(new File(context.getExternalCacheDir(), "convertmp3/" + converted).length() > 0);
    }

    /**
     * Pops the next started activity, so each call uses up one share. It also checks that the
     * chooser wraps an ACTION_SEND and that the stream is a content URI, not a file path.
     */
    private Uri sharedUri() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        return uri;
    }

    @Test
    public void shareAndForwardNeedLoginThenVip() throws Exception {
        startWith("a.mp3");
        int[] buttons = {R.id.shareImg, R.id.forwardImage};
        for (int id : buttons) {
            click("a.mp3", id);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertNotNull(sheet.findViewById(R.id.phoneLogin));
            sheet.dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        login("13800000002");
        for (int id : buttons) {
            click("a.mp3", id);
            assertEquals(VipCenterActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // These taps must open no playback overlay, and the two login sheets from the first loop
        // must be the only dialogs shown.
        assertNull(window(R.id.playButton));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
