/*
 * Keeps a fixed registry of server modules, each holding four environments keyed by alias, and
 * decides which module is active for the app. A static initializer fills the module list in
 * declaration order, and that order settles every tie during selection. getSelectModule first
 * applies the mock-data system property. In non-debug mode it then returns the first
 * release-flagged module. Otherwise it returns the module whose name setSelectModule stored in
 * per-app shared preferences, and failing that the first default-flagged module.
 * getEnvironmentByAlias builds on that selection to return one environment of the active module,
 * while listeners live in a static list that callers add to and remove from.
 */
package com.hm.iou.environmentswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hm.iou.environmentswitch.bean.EnvironmentBean;
import com.hm.iou.environmentswitch.bean.ModuleBean;
import com.hm.iou.environmentswitch.listener.OnEnvironmentChangeListener;

import java.util.ArrayList;

/**
 * All state used by the methods is static, so every caller shares the same module list, release
 * flags, environment URLs and listeners.
 */
public final class EnvironmentSwitcher {

    //环境变更监听器<EnvironmentSwitcher.addOnEnvironmentChangeListener(OnEnvironmentChangeListener)>
    private static final ArrayList ON_ENVIRONMENT_CHANGE_LISTENERS = new ArrayList<>();

    //当前支持的模块列表
    private static final ArrayList MODULE_LIST = new ArrayList<>();

    /*************【【【【线上服务器地址-Online Start】】】】*************/
    public static final ModuleBean MODULE_ONLINE = new ModuleBean("Online", "", true, false);
    /**
     * The online environments are private, so outside code reaches them only through
     * MODULE_ONLINE's environment list or through getEnvironmentByAlias.
     */
    private static final EnvironmentBean ONLINE_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "https://api.lending.example", "接口服务器地址", MODULE_ONLINE);
    private static final EnvironmentBean ONLINE_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "https://h5.lending.example", "H5网页服务器地址", MODULE_ONLINE);
    private static final EnvironmentBean ONLINE_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "https://api.lending.example", "文件服务器地址", MODULE_ONLINE);
    private static final EnvironmentBean ONLINE_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "https://gm.lending.example", "信用人生游戏服务器地址", MODULE_ONLINE);
    /*************【【【【线上服务器地址-Online End】】】】*************/


    /*************【【【【测试环境地址-TEST Start】】】】*************/
    public static final ModuleBean MODULE_TEST = new ModuleBean("Test", "", false, true);
    /**
     * Every module repeats the same four aliases, so an alias identifies an environment only
     * together with the module that getSelectModule picks.
     */
    public static final EnvironmentBean TEST_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "", "接口服务器地址", MODULE_TEST);
    public static final EnvironmentBean TEST_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "", "H5网页服务器地址", MODULE_TEST);
    public static final EnvironmentBean TEST_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "", "文件服务器地址", MODULE_TEST);
    public static final EnvironmentBean TEST_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "", "信用人生游戏服务器地址", MODULE_TEST);
    /*************【【【【测试环境地址-TEST End】】】】*************/


    /*************【【【【测试环境地址-TestHttps Start】】】】*************/
    public static final ModuleBean MODULE_TESTHTTPS = new ModuleBean("TestHttps", "", false, false);
    public static final EnvironmentBean TESTHTTPS_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "", "接口服务器地址", MODULE_TESTHTTPS);
    public static final EnvironmentBean TESTHTTPS_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "", "H5网页服务器地址", MODULE_TESTHTTPS);
    public static final EnvironmentBean TESTHTTPS_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "", "文件服务器地址", MODULE_TESTHTTPS);
    public static final EnvironmentBean TESTHTTPS_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "", "信用人生游戏服务器地址", MODULE_TESTHTTPS);
    /*************【【【【测试环境地址-TestHttps End】】】】*************/


    /*************【【【【开发环境地址-Develop Start】】】】*************/
    public static final ModuleBean MODULE_DEVELOP = new ModuleBean("Develop", "", false, false);
    public static final EnvironmentBean DEVELOP_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "", "接口服务器地址", MODULE_DEVELOP);
    public static final EnvironmentBean DEVELOP_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "", "H5网页服务器地址", MODULE_DEVELOP);
    public static final EnvironmentBean DEVELOP_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "", "文件服务器地址", MODULE_DEVELOP);
    public static final EnvironmentBean DEVELOP_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "", "信用人生游戏服务器地址", MODULE_DEVELOP);
    /*************【【【【开发环境地址-Develop End】】】】*************/

    /*************【【【【开发环境地址-Develop02 Start】】】】*************/
    public static final ModuleBean MODULE_DEVELOP02 = new ModuleBean("Develop02", "", false, false);
    public static final EnvironmentBean DEVELOP02_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "", "接口服务器地址", MODULE_DEVELOP02);
    public static final EnvironmentBean DEVELOP02_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "", "H5网页服务器地址", MODULE_DEVELOP02);
    public static final EnvironmentBean DEVELOP02_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "", "文件服务器地址", MODULE_DEVELOP02);
    public static final EnvironmentBean DEVELOP02_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "", "信用人生游戏服务器地址", MODULE_DEVELOP02);
    /*************【【【【开发环境地址-Develop02 End】】】】*************/


    /*************【【【【测试环境地址-MockData Start】】】】*************/
    public static final ModuleBean MODULE_MOCKDATA = new ModuleBean("MockData", "", false, false);
    public static final EnvironmentBean MOCKDATA_APISERVERURL_ENVIRONMENT = new EnvironmentBean("apiServerUrl", "", "接口服务器地址", MODULE_MOCKDATA);
    public static final EnvironmentBean MOCKDATA_H5SERVERURL_ENVIRONMENT = new EnvironmentBean("h5ServerUrl", "", "H5网页服务器地址", MODULE_MOCKDATA);
    public static final EnvironmentBean MOCKDATA_FILESERVERURL_ENVIRONMENT = new EnvironmentBean("fileServerUrl", "", "文件服务器地址", MODULE_MOCKDATA);
    public static final EnvironmentBean MOCKDATA_GAMESERVERURL_ENVIRONMENT = new EnvironmentBean("gameServerUrl", "", "信用人生游戏服务器地址", MODULE_MOCKDATA);
    /*************【【【【测试环境地址-MockData End】】】】*************/


    static {

        //这是模块的注册
        //线上服务器地址
        MODULE_LIST.add(MODULE_ONLINE);
        // Registration appends to the list getEnvironments returns; getEnvironmentByAlias and
        // applyMockDataSetting later iterate that same list, so environments added here are what
        // they find.
        MODULE_ONLINE.getEnvironments().add(ONLINE_APISERVERURL_ENVIRONMENT);
        MODULE_ONLINE.getEnvironments().add(ONLINE_H5SERVERURL_ENVIRONMENT);
        MODULE_ONLINE.getEnvironments().add(ONLINE_FILESERVERURL_ENVIRONMENT);
        MODULE_ONLINE.getEnvironments().add(ONLINE_GAMESERVERURL_ENVIRONMENT);

        //测试环境地址
        MODULE_LIST.add(MODULE_TEST);
        MODULE_TEST.getEnvironments().add(TEST_APISERVERURL_ENVIRONMENT);
        MODULE_TEST.getEnvironments().add(TEST_H5SERVERURL_ENVIRONMENT);
        MODULE_TEST.getEnvironments().add(TEST_FILESERVERURL_ENVIRONMENT);
        MODULE_TEST.getEnvironments().add(TEST_GAMESERVERURL_ENVIRONMENT);

        //测试环境地址-TestHttps
        MODULE_LIST.add(MODULE_TESTHTTPS);
        MODULE_TESTHTTPS.getEnvironments().add(TESTHTTPS_APISERVERURL_ENVIRONMENT);
        MODULE_TESTHTTPS.getEnvironments().add(TESTHTTPS_H5SERVERURL_ENVIRONMENT);
        MODULE_TESTHTTPS.getEnvironments().add(TESTHTTPS_FILESERVERURL_ENVIRONMENT);
        MODULE_TESTHTTPS.getEnvironments().add(TESTHTTPS_GAMESERVERURL_ENVIRONMENT);


        //开发环境地址
        MODULE_LIST.add(MODULE_DEVELOP);
        MODULE_DEVELOP.getEnvironments().add(DEVELOP_APISERVERURL_ENVIRONMENT);
        MODULE_DEVELOP.getEnvironments().add(DEVELOP_H5SERVERURL_ENVIRONMENT);
        MODULE_DEVELOP.getEnvironments().add(DEVELOP_FILESERVERURL_ENVIRONMENT);
        MODULE_DEVELOP.getEnvironments().add(DEVELOP_GAMESERVERURL_ENVIRONMENT);

        //开发环境地址-Develop02
        MODULE_LIST.add(MODULE_DEVELOP02);
        MODULE_DEVELOP02.getEnvironments().add(DEVELOP02_APISERVERURL_ENVIRONMENT);
        MODULE_DEVELOP02.getEnvironments().add(DEVELOP02_H5SERVERURL_ENVIRONMENT);
        MODULE_DEVELOP02.getEnvironments().add(DEVELOP02_FILESERVERURL_ENVIRONMENT);
        MODULE_DEVELOP02.getEnvironments().add(DEVELOP02_GAMESERVERURL_ENVIRONMENT);


        // MockData is registered last, so the release loop in getSelectModule, which stops at the
        // first flagged module, reaches it only after applyMockDataSetting has cleared the release
        // flag on Online.
        MODULE_LIST.add(MODULE_MOCKDATA);
        MODULE_MOCKDATA.getEnvironments().add(MOCKDATA_APISERVERURL_ENVIRONMENT);
        MODULE_MOCKDATA.getEnvironments().add(MOCKDATA_H5SERVERURL_ENVIRONMENT);
        MODULE_MOCKDATA.getEnvironments().add(MOCKDATA_FILESERVERURL_ENVIRONMENT);
        MODULE_MOCKDATA.getEnvironments().add(MOCKDATA_GAMESERVERURL_ENVIRONMENT);
    }


    /**
     * Add an environment change listener.
     */
    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener listener) {
        // Duplicates are not filtered, so adding the same listener twice keeps two entries, and
        // each remove call drops only one of them.
        ON_ENVIRONMENT_CHANGE_LISTENERS.add(listener);
    }

    /**
     * Get environment by alias.
     *
     * @param isDebug true when the app is in debug mode.
     */
    public static final EnvironmentBean getEnvironmentByAlias(Context context, boolean isDebug, String alias) {
        // Selection, including the mock-data override and the debug rules, happens inside
        // getSelectModule, so the alias is matched only within whichever module wins there.
        ModuleBean module = getSelectModule(context, isDebug);
        if (module == null) {
            return null;
        }
        ArrayList<EnvironmentBean> environments = (ArrayList<EnvironmentBean>) module.getEnvironments();
        if (environments != null) {
            for (EnvironmentBean environment : environments) {
                // TextUtils.equals treats two nulls as equal, so a null alias matches an
                // environment whose alias is null; an alias absent from the module falls through
                // to null.
                if (TextUtils.equals(environment.getAlias(), alias)) {
                    return environment;
                }
            }
        }
        return null;
    }

    /**
     * Get all modules.
     *
     * @return all modules.
     */
    public static ArrayList getModuleList() {
        // Returns the static list itself rather than a copy, so a caller that adds or removes
        // entries changes what getSelectModule searches from then on.
        return MODULE_LIST;
    }

    /**
     * Get the selected module.
     *
     * @param isDebug true when the app is in debug mode.
     * @return the selected module.
     */
    public static final ModuleBean getSelectModule(Context context, boolean isDebug) {
        // Runs on every call, so a property set at any time takes effect at the next selection;
        // clearing the property later does not restore the flags or URLs already written.
        applyMockDataSetting();
        // While any module is flagged release, non-debug mode never reads the stored preference;
        // the first flagged module in list order wins, and only if none is flagged does control
        // fall through to the debug path.
        if (!isDebug) {
            for (ModuleBean module : (ArrayList<ModuleBean>) MODULE_LIST) {
                if (module.isRelease()) {
                    return module;
                }
            }
        }
        // The preference file name is the package name plus a suffix, for example package app.demo
        // gives file app.demo.environmentswitcher; setSelectModule writes the same file and key,
        // so the two must stay in step.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
        String selectModuleName = sharedPreferences.getString("selectModuleName", "");
        // A stored name that matches no registered module, including one left from a module later
        // removed, falls through to the default-flag search below.
        for (ModuleBean module : (ArrayList<ModuleBean>) MODULE_LIST) {
            if (TextUtils.equals(module.getName(), selectModuleName)) {
                return module;
            }
        }
        // Returns the first default-flagged module in list order; if several are flagged, later
        // ones are never reached.
        for (ModuleBean module : (ArrayList<ModuleBean>) MODULE_LIST) {
            if (module.isDefault()) {
                return module;
            }
        }
        // Reached only when no name matches and no module is flagged default;
        // getEnvironmentByAlias then returns null too.
        return null;
    }

    /**
     * 运行设置：系统属性 hm.mockdata.url（本机替身服务器的地址）填入 MockData 环境的全部地址，并让它取代线上环境被选中。
     */
    private static void applyMockDataSetting() {
        // System properties are process-wide, so one setting changes the selection seen by every
        // caller of this class.
        String url = System.getProperty("hm.mockdata.url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every MockData environment receives the same URL, so the api, h5, file and game aliases
        // all resolve to one address once the property is set.
        for (EnvironmentBean environment : MODULE_MOCKDATA.getEnvironments()) {
            environment.setUrl(url);
        }
        // Online must lose its release flag before MockData gains one, so that the release loop in
        // getSelectModule, which returns the first flagged module, reaches MockData instead of
        // stopping at Online.
        MODULE_ONLINE.setRelease(false);
        MODULE_MOCKDATA.setRelease(true);
    }

    //通知所有监听者发生了环境变更
    private static void onEnvironmentChange(ModuleBean currentModule, EnvironmentBean oldEnvironment, EnvironmentBean newEnvironment) {
        for (Object obj : ON_ENVIRONMENT_CHANGE_LISTENERS) {
            if (obj instanceof OnEnvironmentChangeListener) {
                ((OnEnvironmentChangeListener) obj).onEnvironmentChanged(currentModule, oldEnvironment, newEnvironment);
            }
        }
    }

    /**
     * Remove all environment change listeners.
     */
    public static void removeAllOnEnvironmentChangeListener() {
        // Clears the shared list, so listeners registered by any caller are dropped, not only
        // those added by the one calling this.
        ON_ENVIRONMENT_CHANGE_LISTENERS.clear();
    }

    /**
     * Remove an environment change listener.
     */
    public static void removeOnEnvironmentChangeListener(OnEnvironmentChangeListener listener) {
        // ArrayList.remove matches by equals and drops only the first occurrence; a listener that
        // was never added leaves the list unchanged.
        ON_ENVIRONMENT_CHANGE_LISTENERS.remove(listener);
    }

    /**
     * Set the selected module.
     *
     * @param module the selected module.
     */
    public static final void setSelectModule(Context context, ModuleBean module) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following getSelectModule in debug mode already sees the new name; in non-debug
        // mode a release-flagged module still takes precedence over it.
        context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE).edit().putString("selectModuleName", module.getName()).apply();
    }

}
