/*
 * Wraps ApiService in static calls that each take a BaseObserver. Each public method builds its
 * endpoint's Observable through api() and passes it to request, which subscribes the observer. The
 * service is one static instance that is either created lazily from the base_url resource or
 * replaced by setBaseUrl. Both of these hold the class lock. Calls made after setBaseUrl use the
 * new service, while requests already subscribed finish on the old one.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.R;
import com.rallalio.mylibrary.bean.AdvertingResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayResponse;
import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend calls. Each runs on the io scheduler and reports to its observer on the main thread;
 * every request goes through {@link HeaderInterceptor}. The base URL is the string resource
 * base_url unless {@link #setBaseUrl(String)} set another.
 */
public class HttpEngine {

    /**
     * Null until api() or setBaseUrl first runs.
     */
    private static ApiService apiService;

    /**
     * Points every later request at url (a trailing '/' is added when missing).
     */
    public static synchronized void setBaseUrl(String url) {
        apiService = createService(url.endsWith("/") ? url : url + "/");
    }

    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        request(api().getAgreementInfo(), observer);
    }

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        request(api().getAdverting(), observer);
    }

    /**
     * Reports a tap on the ad of the given type, with the device's model, brand and Android
     * version.
     */
    public static void statistical(int type, String model, String brand, int sdkInt, String release,
                                   BaseObserver<List<Object>> observer) {
        request(api().statistical(type, model, brand, sdkInt, release), observer);
    }

    public static void getCode(String phone, BaseObserver<List<Object>> observer) {
        request(api().getCode(phone), observer);
    }

    public static void phoneLogin(String phone, String code, BaseObserver<PhoneLoginResponse> observer) {
        request(api().phoneLogin(phone, code), observer);
    }

    public static void qqLogin(String nickname, String avatar, String openid, BaseObserver<LoginResponse> observer) {
        request(api().qqLogin(nickname, avatar, openid), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        request(api().getUserInfo(), observer);
    }

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        request(api().getCustomerService(), observer);
    }

    public static void getPayConfig(BaseObserver<PayConfigResponse> observer) {
        request(api().getPayConfig(), observer);
    }

    /**
     * Places an order for the plan of that name; payType is "wechat" or "alipay".
     */
    public static void pay(String planName, String payType, BaseObserver<PayResponse> observer) {
        request(api().pay(planName, payType), observer);
    }

    /**
     * Network work runs on the io scheduler, and onNext, onError and onComplete arrive on the main
     * thread. onSubscribe runs on the calling thread during subscribe, which is where MyObserver
     * shows its dialog.
     */
    private static <T> void request(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The first call builds the service from the base_url string resource. setBaseUrl is
     * re-entered under the same class lock, which Java allows, so concurrent first calls cannot
     * build two services.
     */
    private static synchronized ApiService api() {
        if (apiService == null) {
            setBaseUrl(MyLibraryApp.getApplication().getString(R.string.base_url));
        }
        return apiService;
    }

    /**
     * Every call builds a fresh OkHttpClient, so each base URL gets its own client. A 15 s connect
     * or read timeout ends in onError, which BaseObserver reports as a failure.
     */
    private static ApiService createService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Gson maps the JSON body onto BaseResponse of the bean type, and the RxJava2 adapter lets
        // ApiService methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
