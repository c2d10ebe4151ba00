/*
 * Holds the one RequestConfig passed to init and offers setters that change that config in place.
 * getService creates services from a single Retrofit, which createService builds from the config
 * through RetrofitFactory on first use. Each service proxy is cached by class name. init must run
 * before getInstance, which otherwise throws.
 */
package com.hm.iou.http;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 封装一些参数配置
 */
@SuppressWarnings("all")
public class HttpManager {

    /**
     * Holds the last config passed to init; calling init again replaces the instance and drops
     * any built Retrofit and cached services.
     */
    private static HttpManager instance;

    /**
     * Built lazily by createService and reused for every service of this instance.
     */
    private Retrofit retrofit;

    private RequestConfig config;

    /**
     * Keyed by fully qualified class name; the values are the proxies that Retrofit.create
     * returned.
     */
    private Map<String, Object> serviceCache;


    private HttpManager(RequestConfig config) {
        this.config = config;
        serviceCache = new HashMap<>();
    }

    public static void init(RequestConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("RequestConfig cannot be null.");
        }
        instance = new HttpManager(config);
    }

    /**
     * Throws IllegalArgumentException, not IllegalStateException, when init has not run.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("Must call init() method before call this.");
        }
        return instance;
    }

    public void setDeviceId(String id) {
        config.setDeviceId(id);
    }

    public void setUserAgent(String userAgent) {
        config.setUserAgent(userAgent);
    }

    public RequestConfig getConfig() {
        return config;
    }

    public void setToken(String token) {
        config.setAccessToken(token);
    }

    public void setSessionId(String sessionId) {
        config.setSessionId(sessionId);
    }

    public void setChannelAndSignKey(String channelId, String key) {
        config.setChannelId(channelId);
        config.setSignKey(key);
    }

    public void setAccessTokenAndAppVersion(String token, String version) {
        config.setAccessToken(token);
        config.setAppVersion(version);
    }

    public void setLogTag(String tag) {
        config.setLogTag(tag);
    }

    /**
     * Sets the RSA version and key together, so callers update them as a pair.
     */
    public void updateRsaKey(String version, String key) {
        config.setRsaVersion(version);
        config.setRsaKey(key);
    }


    private <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofit = RetrofitFactory.createRetrofit(config);
        }
        return retrofit.create(serviceClass);
    }

    @SuppressWarnings("all")
    public <S> S getService(Class<S> serviceClass) {
        if (serviceCache.containsKey(serviceClass.getName())) {
            return (S) serviceCache.get(serviceClass.getName());
        } else {
            S service = createService(serviceClass);
            serviceCache.put(serviceClass.getName(), service);
            return service;
        }
    }
}
