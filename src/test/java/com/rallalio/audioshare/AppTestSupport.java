package com.rallalio.audioshare;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared set-up of the app's tests: the backend replacement from stubs/server on an ephemeral port
 * of this machine, the app pointed at it, waits that run the main looper while the network
 * threads work, and the folder the tabs scan.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * This is static so one server serves every test in the JVM. It starts on the first test, and
     * port 0 lets the system pick a free port.
     */
    protected static BackendServer backend;

    protected Context context;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            // Replies come from the files under stubs/server/data.
            backend = BackendServer.start(0, Paths.get("stubs/server/data"));
        }
        // HttpEngine keeps its service in a static across tests, so every test points it here
        // again.
        HttpEngine.setBaseUrl("http://localhost:" + backend.port() + "/");
        // This is the application of this test's Robolectric environment.
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots of its first use, another test's temporary storage, in a static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The WeChat folder a home tab fixed when its class was first loaded in this sandbox (maybe in
     * an earlier test), emptied; its storage made the mounted (Robolectric: "removed") one.
     */
    protected static File wxFolder(Class<?> homeTab) throws Exception {
        // wxScanPath is a static fixed when the class loaded, so it may lie inside an earlier
        // test's storage.
        Field field = homeTab.getDeclaredField("wxScanPath");
        field.setAccessible(true);
        File dir = new File((String) field.get(null));
        // The storage root is three levels above the folder; for example, /r/x/y/z gives /r.
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath().getParent().getParent().getParent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deleting and recreating the folder leaves it empty for this test.
        delete(dir);
        dir.mkdirs();
        return dir;
    }

    /**
     * Children are deleted before their directory, since File.delete fails on a non-empty one.
     * Results are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    protected static File file(File dir, String name, byte[] content, long lastModified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        // The time is set after writing, because writing sets the modified time to now.
        file.setLastModified(lastModified);
        return file;
    }

    /** The first page (微信) of the bottom-navigation tab shown now. */
    protected static Fragment page(FragmentActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // This is null until the page tagged "f0" has been added to the tab fragment's child
        // manager.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("f0");
    }

    /** That page's list once it shows the given number of rows. */
    protected static RecyclerView list(FragmentActivity main, int rows) {
        // The page and its view appear only after the looper runs. getChildCount counts only rows
        // laid out, so rows must fit on screen.
        waitFor(() -> page(main) != null && page(main).getView() != null
                && ((RecyclerView) page(main).requireView().findViewById(R.id.recycleView)).getChildCount() == rows);
        return page(main).requireView().findViewById(R.id.recycleView);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock time is used because the network threads run in real time, not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets a condition that already holds return without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                // The 20 ms pause gives the network threads time to progress between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the backend with the SMS code it sent, storing the session as the login page does. */
    protected void login(String phone) {
        // A one-element array gives the anonymous observers a flag they can set.
        boolean[] done = new boolean[1];
        HttpEngine.getCode(phone, new BaseObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> o) {
                // The login starts only after the backend has issued the code, which it then hands
                // back by phone.
                HttpEngine.phoneLogin(phone, backend.lastCode(phone), new BaseObserver<PhoneLoginResponse>() {
                    @Override
                    public void onSuccess(PhoneLoginResponse response) {
                        SPUtils.setHasLogin(context, true);
                        SPUtils.setAccessToken(context, response.getAccess_token());
                        // getClient is read without a check, so the reply must carry client.
                        SPUtils.setUid(context, response.getClient().getId());
                        SPUtils.setVip(context, response.getClient().getIs_vip());
                        done[0] = true;
                    }

                    @Override
                    public void onFail(String message) {
                        fail(message);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        // The callbacks arrive on the main looper, which runs only inside waitFor.
        waitFor(() -> done[0]);
        assertTrue(SPUtils.isLogin(context));
    }
}
