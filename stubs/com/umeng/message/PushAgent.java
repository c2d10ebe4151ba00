// Stand-in for Umeng push's PushAgent (Umeng service, not on Maven Central).
// Records the settings it is given; register reports failure, as no push service is reachable here.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public String resourcePackageName;
    public boolean pushCheck;
    public int displayNotificationNumber;
    public IUmengRegisterCallback registerCallback;
    public UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void register(IUmengRegisterCallback callback) {
        registerCallback = callback;
        // onFailure runs at once on the caller's thread, before register returns; the real agent
        // answers later, when registration completes.
        callback.onFailure("-1", "push service not available");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
