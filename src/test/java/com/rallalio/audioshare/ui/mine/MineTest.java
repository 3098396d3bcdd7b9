/*
 * Drives the mine tab of MainActivity: the profile, customer-service and version texts, log-out
 * and account deletion through the confirm dialog tagged loginOut, and the two switches kept in
 * SPUtils. Each test calls start, which builds the activity and selects the tab, and tearDown
 * destroys that activity afterwards. The small helpers all read views from the fragment that
 * openMine returns. They idle the main looper after a click so posted work finishes before
 * anything is asserted.
 */
package com.rallalio.audioshare.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.VipCenterActivity;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine page. */
public class MineTest extends AppTestSupport {
    private ActivityController<MainActivity> main;
    private MineFragment mine;

    /** Starts the main screen and selects the mine tab, as a user does. */
    public static MineFragment openMine(ActivityController<MainActivity> main) {
        BottomNavigationView nav = main.get().findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment is a child of the nav host fragment, so it is found by type among
        // those children. An AssertionError means it was never added.
        for (Fragment f : main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine page");
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        mine = openMine(main);
    }

    @After
    public void tearDown() {
        main.destroy();
    }

    private <V extends View> V view(int id) {
        return mine.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(boolean sure) {
        // The confirm dialog is looked up by its fragment tag, so the click just before must have
        // opened it.
        DialogFragment d = (DialogFragment) mine.getParentFragmentManager().findFragmentByTag("loginOut");
        d.requireView().findViewById(sure ? R.id.sureButton : R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int image(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vipProfileCustomerServiceAndVersion() {
        login("13800000001");
        start();
        // The status and the customer-service number are waited for rather than read at once,
        // because they are not set yet when start returns.
        waitFor(() -> text(R.id.tvLoginState).equals("会员用户") && text(R.id.tvCustomerService).equals("QQ:800012345"));
        assertEquals(View.VISIBLE, view(R.id.mTvExpiredTime).getVisibility());
        // The expiry date changes, so only its shape is checked: a four-digit year starting 20,
        // month and day, then the fixed suffix.
        assertTrue(text(R.id.mTvExpiredTime).matches("20\\d\\d-\\d\\d-\\d\\d到期"));
        assertEquals("V24.06.12", text(R.id.tvVersion));
        click(R.id.customerLayout);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAndAccountDeletionClearTheSession() {
        start();
        assertEquals("未登录", text(R.id.tvLoginState));
        login("13800000001");
        // Pausing and resuming makes the page pick up the login that was done after it was first
        // shown.
        main.pause().resume();
        waitFor(() -> text(R.id.tvLoginState).equals("会员用户"));
        click(R.id.tvLoginOut);
        // Cancel must leave the session in place; only sure clears it.
        confirm(false);
        assertTrue(SPUtils.isLogin(context));
        click(R.id.tvLoginOut);
        confirm(true);
        assertFalse(SPUtils.isLogin(context));
        assertEquals("未登录", text(R.id.tvLoginState));
        assertEquals(View.INVISIBLE, view(R.id.tvLoginOut).getVisibility());

        login("13800000001");
        click(R.id.zhuxiaozhanghao);
        confirm(true);
        assertFalse(SPUtils.isLogin(context));
        // Deleting the account also empties the stored access token.
        assertEquals("", SPUtils.getAccessToken(context));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesShowAndKeepTheStoredState() {
        login("13800000001");
        SPUtils.setAdShow(context, false);
        SPUtils.setTuiJianShow(context, false);
        start();
        waitFor(() -> text(R.id.tvLoginState).equals("会员用户"));
        // Flag and image are inverse: a false flag shows slide_open, a true flag shows
        // slide_close, and each click flips both.
        assertEquals(R.mipmap.slide_open, image(R.id.imgSlide));
        assertEquals(R.mipmap.slide_open, image(R.id.tuiJianSlide));
        click(R.id.imgSlide);
        assertTrue(SPUtils.isAdShow(context));
        assertEquals(R.mipmap.slide_close, image(R.id.imgSlide));
        click(R.id.imgSlide);
        assertFalse(SPUtils.isAdShow(context));
        click(R.id.tuiJianSlide);
        assertTrue(SPUtils.isTuiJianShow(context));
        click(R.id.tuiJianSlide);
        assertFalse(SPUtils.isTuiJianShow(context));

        // With vip set to 0, a click on the ad switch leaves its flag false and opens
        // VipCenterActivity instead.
        SPUtils.setVip(context, 0);
        click(R.id.imgSlide);
        assertFalse(SPUtils.isAdShow(context));
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // Once logged out, the tuiJianSlide switch likewise stays off, and a login sheet with a QQ
        // option is shown.
        SPUtils.setHasLogin(context, false);
        click(R.id.tuiJianSlide);
        assertFalse(SPUtils.isTuiJianShow(context));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.qqLogin) != null);
    }
}
