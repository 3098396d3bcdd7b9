package com.rallalio.audioshare.ui.audio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;

import org.robolectric.Robolectric;

import java.io.File;

/** The WeChat voice page of a started app, with the given files as its rows. */
abstract class VoiceRowsSupport extends AppTestSupport {
    /**
     * Set by startWith and null until it runs.
     */
    protected MainActivity main;
    protected AudioFragment page;
    private RecyclerView rows;

    /** Puts the files ("*.amr" get the test AMR-NB file) in the folder the tab scans, starts the app. */
    protected void startWith(String... names) throws Exception {
        File dir = wxFolder(HomeAudioFragment.class);
        byte[] amr = getClass().getResourceAsStream("/tiny.amr").readAllBytes();
        for (String name : names) {
            // Every file gets the same time, so time does not fix the row order; click finds rows
            // by title, not position. Files other than amr are 1024 zero bytes, not playable
            // audio.
            file(dir, name, name.endsWith(".amr") ? amr : new byte[1024], 1700000000000L);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows = list(main, names.length);
        page = (AudioFragment) page(main);
    }

    /** Taps the view of the row showing the file. */
    protected void click(String name, int id) {
        // Only rows attached to the RecyclerView are searched, so the row must be on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.titleTv)).getText().toString().equals(name)) {
                row.findViewById(id).performClick();
                // Runs what the click posted, so its effects can be checked when this returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The view of that id in a floating window (an application overlay), or null. */
    protected static <T extends View> T window(int id) {
        // The type check skips the activity window and dialogs, even when they hold a view with
        // that id.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            T view = root.findViewById(id);
            if (view != null && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }
}
