/*
 * Carries the settings the HTTP layer is built from: base URL, timeouts, the debug flag, and
 * identity and signing values such as device id, session id, channel id, sign key and RSA key.
 * Builder collects the values. build() runs validate before copying them into a RequestConfig;
 * validate turns non-positive timeouts into 20 seconds and rejects an empty base URL. Several
 * values, including access token, session id, app version and RSA key, can still be changed later
 * through setters, which HttpManager calls. The base URL, timeouts, debug flag, secret, api key,
 * channel and packageName have no setters and stay fixed.
 */
package com.hm.iou.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class RequestConfig {

    /**
     * Always an application context, because Builder stores getApplicationContext().
     */
    private Context context;
    private String baseUrl;
    private boolean debug;
    private long connectTimeout;
    private TimeUnit connectTimeoutUnit;
    private long readTimeout;
    private TimeUnit readTimeoutUnit;
    private String deviceId;
    private String userAgent;
    /**
     * Read from the context in the constructor; the builder has no setter for it.
     */
    private String packageName;
    private String channel;
    private String secret;
    private String apiKey;
    private String logTag;
    private String sessionId;
    /**
     * Has no builder setter, so it is null until setAccessToken is called.
     */
    private String accessToken;
    /**
     * Taken from the builder; setAppVersion replaces it later.
     */
    private String appVersion;

    private String channelId;
    private String signKey;
    private String rsaKey;
    private String rsaVersion;

    /**
     * Copies every builder field and reads the package name from the builder's context. The
     * constructor is public, so calling it directly skips validate: timeouts can stay at 0 with
     * null units, and an empty base URL is accepted.
     */
    public RequestConfig(Builder builder) {
        this.context = builder.context;
        this.baseUrl = builder.baseUrl;
        this.debug = builder.debug;
        this.connectTimeout = builder.connectTimeout;
        this.connectTimeoutUnit = builder.connectTimeoutUnit;
        this.readTimeout = builder.readTimeout;
        this.readTimeoutUnit = builder.readTimeoutUnit;

        this.apiKey = builder.apiKey;
        this.channel = builder.channel;
        this.userAgent = builder.userAgent;
        this.deviceId = builder.deviceId;
        this.logTag = builder.logTag;
        this.secret = builder.secret;
        this.sessionId = builder.sessionId;
        this.packageName = context.getPackageName();

        this.channelId = builder.channelId;
        this.signKey = builder.signKey;

        this.appVersion = builder.appVersion;
        this.rsaKey = builder.rsaKey;
        this.rsaVersion = builder.rsaVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public TimeUnit getReadTimeoutUnit() {
        return readTimeoutUnit;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public Context getContext() {
        return context;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public TimeUnit getConnectTimeoutUnit() {
        return connectTimeoutUnit;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getSecret() {
        return secret;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserAgent(String ua) {
        this.userAgent = ua;
    }

    public String getRsaVersion() {
        return rsaVersion;
    }

    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    /**
     * RequestConfig的构造器
     */
    public static class Builder {
        private Context context;
        private String baseUrl;
        private boolean debug;
        /**
         * Both timeouts stay at 0 with null units until validate fills in defaults.
         */
        private long connectTimeout;
        private TimeUnit connectTimeoutUnit;
        private long readTimeout;
        private TimeUnit readTimeoutUnit;
        private String deviceId;
        private String userAgent;

        private String channel;
        private String secret;
        private String apiKey;
        private String logTag;
        private String sessionId;
        private String channelId;
        private String signKey;
        private String appVersion;
        private String rsaKey;
        private String rsaVersion;

        /**
         * Keeps only the application context, so a config built from an Activity does not hold on
         * to that Activity.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setConnectTimeout(long timeout, TimeUnit timeUnit) {
            this.connectTimeout = timeout;
            this.connectTimeoutUnit = timeUnit;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setSignKey(String signKey) {
            this.signKey = signKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setUserAgent(String ua) {
            this.userAgent = ua;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setReadTimeout(long readTimeout, TimeUnit readTimeoutUnit) {
            this.readTimeout = readTimeout;
            this.readTimeoutUnit = readTimeoutUnit;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * BaseBizAppLike.setAppInfo receives the api server address as appKey, so it becomes the
         * base url.
         */
        public Builder setAppKey(String appKey) {
            // Shares baseUrl with setBaseUrl; whichever call comes later decides the base URL.
            this.baseUrl = appKey;
            return this;
        }

        /**
         * The stored user's token is the session id, the same field that login sets and logout clears.
         */
        public Builder setToken(String token) {
            // Writes the same field as setSessionId, so the later of the two calls wins.
            this.sessionId = token;
            return this;
        }

        /**
         * The stored user's id is sent as the user agent, as after a login.
         */
        public Builder setUserId(String userId) {
            // Writes the same field as setUserAgent, so the later of the two calls wins.
            this.userAgent = userId;
            return this;
        }

        public Builder setRsaKey(String rsaKey) {
            this.rsaKey = rsaKey;
            return this;
        }

        public Builder setRsaVersion(String rsaVersion) {
            this.rsaVersion = rsaVersion;
            return this;
        }

        /**
         * Fills in defaults and checks the one required value. A connect timeout of 0 or -5,
         * whatever its unit, becomes 20 SECONDS, and the read timeout is handled the same way. A
         * positive timeout keeps the unit it was given. An empty or null base URL throws
         * IllegalArgumentException.
         */
        private void validate() {
            if (connectTimeout <= 0) {
                connectTimeout = 20;
                connectTimeoutUnit = TimeUnit.SECONDS;
            }
            if (readTimeout <= 0) {
                readTimeout = 20;
                readTimeoutUnit = TimeUnit.SECONDS;
            }
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("The base url should not be null.");
            }
        }

        /**
         * The only path that runs validate before construction.
         */
        public RequestConfig build() {
            validate();
            return new RequestConfig(this);
        }
    }

}
