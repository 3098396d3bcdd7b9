package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns a backend reply into onSuccess(data) for code 200 and onFail(message) otherwise; a
 * network error gives onFail("网络连接失败"). Both run on the main thread.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * The Disposable is not kept, so a request runs to its end.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // This compares the envelope's code, not the HTTP status.
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFail(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every error, including a failed parse or an HTTP error status, gives this same text, and
        // e is not passed on.
        onFail("网络连接失败");
    }

    @Override
    public void onComplete() {
    }

    /**
     * t can be null when the envelope has no data.
     */
    public abstract void onSuccess(T t);

    public abstract void onFail(String message);
}
