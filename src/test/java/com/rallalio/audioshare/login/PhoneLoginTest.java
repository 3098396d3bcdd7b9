/*
 * Drives LoginActivity's phone login form: input checks produce toasts in a fixed order, a code
 * request starts a 60-second countdown, and the code the backend issued logs in, posts one
 * LoginResponse on EventBus and finishes the page. open creates a fresh page before each test; tap
 * clicks, drains the looper and returns the latest toast text. The test registers itself on
 * EventBus only around the final login, counting events in onLogin.
 */
package com.rallalio.audioshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** LoginActivity with PhoneLoginFragment: code, countdown, checks and login. */
public class PhoneLoginTest extends AppTestSupport {
    private static final String PHONE = "13912340011";
    private LoginActivity page;
    private int events;

    /**
     * Counts LoginResponse events while this test is registered; exactly one must arrive for the
     * successful login.
     */
    @Subscribe
    public void onLogin(LoginResponse response) {
        events++;
    }

    @Before
    public void open() {
        page = Robolectric.setupActivity(LoginActivity.class);
    }

    private TextView view(int id) {
        return page.findViewById(id);
    }

    private String tap(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rulesOfCodeAndLogin() {
        // Checks run in order: empty phone, a ten-digit phone, empty phone at login, missing code,
        // then the unchecked agreement; none of them logs in or closes the page.
        assertEquals("请输入手机号", tap(R.id.getCodeTv));
        view(R.id.phoneEdit).setText("1391234001");
        assertEquals("请输入正确手机号", tap(R.id.getCodeTv));
        view(R.id.phoneEdit).setText("");
        assertEquals("请输入手机号", tap(R.id.loginTv));
        view(R.id.phoneEdit).setText(PHONE);
        assertEquals("请输入验证码", tap(R.id.loginTv));
        view(R.id.codeEdit).setText("1234");
        assertEquals("请同意相关用户协议", tap(R.id.loginTv));
        assertFalse(SPUtils.isLogin(context));
        assertFalse(page.isFinishing());
    }

    @Test
    public void codeCountdownAndLogin() {
        view(R.id.phoneEdit).setText(PHONE);
        tap(R.id.getCodeTv);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Either 60 or 59 is accepted because the first tick may already have passed when the text
        // is read.
        assertTrue(view(R.id.getCodeTv).getText().toString().matches("还剩(60|59)秒"));
        // A tap during the countdown sends no other code (no request, so no loading dialog).
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.getCodeTv);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // After 58 more seconds one or two seconds remain; 3 more end the countdown and restore
        // the button text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(view(R.id.getCodeTv).getText().toString().matches("还剩[12]秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取!!!", view(R.id.getCodeTv).getText().toString());

        tap(R.id.agreeCheck);
        // A wrong code is rejected without finishing the page; the right one is then read from
        // backend.lastCode for this phone.
        view(R.id.codeEdit).setText("x");
        tap(R.id.loginTv);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        view(R.id.codeEdit).setText(backend.lastCode(PHONE));
        EventBus.getDefault().register(this);
        try {
            tap(R.id.loginTv);
            waitFor(page::isFinishing);
        } finally {
            // Unregistering in finally keeps a failed login from leaving this test subscribed
            // during later tests.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events);
        assertTrue(SPUtils.isLogin(context));
        assertFalse(SPUtils.getAccessToken(context).isEmpty());
        assertTrue(SPUtils.getUid(context) > 0);
    }
}
