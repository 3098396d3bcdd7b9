/*
 * Runs ScanAudioCountUtil over a temporary folder and checks the single message it posts to a
 * main-looper handler. That message is what 1 with the list of matching ScanModel entries, or what
 * 2 when nothing matches or the folder does not exist.
 */
package com.rallalio.audioshare.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rallalio.audioshare.bean.ScanModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The scan's two answers: what 1 with the matching files of all nested folders, what 2 when none match. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Message scan(File dir) {
        List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                answers.add(Message.obtain(msg));
            }
        };
        new ScanAudioCountUtil.Builder(handler).setFilePath(dir.getPath()).setCategorySuffix(Constants.AUDIO_SUFFIX)
                .create().scanCountFile();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper delivers the posted answer; exactly one is expected per scan.
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void answersFoundFilesOrNone() throws Exception {
        File root = folder.getRoot();
        // The suffix match ignores case, so deep.AMR is found, and it goes by extension, so the
        // dotless file named mp3, notes.txt and x.mp4 are left out. Every file is 3 bytes, shown
        // as 3B.
        for (String name : new String[]{"top.mp3", "a/b/deep.AMR", "a/c/voice.amr", "a/notes.txt", "a/mp3", "a/d/x.mp4"}) {
            new File(root, name).getParentFile().mkdirs();
            Files.write(new File(root, name).toPath(), new byte[3]);
        }
        Message found = scan(root);
        assertEquals(1, found.what);
        Set<String> names = new TreeSet<>();
        for (ScanModel model : (List<ScanModel>) found.obj) {
            names.add(model.fileName);
            assertEquals("3B", model.size);
        }
        assertEquals(new TreeSet<>(List.of("deep.AMR", "top.mp3", "voice.amr")), names);

        Message none = scan(new File(root, "a/d"));
        assertEquals(2, none.what);
        assertEquals(2, scan(new File(root, "missing")).what);
    }
}
