/*
 * Checks the two non-QQ buttons of the login sheet opened from the mine page: WeChat without an
 * installed client shows a toast and starts nothing, and phone login starts LoginActivity.
 * openSheet is public and static so other tests can reuse it; it asserts that the latest dialog
 * changed, so each call must really show a new sheet. tap asserts the sheet closes after whichever
 * button was pressed.
 */
package com.rallalio.audioshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.ui.mine.MineFragment;
import com.rallalio.audioshare.ui.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login sheet from the mine page (its QQ button: QqLoginTest). */
public class LoginSheetTest extends AppTestSupport {

    /** Taps the mine page's login area and returns the sheet it shows. */
    public static Dialog openSheet(MineFragment mine) {
        Dialog before = ShadowDialog.getLatestDialog();
        mine.requireView().findViewById(R.id.loginLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Comparing with the dialog seen before the click rules out returning a sheet left over
        // from an earlier call.
        assertNotSame(before, sheet);
        return sheet;
    }

    private static void tap(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void weChatWithoutClientToastsAndPhoneOpensLoginPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment mine = MineTest.openMine(main);
        tap(openSheet(mine), R.id.wxLogin);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // The WeChat path must start no activity, so the following phone check reads an intent
        // that only the phone button started.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        tap(openSheet(mine), R.id.phoneLogin);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Ends the activity's lifecycle so its pages do not outlive this test.
        main.destroy();
    }
}
