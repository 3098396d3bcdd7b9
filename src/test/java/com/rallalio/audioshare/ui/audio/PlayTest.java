package com.rallalio.audioshare.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.bean.ScanModel;
import com.rallalio.audioshare.util.AudioPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import ws.schild.jave.MultimediaObject;

/** Tapping a voice row plays it; amr is converted to mp3 first; a broken amr toasts. */
public class PlayTest extends AppTestSupport {

    /**
     * Needs the row bound: findViewHolderForAdapterPosition gives null for a row with no view
     * holder. The 100 ms of idling runs the work the click posts.
     */
    private static void tap(RecyclerView rows, int row) {
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.topView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tappedRowsPlayAndAmrIsConvertedFirst() throws Exception {
        // Every source reports 60000 ms of length and no preparation delay, so playback neither
        // waits to prepare nor ends while the test idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File dir = wxFolder(HomeAudioFragment.class);
        // Rows come newest first, so these times (3e9, 2e9, 1e9 ms) put a.mp3, b.amr and c.amr in
        // rows 0, 1 and 2.
        File mp3 = file(dir, "a.mp3", new byte[100], 3000000000L);
        file(dir, "b.amr", getClass().getResourceAsStream("/tiny.amr").readAllBytes(), 2000000000L);
        File broken = file(dir, "c.amr", "not audio".getBytes(), 1000000000L);
        RecyclerView rows = list(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        List<ScanModel> data = ((AudioAdapter) rows.getAdapter()).getData();
        // Else each frame of the playing row's gif moves the clock on and idling runs playback out.
        ShadowChoreographer.setPaused(true);

        tap(rows, 0);
        assertTrue(data.get(0).isPlaying);
        assertTrue(AudioPlayer.getPlayer().isPlaying());
        assertEquals(mp3.getPath(), AudioPlayer.getPlayer().getPath());

        // The conversion runs off the main thread: the tap returns before it ends.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topView).performClick();
        // Still the amr path: the row's path is swapped for the converted file only when
        // conversion ends.
        assertTrue(data.get(1).path.endsWith("b.amr"));
        // The clock moves while it converts, so the first row's progress ticks go on as on a device.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            return data.get(1).isPlaying;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        File converted = new File(data.get(1).path);
        // Converted files go to the convertmp3 folder of the external cache.
        assertEquals(new File(context.getExternalCacheDir(), "convertmp3"), converted.getParentFile());
        assertTrue(converted.getName().endsWith(".mp3"));
        // Probes the content itself, so a file that only carries an .mp3 name fails here.
        assertEquals("mp3", new MultimediaObject(converted).getInfo().getFormat());
        // Starting row 1 stopped row 0.
        assertFalse(data.get(0).isPlaying);
        assertTrue(data.get(1).isPlaying);
        assertEquals(converted.getPath(), AudioPlayer.getPlayer().getPath());

        tap(rows, 2);
        // The failure toast comes from the off-thread conversion, so it is waited for and not
        // expected right after the tap.
        waitFor(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(data.get(2).isPlaying);
        // A failed conversion leaves the row's path on the original file.
        assertEquals(broken.getPath(), data.get(2).path);
    }
}
