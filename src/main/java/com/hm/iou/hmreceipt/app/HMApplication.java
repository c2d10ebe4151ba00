/*
 * Android Application subclass that sets up the app when a process starts. onCreate finds the
 * current process name; a process named com.hm.iou:hmgame gets a reduced setup with a game
 * coordinator and returns early. Any other process initializes crash reporting, logging, routing
 * and extensions, configures the base module with three server URLs resolved by alias, attaches
 * each feature module, and finally registers Umeng push with vendor channels. The static instance
 * is assigned at the start of onCreate for global access.
 */
package com.hm.iou.hmreceipt.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import core.extension.ExtensionInitializer;
import core.framework.app.AppInitializer;

import com.hm.iou.base.AppEnvironment;
import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.create.CreateModule;
import com.hm.iou.environmentswitch.EnvironmentSwitcher;
import com.hm.iou.facecheck.FaceCheckModule;
import com.hm.iou.facecheck.sensetime.SenseTimeModule;
import com.hm.iou.game.GameCoordinator;
import com.hm.iou.iouqrcode.IouQrCodeModule;
import com.hm.iou.jietiao.JietiaoModule;
import com.hm.iou.lawyer.LawyerModule;
import com.hm.iou.log.LogHelper;
import com.hm.iou.msg.MessageModule;
import com.hm.iou.http.HttpManager;
import com.hm.iou.news.NewsModule;
import com.hm.iou.pay.PayModule;
import com.hm.iou.push.PushDispatcher;
import com.hm.iou.router.Router;
import com.hm.iou.socialshare.SocialShareModule;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.taobao.accs.utl.ALog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class HMApplication extends Application {

    /**
     * Raw list of the modules built in onCreate or initGameProcess; it is only appended to here
     * and never read in this class.
     */
    private List modules = new ArrayList<>();

    /**
     * Assigned at the start of onCreate, so getInstance returns null if called before the
     * framework runs onCreate.
     */
    private static HMApplication instance;

    public static synchronized HMApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getProcessName may return null; the equals call is made on the literal, so null simply
        // yields false and the main-process path runs.
        String currProcessName = getProcessName(instance, Process.myPid());
        //判断是否为游戏进程
        if ("com.hm.iou:hmgame".equals(currProcessName)) {
            // The game process gets only initGameProcess and returns before any feature module or
            // push setup.
            initGameProcess();
            return;
        }
        // Crash reporting and logging are set up before the module setup below, so that later work
        // runs with both already initialized.
        AppInitializer.init(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        LogHelper.init(this, false);
        //路由
        Router.init(this);
        ExtensionInitializer.init(this);

        BaseBizAppLike baseAppLike = new BaseBizAppLike();
        baseAppLike.attach(this);
        // Each URL is looked up by a readable alias; setAppInfo below takes them in the order api,
        // file, h5, which differs from the order they are read here.
        String apiServer = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "接口服务器地址").getUrl();
        String h5Server = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "H5网页服务器地址").getUrl();
        String fileServer = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "文件服务器地址").getUrl();
        LogHelper.logInfo("apiServer=" + apiServer + " fileServer=" + fileServer + " h5Server=" + h5Server);


        //设置环境
        baseAppLike.setDebug(false);
        baseAppLike.setAppInfo(apiServer, fileServer, h5Server);
        //消息模块
        MessageModule accountApp = new MessageModule();
        // The mix push config carries Xiaomi app credentials plus Xiaomi and Huawei certificate
        // names and is set on the message module before its attach call.
        MixPushConfig mixPushConfig = new MixPushConfig();
        mixPushConfig.xmAppId = "YOUR_XIAOMI_APP_ID";
        mixPushConfig.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        mixPushConfig.xmCertificateName = "IouXiaomi";
        mixPushConfig.hwCertificateName = "IouHuawei";
        accountApp.setMixPushConfig(mixPushConfig);
        accountApp.attach(this);
        //借条单模块
        JietiaoModule jietiaoApp = new JietiaoModule();
        jietiaoApp.attach(this);
        //分享模块
        SocialShareModule socialShareApp = new SocialShareModule();
        socialShareApp.attach(this);
        CreateModule debtTotalNumManager = new CreateModule();
        debtTotalNumManager.attach(this);
        // 人脸识别
        FaceCheckModule faceCheckModule = new FaceCheckModule();
        faceCheckModule.attach(this);

        SenseTimeModule faceCheckLogoutReceiver = new SenseTimeModule();
        faceCheckLogoutReceiver.attach(this);

        //新闻模块
        NewsModule newsModule = new NewsModule();
        newsModule.attach(this);
        //支付模块
        PayModule payModule = new PayModule();
        payModule.attach(this);
        IouQrCodeModule iouQrCodeModule = new IouQrCodeModule();
        iouQrCodeModule.attach(this);
        LawyerModule lawyerModule = new LawyerModule();
        lawyerModule.attach(this);
        // All modules were already attached above; adding them here in this order only records
        // them, it does not affect attachment.
        modules.add(baseAppLike);
        modules.add(accountApp);
        modules.add(jietiaoApp);
        modules.add(socialShareApp);
        modules.add(debtTotalNumManager);
        modules.add(faceCheckModule);
        modules.add(newsModule);
        modules.add(payModule);
        modules.add(faceCheckLogoutReceiver);
        modules.add(iouQrCodeModule);
        modules.add(lawyerModule);

        // Push registration runs last, after every module has attached.
        initPushAgent();
    }

    /**
     * 清除缓存数据
     *
     * @param clearCity 是否清除城市信息
     */
    public void clearCaches(boolean clearCity) {
        AppEnvironment.getInstance().clear();

        if (clearCity) {
            com.hm.iou.cityselect.location.CitySelectManager.getInstance(this).clear();
        }
    }

    /**
     * 初始化游戏相关
     */
    private void initGameProcess() {
        AppInitializer.init(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        LogHelper.init(this, false);

        BaseBizAppLike baseAppLike = new BaseBizAppLike();
        baseAppLike.attach(this);
        String apiServer = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "信用人生游戏服务器地址").getUrl();
        String h5Server = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "信用人生游戏服务器地址").getUrl();
        String fileServer = EnvironmentSwitcher.getEnvironmentByAlias(instance, false, "信用人生游戏服务器地址").getUrl();
        //设置环境
        baseAppLike.setDebug(false);
        baseAppLike.setAppInfo(apiServer, fileServer, h5Server);

        // The coordinator is registered rather than attached and is the only entry added to
        // modules in this process.
        GameCoordinator coordinator = new GameCoordinator();
        coordinator.register(this);
        modules.add(coordinator);
    }

    /**
     * Scans running processes for the given pid and returns its name, or null when the system
     * returns no list or no entry has that pid.
     */
    private String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initPushAgent() {
        // UMConfigure.init is called before the push agent is obtained and registered below.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(false);
        //设置推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.hm.iou");
        mPushAgent.setPushCheck(false);
        mPushAgent.setDisplayNotificationNumber(0);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogHelper.logInfo("push register success: " + deviceToken);
                // The device token is handed to HttpManager as its device id; nothing sets it from
                // here until this callback runs.
                HttpManager.getInstance().setDeviceId(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged; no retry is attempted here.
                LogHelper.logDebug("push register fail, code = %s, msg = %s", s, s1);
            }
        });
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The library's default handling runs first, then the app's own routing of the
                // payload.
                super.dealWithCustomAction(context, msg);
                LogHelper.logInfo("dealWithCustomAction------>");
                String extraInfo = msg.custom;
                LogHelper.logInfo("custom: " + extraInfo);
                // A null or empty custom payload opens the app home; any other value is passed as
                // a raw string to PushDispatcher for routing.
                if (TextUtils.isEmpty(extraInfo)) {
                    PushDispatcher.openAppHome(HMApplication.this);
                } else {
                    PushDispatcher.dispatchPushData(HMApplication.this, msg.custom);
                }
            }
        };
        mPushAgent.setNotificationClickHandler(clickHandler);

        ALog.isUseTlog = false;// 是否使用tlog上传日志

        //各厂商推送

        //小米推送
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        //华为推送
        HuaWeiRegister.register(this);
        //oppo推送
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");


    }


}
