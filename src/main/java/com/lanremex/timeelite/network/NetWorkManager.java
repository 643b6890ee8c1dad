/*
 * Builds one Retrofit ApiService and a helper that runs its calls. init must run before
 * getRequest, which otherwise returns null. The service uses OkHttp timeouts, RxJava2 Observables
 * and a converter that unwraps the server envelope. toSubscribe subscribes on the io scheduler and
 * delivers on the main thread. Through toApiException it turns every error into an ApiException,
 * and when the code is NO_LOGIN it also broadcasts Constans.ACTION_NO_LOGIN within this app.
 */
package com.lanremex.timeelite.network;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;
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

/** The Retrofit client of the account server; its base URL is the system property "timeelite.baseUrl" (runs point it at 127.0.0.1). */
public class NetWorkManager {
    public static final String BASE_URL_PROPERTY = "timeelite.baseUrl";

    private static final NetWorkManager instance = new NetWorkManager();
    /**
     * Null until init runs; calling init again replaces it, and later getRequest calls return the
     * new service.
     */
    private ApiService request;

    public static NetWorkManager getInstance() {
        return instance;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // The base URL comes from the system property when it is set, otherwise from the built-in
        // default; Retrofit rejects a base URL that does not end with a slash.
        request = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://dial.app.example/"))
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getRequest() {
        return instance.request;
    }

    /**
     * Runs the request off the main thread and calls back on it with the unwrapped bean, or with an
     * ApiException; "not logged in" also sends Constans.ACTION_NO_LOGIN inside the app.
     */
    public static <T> void toSubscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> {
                    // Network, HTTP and envelope errors all arrive here as one ApiException type,
                    // so callers check only getCode.
                    ApiException e = toApiException(throwable);
                    if (ApiException.NO_LOGIN.equals(e.getCode())) {
                        Intent intent = new Intent(Constans.ACTION_NO_LOGIN);
                        // Setting the package limits the broadcast to receivers inside this app.
                        intent.setPackage(MyApp.getApplication().getPackageName());
                        MyApp.getApplication().sendBroadcast(intent);
                    }
                    // onError still runs after the broadcast, so the caller also sees the NO_LOGIN
                    // code.
                    onError.accept(e);
                });
    }

    /**
     * Checks in this order: an ApiException passes through unchanged, an IOException becomes
     * NETWORK_ERROR, an HttpException uses its status as the code (404 gives "404"), and anything
     * else becomes UNKNOWN; String.valueOf turns a null message into "null".
     */
    static ApiException toApiException(Throwable t) {
        if (t instanceof ApiException)
            return (ApiException) t;
        if (t instanceof IOException)
            return new ApiException(ApiException.NETWORK_ERROR, String.valueOf(t.getMessage()));
        if (t instanceof HttpException)
            return new ApiException(String.valueOf(((HttpException) t).code()), ((HttpException) t).message());
        return new ApiException(ApiException.UNKNOWN, String.valueOf(t.getMessage()));
    }

    /** Unwraps the envelope {"code", "msg", "data"}: a code other than "0" throws; else the data (absent: {}) as the type. */
    static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The same converter handles every ApiService return type, including the field-less
            // BaseResponse, because the target type is used only in the last step.
            return (Converter<ResponseBody, Object>) body -> {
                JsonObject envelope;
                try {
                    envelope = gson.fromJson(body.charStream(), JsonObject.class);
                } finally {
                    // Closed in finally, so the body is released even when parsing throws.
                    body.close();
                }
                String code = envelope.get("code").getAsString();
                // Any code other than "0" becomes an ApiException that carries the server's code
                // and msg, and it reaches onError through toSubscribe.
                if (!"0".equals(code))
                    throw new ApiException(code, envelope.get("msg").getAsString());
                JsonElement data = envelope.get("data");
                // A missing data field is parsed as an empty object, so the caller gets a bean
                // with default fields instead of null.
                return gson.fromJson(data == null ? new JsonObject() : data, type);
            };
        }
    }
}
