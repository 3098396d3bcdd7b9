package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.net.BaseResponse;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Turns a backend reply into onSuccess(data) for code 200 and onFail(message) otherwise; a
 * network error gives onFail("网络连接失败"). Both run on the main thread.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response != null && response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFail(response == null ? "网络连接失败" : response.getMessage());
        }
    }

    /**
     * An HTTP error status whose body is the usual reply still reports that reply's message.
     */
    @Override
    public void onError(Throwable e) {
        String message = null;
        if (e instanceof HttpException && ((HttpException) e).response() != null
                && ((HttpException) e).response().errorBody() != null) {
            try {
                JSONObject body = new JSONObject(((HttpException) e).response().errorBody().string());
                message = body.optString("message", null);
            } catch (Exception ignored) {
                // not a backend reply: a plain network failure
            }
        }
        onFail(message != null ? message : "网络连接失败");
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String message);
}
