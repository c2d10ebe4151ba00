// Stand-in for Umeng share's UMShareAPI (Umeng service with the WeChat sign-in, not on Maven Central).
// Records each sign-in call ("getPlatformInfo <platform>") and answers as the real service does when
// the user backs out of WeChat: onStart, then onCancel on the main thread. It never signs anyone in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    public static final List<String> calls = new ArrayList<>();

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        calls.add("getPlatformInfo " + platform);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 2 = 获取用户资料（ACTION_GET_PROFILE）
                listener.onCancel(platform, 2);
            }
        });
    }

    /**
     * 分享/登录回调的结果转交给SDK；此处只记录调用
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
