// Stand-in for the QQ SDK's com.tencent.open.utils.HttpUtils: only its two exception types, which
// IRequestListener hands on.
package com.tencent.open.utils;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static class NetworkUnavailableException extends Exception {
    }

    public static class HttpStatusException extends Exception {
    }
}
