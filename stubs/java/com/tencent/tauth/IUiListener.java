// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (sign-in and user-info answers), only the
// members QqUtils implements.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
