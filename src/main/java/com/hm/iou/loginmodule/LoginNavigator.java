/*
 * Opens login-flow pages through the router. The mobile number travels as the "mobile" extra,
 * which MobileLoginActivity reads, and the register and find-password pages receive it under the
 * same key. onLoginSuccess ends the flow by finishing the open activities and then opening the
 * main page.
 */
package com.hm.iou.loginmodule;

import android.content.Context;

import com.hm.iou.router.Router;

/**
 * 登录模块的页面跳转
 */
public class LoginNavigator {

    /**
     * 打开登录入口页
     */
    public static void openLoginPage(Context context) {
        Router.getInstance().resolve("hmiou://m.app.example/login/selecttype").navigate(context);
    }

    /**
     * 打开首页
     */
    public static void openMainPage(Context context) {
        Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(context);
    }

    /**
     * 打开广告链接（路由地址或网页）
     */
    public static void openLinkPage(Context context, String url) {
        // The url goes to the router unchanged, with no prefix added.
        Router.getInstance().resolve(url).navigate(context);
    }

    /**
     * 已注册的手机号：打开密码登录页
     */
    public static void openMobileLoginPage(Context context, String mobile) {
        Router.getInstance().resolve("hmiou://m.app.example/login/mobilelogin").putExtra("mobile", mobile).navigate(context);
    }

    /**
     * 未注册的手机号：打开注册页
     */
    public static void openRegisterPage(Context context, String mobile) {
        Router.getInstance().resolve("hmiou://m.app.example/login/register").putExtra("mobile", mobile).navigate(context);
    }

    /**
     * 忘记密码：打开找回登录密码页
     */
    public static void openFindPsdPage(Context context, String mobile) {
        Router.getInstance().resolve("hmiou://m.app.example/login/findpsd").putExtra("mobile", mobile).navigate(context);
    }

    /**
     * 账号异常：打开客服页
     */
    public static void openAccountErrorPage(Context context) {
        Router.getInstance().resolve("hmiou://m.app.example/login/customerservice").navigate(context);
    }

    /**
     * 登录成功（用户信息已保存）：关闭登录相关页面，打开首页
     */
    public static void onLoginSuccess(Context context, String fromUrl) {
        // The finish call comes before openMainPage, so the newly opened main page is not among
        // the activities finished.
        com.hm.iou.base.AppEnvironment.getInstance().finishAllActivities();
        openMainPage(context);
    }
}
