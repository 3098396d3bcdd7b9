/*
 * Checks the voice tab of MainActivity from end to end: the scan of the folder that wxFolder
 * gives, the texts the scan-state label passes through, row order, and the size-and-date line. It
 * also covers the storage-access flow that gates the scan, driven through the AppOps mode of
 * MANAGE_EXTERNAL_STORAGE and faked results from the settings page. Files get fixed modification
 * times so their order is known. Two tests destroy the activity while a scan may still run; they
 * pass as long as idling through its late answer throws nothing.
 */
package com.rallalio.audioshare.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.util.FileUtils;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice tab scans the WeChat folder after the storage-permission flow. */
public class VoiceTabTest extends AppTestSupport {

    @Test
    public void scansTheWeChatFolderNewestFirst() throws Exception {
        File dir = wxFolder(HomeAudioFragment.class);
        file(dir, "old.mp3", new byte[2048], 1600000000000L);
        // The amr sits in a subfolder, so it is listed only if the scan goes into nested folders.
        // note.txt is the newest file but must not appear, which is why two rows are expected.
        file(dir, "voice/new.amr", new byte[10], 1700000000000L);
        file(dir, "note.txt", new byte[10], 1800000000000L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        // The watcher is added after create and start but before postCreate and resume, so it
        // records each text the label is set to from then on; the assertion below expects exactly
        // two.
        List<String> states = new ArrayList<>();
        ((TextView) controller.get().findViewById(R.id.scanStateTv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                states.add(s.toString());
            }
        });
        MainActivity main = controller.postCreate(null).resume().visible().get();
        RecyclerView rows = list(main, 2);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("QQ", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.titleTv)).getText().toString());
        assertEquals(Arrays.asList("正在扫描...", "扫描完成"), states);
        assertEquals("new.amr", ((TextView) rows.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        // The size text follows the byte count: 10 bytes show as 10B, and 2048 bytes as 2048/1024
        // = 2.0KB. The date part comes from FileUtils.getFileDate on the same millisecond time
        // given to the file.
        assertEquals("10B | " + FileUtils.getFileDate(1700000000000L),
                ((TextView) rows.getChildAt(0).findViewById(R.id.sizeAndTimeTv)).getText().toString());
        assertEquals("2.0KB | " + FileUtils.getFileDate(1600000000000L),
                ((TextView) rows.getChildAt(1).findViewById(R.id.sizeAndTimeTv)).getText().toString());
    }

    @Test
    public void aScanThatEndsAfterTheAppClosedIsDropped() throws Exception {
        file(wxFolder(HomeAudioFragment.class), "readme.txt", new byte[10], 1700000000000L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> page(controller.get()).getView() != null
                && page(controller.get()).requireView().findViewById(R.id.emptyView) != null);
        page(controller.get()).requireView().findViewById(R.id.emptyView).performClick();
        // The empty-view tap starts a scan. Destroying the activity at once, then sleeping and
        // idling, makes that scan answer a torn-down page, and the test passes only if this throws
        // nothing.
        controller.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePromptOpensAccessPageOnceThenScansWhenGranted() throws Exception {
        file(wxFolder(HomeAudioFragment.class), "readme.txt", new byte[10], 1700000000000L);
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // MODE_IGNORED makes all-files access read as not granted, so the page shows its prompt
        // dialog tagged loginOut.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = page(main).getParentFragmentManager().findFragmentByTag("loginOut");
        assertEquals("使用此功能，需要获取存储权限",
                ((TextView) dialog.requireView().findViewById(R.id.tvContent)).getText().toString());
        // Showing the prompt sets this flag, and the second launch below depends on it.
        assertTrue(SPUtils.isPermissionShow(context));
        dialog.requireView().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意存储权限后重试", ShadowToast.getTextOfLatestToast());

        // On a fresh activity with the flag set, no prompt dialog is shown, only a toast, so the
        // prompt is not repeated on a new launch.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(again).getParentFragmentManager().findFragmentByTag("loginOut"));
        assertEquals("请在系统设置中允许存储权限", ShadowToast.getTextOfLatestToast());

        // A tap on the empty view asks again; with access granted, the scan finds nothing and ends.
        page(main).requireView().findViewById(R.id.emptyView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings = shadowOf(main).getNextStartedActivityForResult().intent;
        // Access is allowed before the result arrives, so the handler finds it granted even though
        // the result code is RESULT_CANCELED. The scan then covers a folder holding only
        // readme.txt.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TextView state = main.findViewById(R.id.scanStateTv);
        waitFor(() -> state.getText().toString().equals("扫描完成"));
    }
}
