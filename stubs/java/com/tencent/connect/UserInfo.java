// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: answers the signed-in user's profile
// (nickname and figureurl_2) on the main looper, made from the openid instead of fetched.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /** The placeholder avatar the stub backend serves. */
    private static final String AVATAR = "http://localhost:8090/images/avatar.png";

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError("未登录")));
            return;
        }
        String openId = token.getOpenId();
        JSONObject answer = new JSONObject();
        try {
            answer.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            answer.put("figureurl_2", AVATAR);
        } catch (JSONException e) {
            main.post(() -> listener.onError(new UiError(e.getMessage())));
            return;
        }
        main.post(() -> listener.onComplete(answer));
    }
}
