/*
 * Exposes two LiveData values for a screen: a fixed text set once in the constructor, and the
 * agreement info, filled each time getAgreement runs a request.
 */
package com.rallalio.audioshare.ui.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

public class NotificationsViewModel extends ViewModel {

    private MutableLiveData<String> mText;
    /**
     * Created once in the constructor, so every getAgreement call returns the same instance.
     */
    private MutableLiveData<AgreeMentResponse> agreeMentResponseMutableLiveData;

    public NotificationsViewModel() {
        agreeMentResponseMutableLiveData = new MutableLiveData<>();
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }

    // 获取协议内容
    public LiveData<AgreeMentResponse> getAgreement() {
        // Each call starts a new request. Observers get the response when it arrives, and a
        // failure leaves the last value in place.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {

            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                agreeMentResponseMutableLiveData.setValue(agreeMentResponse);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        return agreeMentResponseMutableLiveData;
    }

}
