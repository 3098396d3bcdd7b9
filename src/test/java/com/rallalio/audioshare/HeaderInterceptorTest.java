/*
 * Checks the authentication header that HttpEngine sends before and after login by pointing
 * HttpEngine at a throwaway local HttpServer that records the header and answers with a success
 * body. sentHeader blocks in waitFor until the observer's onSuccess fires, then points the base
 * URL back at the shared test backend so later requests are unaffected.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;

import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Every backend request carries the "authentication" header, with uid and token once logged in. */
public class HeaderInterceptorTest extends AppTestSupport {

    /** The header of one real HttpEngine call, answered by a server of this test's own. */
    private static String sentHeader() throws Exception {
        // One-element arrays let the server handler and the observer lambda store results that
        // this method reads back afterwards.
        String[] header = new String[1];
        boolean[] done = new boolean[1];
        // Port 0 lets the OS choose a free port; the chosen port is read back from getAddress()
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            header[0] = exchange.getRequestHeaders().getFirst("authentication");
            // The body reports code 200 with a data object so that the call reaches onSuccess;
            // onFail throws, so any other outcome fails the test.
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":{\"info\":\"1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpEngine.setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
            HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
                @Override
                public void onSuccess(CustomerServiceResponse response) {
                    done[0] = true;
                }

                @Override
                public void onFail(String message) {
                    throw new AssertionError(message);
                }
            });
            waitFor(() -> done[0]);
        } finally {
            // Doing this in finally keeps a failure here from leaving HttpEngine pointed at a
            // stopped server.
            server.stop(0);
            HttpEngine.setBaseUrl("http://localhost:" + backend.port() + "/");
        }
        return header[0];
    }

    private static String user(String plain) {
        return "user " + Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void headerCarriesChannelAndSession() throws Exception {
        // Expected form: the literal prefix "user " followed by Base64 of the channel string, and
        // after login the same string with uid and access token appended, each joined by a dash.
        assertEquals(user("105-vivo-yuyinqunfa"), sentHeader());
        login("13800000002");
        assertEquals(user("105-vivo-yuyinqunfa-" + SPUtils.getUid(context) + "-" + SPUtils.getAccessToken(context)),
                sentHeader());
    }
}
