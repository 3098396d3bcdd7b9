/*
 * Runs QQ login through the Tencent SDK, then registers the user with the app's own server. login
 * clears any previous Tencent session and starts the SDK login with this object as listener. The
 * calling activity must pass its results to onActivityResult so the SDK can deliver them.
 * onComplete(Object) parses the reply JSON, sets the token and open id on the Tencent instance,
 * requests user info and calls loginServer once a nickname and avatar URL are known. A successful
 * server login saves the session in SPUtils and posts the LoginResponse on EventBus.
 */
package com.rallalio.audioshare.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.audioshare.App;
import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUtils implements IUiListener, IRequestListener {
    private static QqUtils qqUtils;
    private Activity mActivity;
    private Tencent tencent;

    private QqUtils() {
        // Built once with the app id from resources and the application context, so it does not
        // depend on any activity passed to login.
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id),
                App.getInstance(), "com.rallalio.audioshare");
    }

    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while SPUtils reports no saved login; once saveLoginUser has
        // run, later results are ignored.
        if (tencent != null && !SPUtils.isLogin(App.getInstance())) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    public void login(Activity activity) {
        // Kept for the server call's observer and for the SPUtils writes in saveLoginUser, so
        // login must run before those.
        mActivity = activity;
        // Logging out first drops any earlier Tencent session before the new login starts.
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    /**
     * These are fields rather than locals, so values parsed in one onComplete call stay available
     * to later calls; appId ends up holding the open id.
     */
    String nickname;
    private String appId;
    String figureurl_2;
    String openId;

    @Override
    public void onComplete(Object response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response.toString());
            Log.e("devtag---->", "login response received");
            // Each field changes only when its key is present, so a reply without the key keeps
            // the earlier value.
            if (jsonObject.has("openid")) {
                openId = jsonObject.getString("openid");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.getString("nickname");
            }
            if (jsonObject.has("figureurl_2")) {
                figureurl_2 = jsonObject.getString("figureurl_2");
            }

            try {
                // getString throws if either key is missing; the inner catch handles that, and
                // execution still continues to the nickname check below.
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                if (TextUtils.isEmpty(accessToken)
                        || TextUtils.isEmpty(expires)
                        || TextUtils.isEmpty(openId)) {
                    toast();
                } else {
                    // The token and open id must be set on the Tencent instance before getQQToken,
                    // because UserInfo is built from that token.
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);
                    appId = openId;
                    QQToken qqToken = tencent.getQQToken();
                    UserInfo info = new UserInfo(App.getInstance(), qqToken);
                    info.getUserInfo(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }

            // Example: a reply with nickname and figureurl_2 but no access_token takes the inner
            // catch above and still reaches loginServer, using the openId stored by an earlier
            // reply.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)) {
                loginServer(nickname, figureurl_2, openId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    private void loginServer(String nickname, String avatar, String openid) {
        // The observer is built with mActivity, which login sets.
        HttpEngine.qqLogin(nickname, avatar, openid, new MyObserver<LoginResponse>(mActivity) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                // The session is saved before the EventBus post, so subscribers can already read
                // the new SPUtils values.
                saveLoginUser(loginResponse);
                EventBus.getDefault().post(loginResponse);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    private void saveLoginUser(LoginResponse loginResponse) {
        // Setting the login flag is also what makes onActivityResult stop forwarding results.
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }

    @Override
    public void onError(UiError uiError) {
        toast();
        Log.i("devtag", "  onError   " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.i("devtag", "  onCancel   ");
    }

    @Override
    public void onWarning(int i) {
        Log.i("devtag", "  onWarning   " + i);
    }

    @Override
    public void onComplete(JSONObject jsonObject) {
        Log.i("devtag", " 获取到用户信息    " + jsonObject.toString());
    }

    @Override
    public void onIOException(IOException e) {
        toast();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }

    private void toast() {
    }
}
