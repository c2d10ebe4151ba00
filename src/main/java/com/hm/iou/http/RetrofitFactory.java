/*
 * Builds a Retrofit from a RequestConfig. The OkHttp client gets the config's timeouts, a
 * HeaderInterceptor, body-level logging when debug is on, and retry on connection failure.
 * Retrofit gets Gson conversion and RxJava2 call adapters. A non-empty baseUrl argument takes
 * precedence over the config's base URL.
 */
package com.hm.iou.http;

import android.text.TextUtils;

import com.hm.iou.http.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

    public static Retrofit createRetrofit(RequestConfig config) {
        // An empty base URL argument means the config's base URL applies.
        return createRetrofit(config, "");
    }

    public static Retrofit createRetrofit(RequestConfig config, String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(config.getReadTimeout(), config.getReadTimeoutUnit());
        builder.connectTimeout(config.getConnectTimeout(), config.getConnectTimeoutUnit());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Added before the logging interceptor. OkHttp runs application interceptors in the order
        // they are added, so the log shows the request after HeaderInterceptor has handled it.
        builder.addInterceptor(new HeaderInterceptor(config));
        if (config.isDebug()) {
            //这里只是控制请求/响应信息的打印
            builder.addInterceptor(loggingInterceptor);
        }
        builder.retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // If both values are empty, no base URL is set and Retrofit's build() throws
        // IllegalStateException.
        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitBuilder.baseUrl(baseUrl);
        } else if (!TextUtils.isEmpty(config.getBaseUrl())) {
            retrofitBuilder.baseUrl(config.getBaseUrl());
        }

        return retrofitBuilder.build();
    }
}
