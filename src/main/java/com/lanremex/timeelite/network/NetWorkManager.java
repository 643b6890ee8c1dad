package com.lanremex.timeelite.network;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;
import com.lanremex.timeelite.network.bean.BaseResponse;
import com.lanremex.timeelite.network.exception.ApiException;
import com.lanremex.timeelite.network.request.ApiService;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the Retrofit client of the account server. The base URL is the system property
 * "timeelite.baseUrl" (runs point it at the local stand-in), else the app's own host.
 */
public class NetWorkManager {
    public static final String BASE_URL_PROPERTY = "timeelite.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://dial.app.example/";
    private static final String TAG = "NetWorkManager";

    private static final NetWorkManager instance = new NetWorkManager();
    private volatile ApiService request;
    private volatile String baseUrl;

    public static NetWorkManager getInstance() {
        return instance;
    }

    private static String configuredBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Builds the client for the configured base URL. */
    public synchronized void init() {
        baseUrl = configuredBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        request = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** The API; when the base-URL setting changed since init (a run moved the server), it is built again. */
    public static ApiService getRequest() {
        if (instance.request == null || !configuredBaseUrl().equals(instance.baseUrl))
            instance.init();
        return instance.request;
    }

    /**
     * Runs the request on the IO scheduler and calls back on the main thread. onNext gets the
     * unwrapped bean; onError always gets an ApiException. A "not logged in" answer also sends
     * Constans.ACTION_NO_LOGIN inside the app.
     */
    public static <T> void toSubscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> {
                    ApiException e = toApiException(throwable);
                    if (ApiException.NO_LOGIN.equals(e.getCode()) && MyApp.getApplication() != null) {
                        Intent intent = new Intent(Constans.ACTION_NO_LOGIN);
                        intent.setPackage(MyApp.getApplication().getPackageName());
                        MyApp.getApplication().sendBroadcast(intent);
                    }
                    onError.accept(e);
                });
    }

    static ApiException toApiException(Throwable t) {
        if (t instanceof ApiException)
            return (ApiException) t;
        Log.w(TAG, "request failed", t);
        if (t instanceof IOException)
            return new ApiException(ApiException.NETWORK_ERROR, String.valueOf(t.getMessage()));
        if (t instanceof HttpException)
            return new ApiException(String.valueOf(((HttpException) t).code()), ((HttpException) t).message());
        return new ApiException(ApiException.UNKNOWN, String.valueOf(t.getMessage()));
    }

    /**
     * Reads the envelope {"code", "msg", "data"}: a code other than "0" becomes an ApiException
     * with the server's message; otherwise the data is read as the requested type (an absent
     * data as an empty object), or the envelope itself for BaseResponse.
     */
    static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return (Converter<ResponseBody, Object>) body -> {
                JsonObject envelope;
                try {
                    envelope = gson.fromJson(body.charStream(), JsonObject.class);
                } finally {
                    body.close();
                }
                if (envelope == null || !envelope.has("code"))
                    throw new ApiException(ApiException.UNKNOWN, "bad answer");
                String code = envelope.get("code").getAsString();
                if (!BaseResponse.CODE_OK.equals(code)) {
                    JsonElement msg = envelope.get("msg");
                    throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                if (type == BaseResponse.class)
                    return gson.fromJson(envelope, BaseResponse.class);
                JsonElement data = envelope.get("data");
                return gson.fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, type);
            };
        }
    }
}
