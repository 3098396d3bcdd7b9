package com.rallalio.audioshare.ui.audio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The WeChat voice page of a started app, with the given files as its rows. */
abstract class VoiceRowsSupport extends AppTestSupport {
    protected MainActivity main;
    protected AudioFragment page;
    private RecyclerView rows;

    /** Puts the files ("*.amr" get the test AMR-NB file) in the folder the tab scans, starts the app. */
    protected void startWith(String... names) throws Exception {
        Field field = HomeAudioFragment.class.getDeclaredField("wxScanPath");
        field.setAccessible(true);
        File dir = new File((String) field.get(null));
        // The tab fixed the folder when its class loaded (maybe in an earlier test): storage is there.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().getParentFile().toPath());
        delete(dir);
        dir.mkdirs();
        File[] amr = new File("src/test/resources").listFiles((d, n) -> n.endsWith(".amr"));
        for (String name : names) {
            Files.write(new File(dir, name).toPath(),
                    name.endsWith(".amr") ? Files.readAllBytes(amr[0].toPath()) : new byte[1024]);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            page = (AudioFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                    .findFragmentByTag("f0");
            rows = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.recycleView);
            return rows != null && ((AudioAdapter) rows.getAdapter()).getData().size() == names.length
                    && rows.getChildCount() == names.length;
        });
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Taps the view of the row showing the file. */
    protected void click(String name, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.titleTv)).getText().toString().equals(name)) {
                row.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The view of that id in a floating window (an application overlay), or null. */
    protected static <T extends View> T window(int id) {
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
