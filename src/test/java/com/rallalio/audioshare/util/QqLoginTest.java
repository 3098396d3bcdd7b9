/*
 * Runs a QQ login from the login sheet on the mine page and checks its two effects. One is a
 * session stored in SPUtils; the other is a LoginResponse posted on the default EventBus, which
 * this test object receives through onLogin. Registration comes after setup and is undone in
 * finally, so a failed wait does not leave the test subscribed. The stored token and uid must
 * equal those in the first event, and the new account must not be VIP.
 */
package com.rallalio.audioshare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rallalio.audioshare.AppTestSupport;
import com.rallalio.audioshare.MainActivity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.login.LoginSheetTest;
import com.rallalio.audioshare.ui.mine.MineFragment;
import com.rallalio.audioshare.ui.mine.MineTest;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** QQ login from the login sheet, through the QQ stand-in and the backend. */
public class QqLoginTest extends AppTestSupport {
    /**
     * Events are kept in the order they arrive, and only the first one is checked.
     */
    private final List<LoginResponse> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginResponse response) {
        events.add(response);
    }

    @Test
    public void qqLoginStoresSessionAndPostsEvent() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            MineFragment mine = MineTest.openMine(main);
            TextView name = mine.requireView().findViewById(R.id.tvLoginState);
            LoginSheetTest.openSheet(mine).findViewById(R.id.qqLogin).performClick();
            waitFor(() -> SPUtils.isLogin(context) && !events.isEmpty());
            // The mine page answers the event with a user-info request, sent with the stored session.
            waitFor(() -> name.getText().toString().startsWith("QQ用户"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        LoginResponse event = events.get(0);
        // The uid that is kept is the client id of the response, and it must be positive.
        assertEquals(event.getAccess_token(), SPUtils.getAccessToken(context));
        assertFalse(SPUtils.getAccessToken(context).isEmpty());
        assertEquals(event.getClient().getId(), SPUtils.getUid(context));
        assertTrue(SPUtils.getUid(context) > 0);
        assertFalse(SPUtils.isVip(context));
        main.destroy();
    }
}
