/*
 * Adds a fixed set of common headers to every outgoing OkHttp request and passes the rebuilt
 * request down the chain. Each value comes from the shared RequestConfig through its getter on
 * every call, and a value is added only when it is non-empty.
 */
package com.hm.iou.http.interceptor;

import android.text.TextUtils;

import com.hm.iou.http.RequestConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头，值在发请求时从 RequestConfig 读取，登录等之后更新的值对下一个请求生效
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Shared config object. It is read on every intercept call and never copied, so changes made
     * through it reach the next request.
     */
    private RequestConfig config;

    public HeaderInterceptor(RequestConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // newBuilder starts from the original request, so its URL, method, body and existing
        // headers are kept. header() below replaces any header that already has the same name.
        Request.Builder builder = chain.request().newBuilder();
        addHeader(builder, "deviceId", config.getDeviceId());
        addHeader(builder, "token", config.getAccessToken());
        addHeader(builder, "sessionId", config.getSessionId());
        addHeader(builder, "appVersion", config.getAppVersion());
        addHeader(builder, "channel", config.getChannel());
        addHeader(builder, "channelId", config.getChannelId());
        addHeader(builder, "packageName", config.getPackageName());
        addHeader(builder, "rsaVersion", config.getRsaVersion());
        addHeader(builder, "User-Agent", config.getUserAgent());
        return chain.proceed(builder.build());
    }

    //值为空的不加
    private static void addHeader(Request.Builder builder, String name, String value) {
        // TextUtils.isEmpty treats both null and "" as empty. A missing token therefore sends no
        // token header, rather than an empty one.
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
