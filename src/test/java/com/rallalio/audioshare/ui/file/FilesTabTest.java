/*
 * Exercises the files tab reached through navigation_dashboard: which documents it lists and in
 * what order, the icon for each extension, the VIEW intent from tapping a row, and the chooser
 * from its share button. It also covers the storage prompt's denial and retry. Every URI is
 * expected to be a content URI from the app's fileprovider authority, with the file name as its
 * last segment. The second test ends by destroying the activity during a rescan and passes if the
 * late result causes no exception.
 */
package com.rallalio.audioshare.ui.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The files tab lists documents with an icon per type, opens and shares them. */
// Tall enough for all six rows.
@Config(qualifiers = "h1000dp")
public class FilesTabTest extends AppTestSupport {

    @Test
    public void listsDocumentsOpensAndSharesThem() throws Exception {
        File dir = wxFolder(HomeFileFragment.class);
        String[] names = {"a.xlsx", "b.xls", "c.docx", "d.doc", "e.pdf", "f.txt"};
        int[] icons = {R.mipmap.xls_xlsx, R.mipmap.xls_xlsx, R.mipmap.doc_docx, R.mipmap.doc_docx, R.mipmap.pdf, R.mipmap.txt};
        for (int i = 0; i < names.length; i++) {
            // Times fall by 1000 ms per index, so a newest-first list shows the rows in array
            // order, which the loop below depends on. Putting the files under Download shows that
            // nested folders are scanned.
            file(dir, "Download/" + names[i], new byte[1], 1700000000000L - i * 1000);
        }
        // The mp3 and jpg are newer than every document yet must be left out, which is why exactly
        // six rows are expected.
        file(dir, "g.mp3", new byte[1], 1800000000000L);
        file(dir, "h.jpg", new byte[1], 1800000000000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        RecyclerView rows = list(main, 6);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.titleTv)).getText().toString());
            ImageView icon = rows.getChildAt(i).findViewById(R.id.iconImg);
            // getCreatedFromResId gives the resource the drawable was loaded from. xls and xlsx
            // share one icon, and doc and docx share another.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Row 4 is e.pdf. A tap on the row itself must open it with type application/pdf.
        rows.getChildAt(4).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertUri(open.getData(), "e.pdf");

        rows.getChildAt(5).findViewById(R.id.shareImg).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertUri(send.getParcelableExtra(Intent.EXTRA_STREAM), "f.txt");
    }

    @Test
    public void aDenialOffersARetryAndAScanEndingAfterTheAppClosedIsDropped() throws Exception {
        wxFolder(HomeFileFragment.class);
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The voice tab has shown its prompt; the files tab shows its own only if none was shown.
        SPUtils.setPermissionIsShow(context, false);
        main.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = page(main);
        // The prompt is found by the same loginOut tag that the voice tab uses.
        page.getParentFragmentManager().findFragmentByTag("loginOut").requireView().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意存储权限后重试", ShadowToast.getTextOfLatestToast());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With access now allowed, the empty-view tap starts a scan. The activity is destroyed at
        // once, so that scan's answer arrives after teardown.
        page.requireView().findViewById(R.id.emptyView).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the URI is served by the app's fileprovider authority rather than being a file
     * path; the file is matched on the last segment only.
     */
    private static void assertUri(Uri uri, String name) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.rallalio.audioshare.fileprovider", uri.getAuthority());
        assertEquals(name, uri.getLastPathSegment());
    }
}
