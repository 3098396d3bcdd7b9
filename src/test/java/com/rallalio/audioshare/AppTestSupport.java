package com.rallalio.audioshare;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared set-up of the app's tests: the backend replacement from stubs/server on an ephemeral port
 * of this machine, the app pointed at it, and waits that run the main looper while the network
 * threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;

    protected Context context;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0, Paths.get("stubs/server/data"));
        }
        HttpEngine.setBaseUrl("http://localhost:" + backend.port() + "/");
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the backend with the SMS code it sent, storing the session as the login page does. */
    protected void login(String phone) {
        boolean[] done = new boolean[1];
        HttpEngine.getCode(phone, new BaseObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> o) {
                HttpEngine.phoneLogin(phone, backend.lastCode(phone), new BaseObserver<PhoneLoginResponse>() {
                    @Override
                    public void onSuccess(PhoneLoginResponse response) {
                        SPUtils.setHasLogin(context, true);
                        SPUtils.setAccessToken(context, response.getAccess_token());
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
        waitFor(() -> done[0]);
        assertTrue(SPUtils.isLogin(context));
    }
}
