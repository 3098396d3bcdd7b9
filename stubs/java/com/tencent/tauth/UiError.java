// Stand-in for the QQ SDK's com.tencent.tauth.UiError: the error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {

    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
