/*
 * Declares the backend's REST endpoints for Retrofit, which HttpEngine turns into an
 * implementation. Each method returns an RxJava Observable of the BaseResponse envelope, typed
 * with the bean its endpoint answers. The GET calls take no parameters. Each POST call is
 * form-encoded, and every @Field name becomes a form key that the backend must expect. Calls whose
 * data the app does not read are typed List<Object>.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.bean.AdvertingResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayResponse;
import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend's endpoints, relative to the base URL; used only through {@link HttpEngine}.
 */
interface ApiService {

    @GET("api/agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    @GET("api/advert")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /**
     * Sends the ad type together with the device's model, brand, SDK level and release string as
     * five form fields.
     */
    @FormUrlEncoded
    @POST("api/statistic")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,
                                                       @Field("model") String model,
                                                       @Field("brand") String brand,
                                                       @Field("sdk_int") int sdkInt,
                                                       @Field("release") String release);

    @FormUrlEncoded
    @POST("api/sms/code")
    Observable<BaseResponse<List<Object>>> getCode(@Field("phone") String phone);

    /**
     * Answers with PhoneLoginResponse, which carries the same token and client fields as the QQ
     * login's LoginResponse.
     */
    @FormUrlEncoded
    @POST("api/login/phone")
    Observable<BaseResponse<PhoneLoginResponse>> phoneLogin(@Field("phone") String phone,
                                                            @Field("code") String code);

    @FormUrlEncoded
    @POST("api/login/qq")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("nickname") String nickname,
                                                    @Field("avatar") String avatar,
                                                    @Field("openid") String openid);

    @GET("api/user/info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    @GET("api/customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    @GET("api/vip/plans")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    /**
     * planName is sent as the plan form field and payType as pay_type.
     */
    @FormUrlEncoded
    @POST("api/pay")
    Observable<BaseResponse<PayResponse>> pay(@Field("plan") String planName,
                                              @Field("pay_type") String payType);
}
