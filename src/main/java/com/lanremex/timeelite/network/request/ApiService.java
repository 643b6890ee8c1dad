/*
 * Declares the account server calls for Retrofit. Each takes a map of parameters, which POST sends
 * as form fields and GET as query parameters. Each returns an RxJava2 Observable of the bean that
 * the envelope converter reads from the data field. Run the calls through
 * NetWorkManager.toSubscribe to get the thread switching and the ApiException mapping.
 */
package com.lanremex.timeelite.network.request;

import com.lanremex.timeelite.network.bean.AdvertConfigBean;
import com.lanremex.timeelite.network.bean.BaseResponse;
import com.lanremex.timeelite.network.bean.MemberCashBean;
import com.lanremex.timeelite.network.bean.UUIDLoginBean;
import com.lanremex.timeelite.network.bean.UserInfoEncodeBean;
import com.lanremex.timeelite.network.bean.VerifyCodeBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The account server's requests, each with its signed parameter map. */
public interface ApiService {
    /**
     * Every login, register and renew call returns the same UUIDLoginBean session type, so one
     * handler can store the result of any of them.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UUIDLoginBean> postLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login/google")
    Observable<UUIDLoginBean> postLoginGoogle(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login/facebook")
    Observable<UUIDLoginBean> postLoginFacebook(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login/uuid")
    Observable<UUIDLoginBean> postLoginUuid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login/renew")
    Observable<UUIDLoginBean> postLoginRenew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/register/email")
    Observable<UUIDLoginBean> postRegisterEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/code")
    Observable<VerifyCodeBean> postVerifyCode(@FieldMap Map<String, String> params);

    /**
     * BaseResponse has no fields, so success here means only that the envelope code was "0".
     */
    @FormUrlEncoded
    @POST("user/email/bind")
    Observable<BaseResponse> postEmailBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/password/forget")
    Observable<BaseResponse> postForgetPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/password/forget/device")
    Observable<BaseResponse> postForgetPwdDevice(@FieldMap Map<String, String> params);

    /**
     * The same path is read with GET and written with POST; the GET result holds encoded fields
     * and needs getDecodeInfo.
     */
    @GET("user/info")
    Observable<UserInfoEncodeBean> getUserInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/info")
    Observable<BaseResponse> postUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/life")
    Observable<BaseResponse> postAddMemberLife(@FieldMap Map<String, String> params);

    @GET("member/cash")
    Observable<MemberCashBean> getMemberCash(@QueryMap Map<String, String> params);

    /**
     * The result is deeply nested; see AdvertConfigBean for the null checks each level needs.
     */
    @GET("advert/config")
    Observable<AdvertConfigBean> getAdvertConfig(@QueryMap Map<String, String> params);
}
