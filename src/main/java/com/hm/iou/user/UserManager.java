/*
 * A process-wide singleton keeps the signed-in user's profile and extended profile as Gson JSON
 * under two keys of one private SharedPreferences file. Readers parse the stored JSON on every
 * call. Writers serialise and apply asynchronously, and SharedPreferences updates its in-memory
 * copy at once, so a read right after a write already sees the new value. Login state depends only
 * on whether the stored profile has a non-empty token.
 */
package com.hm.iou.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hm.iou.sharedata.model.UserExtendInfo;
import com.hm.iou.sharedata.model.UserInfo;

/**
 * 登录用户管理，用户信息以 JSON 保存在 SharedPreferences 中
 */
public class UserManager {

    private static final String SP_NAME = "user_manager";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_EXTEND_INFO = "user_extend_info";

    private static UserManager instance;

    private SharedPreferences sp;
    private Gson gson = new Gson();

    private UserManager(Context context) {
        // The application context is used so the static instance does not keep an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context from the
     * first call is used and later ones are ignored.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * 未登录时返回一个空的 UserInfo，不返回 null
     */
    public UserInfo getUserInfo() {
        // With nothing stored the key yields null, Gson returns null for it, and the fallback
        // below supplies an empty object.
        UserInfo userInfo = gson.fromJson(sp.getString(KEY_USER_INFO, null), UserInfo.class);
        return userInfo != null ? userInfo : new UserInfo();
    }

    public void saveUserInfo(UserInfo userInfo) {
        sp.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
    }

    /**
     * 没有时返回一个空的 UserExtendInfo，不返回 null
     */
    public UserExtendInfo getUserExtendInfo() {
        UserExtendInfo info = gson.fromJson(sp.getString(KEY_USER_EXTEND_INFO, null), UserExtendInfo.class);
        return info != null ? info : new UserExtendInfo();
    }

    public void updateUserExtendInfo(UserExtendInfo info) {
        sp.edit().putString(KEY_USER_EXTEND_INFO, gson.toJson(info)).apply();
    }

    /**
     * 持有 token 即为已登录
     */
    public String getUserId() {
        // Parses the whole stored profile on every call.
        return getUserInfo().getUserId();
    }

    public boolean isLogin() {
        // A stored profile with an empty or missing token reads as logged out.
        return !TextUtils.isEmpty(getUserInfo().getToken());
    }

    /**
     * 清除登录缓存
     */
    public void clearUserCache() {
        // Empties the whole preferences file, so both the profile and the extended profile are
        // removed.
        sp.edit().clear().apply();
    }
}
