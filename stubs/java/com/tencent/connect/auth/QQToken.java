// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: the sign-in session that Tencent keeps
// and UserInfo needs.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private String accessToken;
    private long expiresAt;
    private String openId;

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            // An unreadable lifetime leaves the session expired.
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAt;
    }
}
