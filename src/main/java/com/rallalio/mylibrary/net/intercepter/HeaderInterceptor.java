/*
 * Adds an "authentication" header to each request passing through this OkHttp interceptor. The
 * header value is "user " followed by a Base64 encoding of a dash-joined string built from the
 * install channel and, when the stored login flag is set, the saved uid and access token read
 * through SPUtils. The request then continues down the chain.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private SPUtils spUtils;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 在请求之前添加header
        String channel = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        // A null or empty channel falls back to a fixed default, so the encoded string never has
        // an empty channel segment.
        if (TextUtils.isEmpty(channel)){
            channel="vivo";
        }
        Request request;
        // If the login flag is set but nothing else was stored, the token segment is empty and uid
        // is 0, the defaults of SPUtils.
        if (SPUtils.isLogin(MyLibraryApp.getApplication())){
            String token=SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid=SPUtils.getUid(MyLibraryApp.getApplication());
            // 带登录信息
            request = chain.request().newBuilder().addHeader("authentication","user "+ Base64Utils.encodeToString("105-"+channel+"-yuyinqunfa-"+uid+"-"+token).trim()).build();
        }else {
            // The logged-out form drops the uid and token segments entirely.
            request = chain.request().newBuilder().addHeader("authentication","user "+ Base64Utils.encodeToString("105-"+channel+"-yuyinqunfa").trim()).build();
        }
        return chain.proceed(request);
    }
}
