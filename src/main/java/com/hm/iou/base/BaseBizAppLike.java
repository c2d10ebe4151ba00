/*
 * Sets up the app-wide networking layer and keeps its RSA public key current. After attach stores
 * the application context, registers for events and publishes the singleton, setAppInfo builds the
 * HttpManager configuration from the persisted device ID, the manifest channel, the stored or
 * built-in RSA key and version, and the current user's ID and token. Later RsaKeyUpdateEvent posts
 * fetch a new key, save it to the same "sysconfig" preferences and push it into the live
 * HttpManager. Call attach, then setDebug, then setAppInfo.
 */
package com.hm.iou.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hm.iou.base.comm.CurrRsaKeyBean;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.event.RsaKeyUpdateEvent;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.http.HttpManager;
import com.hm.iou.http.RequestConfig;
import com.hm.iou.tools.AppInfoUtils;
import com.hm.iou.tools.PreferenceUtils;
import com.hm.iou.user.UserManager;

import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseBizAppLike {

    /**
     * Set only by attach; getInstance throws until then.
     */
    private static BaseBizAppLike sInstance;
    
    private Context context;
    private boolean debug;
    private String appKey;
    private String appSecret;

    public static BaseBizAppLike getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("BaseBizAppLike should init first.");
        }
        return sInstance;
    }

    /**
     * The application context is kept instead of the caller's, so an Activity passed in is not
     * held for the life of the process.
     */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
        sInstance = this;
        //注册rsa公钥更新事件
        EventBus.getDefault().register(this);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Every call rebuilds the HttpManager configuration, so the key, secret and debug flag must
     * already hold their final values.
     */
    public void setAppInfo(String appKey, String rsa, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        initHttp();
    }

    private void initHttp() {
        //如果没有获取到设备ID，生成一个设备ID
        String deviceId = PreferenceUtils.getString(context, "sysconfig", "deviceId");
        // The ID is made once and saved, so it stays the same across launches: a 36-character UUID
        // minus its 4 hyphens gives 32 lowercase hex characters.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            PreferenceUtils.putValue(context, "sysconfig", "deviceId", deviceId);
        }

        String channel = "official";
        // If the manifest has no meta-data bundle, the exception is caught and the channel stays
        // "official"; if the bundle lacks the key, getString returns null and the channel becomes
        // null.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //RSA公钥
        String rsa_key = PreferenceUtils.getStringOrDefault(context, "sysconfig", "rsa_key",
                isDebug() ? "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq6i/S/uZA4Yy83XqrNzI00HaSW7U9W8W9hevRNAihAbsxy8kzBMDzadJ1Kyj+r2vEeA0P0mSRnMIgyNg3lRwxJw9T0PyrzQmag9w23u9zTViPYdwQ9F16QFhGI0g0Xx4G1jr5IWn+qrmA9AsVvKmq1A/aGyjPmBwsu5/DryovuwIDAQAB" :
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKpx6yJEYC8oTt5yDJIrGGIeySgJjo2kEcLnktBb+e4jfxAqO7iwqXombsvJvn1BoRJZKH/nmdJTu9tWNCzySPoH+ZRTlq2ypYYAVuRNdxMjN4RoKQleYz+HV2oJoO59TdzRGeG2hl5FkG/c9FNeLRiu0yRBezMc697x9fO1EdmwIDAQAB");
        //RSA公钥版本
        String rsa_key_version = PreferenceUtils.getStringOrDefault(context, "sysconfig", "rsa_version", isDebug() ? "20190923" : "2.8.7");

        //用户信息
        UserManager manager = UserManager.getInstance(context);

        // A key and version saved by onEventRsaKeyUpdate take precedence over the built-in
        // defaults, which are chosen by the debug flag.
        RequestConfig.Builder builder = new RequestConfig.Builder(context);
        builder.setDebug(isDebug());
        builder.setReadTimeout(30, TimeUnit.SECONDS);
        builder.setConnectTimeout(30, TimeUnit.SECONDS);
        builder.setChannel(channel);
        builder.setAppVersion(AppInfoUtils.getVersionName(context));
        builder.setDeviceId(deviceId);
        builder.setAppKey(getInstance().getAppKey());
        // The user ID and token are read once, when initHttp runs.
        builder.setUserId(manager.getUserInfo().getUserId());
        builder.setToken(manager.getUserInfo().getToken());
        builder.setRsaKey(rsa_key);
        builder.setRsaVersion(rsa_key_version);

        HttpManager.init(builder.build());
    }

    /**
     * Runs on the main thread because of the Subscribe annotation; the fetch result is handled
     * through the RxSchedulers.applySchedulers transformer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRsaKeyUpdate(RsaKeyUpdateEvent event) {
        ShareReporter.getCurrRsaKey()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<CurrRsaKeyBean>() {
                    @Override
                    public void accept(CurrRsaKeyBean bean) throws Exception {
                        // A null result leaves both the stored and the live key unchanged.
                        if (bean != null) {
                            String rsaPubKey = bean.getRsaPubKey();
                            String pubVersion = bean.getPubVersion();

                            // Saving the key and version first means the next initHttp at startup
                            // uses the new key, and updateRsaKey switches the running client to
                            // it.
                            PreferenceUtils.putValue(context, "sysconfig", "rsa_key", rsaPubKey);
                            PreferenceUtils.putValue(context, "sysconfig", "rsa_version", pubVersion);

                            HttpManager.getInstance().updateRsaKey(pubVersion, rsaPubKey);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Fetch errors are ignored, so the previous key stays in use.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * H5网页服务器地址
     */
    public String getBaseUrl() {
        // Looks up the environment entry with this alias and returns its URL.
        return com.hm.iou.environmentswitch.EnvironmentSwitcher.getEnvironmentByAlias(context, false, "H5网页服务器地址").getUrl();
    }

    public Context getContext() {
        return context;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * H5 server: the third value handed to setAppInfo (see HMApplication)
     */
    public String getH5Server() {
        return appSecret;
    }

    /**
     * False until setDebug is called.
     */
    public boolean isDebug() {
        return debug;
    }
}
