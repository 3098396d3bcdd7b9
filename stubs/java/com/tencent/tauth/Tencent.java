// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (QQ sign-in), which no registry serves. No QQ
// client is involved: login answers at once, on the main looper, with an openid that stays the same
// for this app install, a random access token and a 90-day lifetime.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String EXPIRES_IN = "7776000";

    private final String appId;
    private QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public void logout(Context context) {
        token = new QQToken();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(appId)) {
            main.post(() -> listener.onError(new UiError("appId 为空")));
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("openid", openId(activity));
            answer.put("access_token", randomHex());
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            main.post(() -> listener.onError(new UiError(e.getMessage())));
            return;
        }
        main.post(() -> listener.onComplete(answer));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The stand-in answers login directly, so no activity result ever carries one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    /** MD5 of appId and a random id made once per install, as 32 upper-case hex digits. */
    private String openId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qq_stub", Context.MODE_PRIVATE);
        String installId = preferences.getString("install_id", null);
        if (installId == null) {
            installId = randomHex();
            preferences.edit().putString("install_id", installId).apply();
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return hex(md5.digest((appId + ":" + installId).getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
