/*
 * Collects the user-agreement and privacy links from three places as title and click action: the
 * splash dialog's text spans, the login page's tips spans and the mine tab's two rows. Online,
 * every link must start H5Activity with its title and the backend page for that title. With no
 * active network, each link must only show the "请确认网络连接" toast and start nothing. links(true)
 * first waits until the three screens' agreement fields are set, so no click happens before the
 * URLs arrive.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audioshare.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The agreement and privacy links of the splash dialog, the phone-login page and the mine page. */
public class AgreementLinksTest extends AppTestSupport {

    /** The three places' links, each as {title, click}, after their agreement requests answered. */
    private List<Object[]> links(boolean waitForUrls) {
        // Filled in order: splash spans, login spans, then the mine rows; both tests expect six
        // links.
        List<Object[]> links = new ArrayList<>();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper clock by 3 s so work the splash posted with a delay up to that
        // runs before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        addSpans(links, dialog.requireView().findViewById(R.id.tv_content));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        addSpans(links, login.findViewById(R.id.userTipsTv));
        // The phone-login page whose userAgreement field the wait below checks.
        Fragment phone = shownFragment(login, R.id.garden_nav_fragment);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = shownFragment(main, R.id.nav_host_fragment);
        // These titles must match the title extra that the click puts on the H5Activity intent.
        links.add(new Object[]{"用户协议", (Runnable) () -> main.findViewById(R.id.userAgreementLayout).performClick()});
        links.add(new Object[]{"隐私协议", (Runnable) () -> main.findViewById(R.id.privacyLayout).performClick()});

        // Only the online test waits; the offline test checks just the toast, so it does not need
        // the URLs.
        if (waitForUrls) {
            waitFor(() -> field(splash, "agreement") != null && field(phone, "userAgreement") != null
                    && field(mine, "agreement") != null);
        }
        return links;
    }

    private static void addSpans(List<Object[]> links, TextView view) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span reaches one character past each end of the title, and these are trimmed off
            // so the title compares equal to the mine rows' titles.
            String title = text.subSequence(text.getSpanStart(span) + 1, text.getSpanEnd(span) - 1).toString();
            links.add(new Object[]{title, (Runnable) () -> span.onClick(view)});
        }
    }

    /**
     * The nav host's primary navigation fragment is the destination shown now.
     */
    private static Fragment shownFragment(FragmentActivity activity, int hostId) {
        return activity.getSupportFragmentManager().findFragmentById(hostId)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Reads a private field declared on the object's own class, not a superclass; a missing field
     * fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void linksOpenTheBackendsPages() {
        List<Object[]> links = links(true);
        assertEquals(6, links.size());
        for (Object[] link : links) {
            ((Runnable) link[1]).run();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each link must open H5Activity with its own title as the title extra.
            assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[0], intent.getStringExtra("title"));
            // 用户协议 links lead to agreement.html; every other title leads to privacy.html.
            String page = link[0].equals("用户协议") ? "agreement" : "privacy";
            assertEquals("http://localhost:" + backend.port() + "/pages/" + page + ".html",
                    intent.getStringExtra("url"));
        }
    }

    @Test
    public void offlineLinksOnlyToast() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetWorkUtil.currentNetConn returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<Object[]> links = links(false);
        assertEquals(6, links.size());
        for (Object[] link : links) {
            // The count is taken per link, so each click must add exactly one toast.
            int toasts = ShadowToast.shownToastCount();
            ((Runnable) link[1]).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
            // Null means this click started no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
