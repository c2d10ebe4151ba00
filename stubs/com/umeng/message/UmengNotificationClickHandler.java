// Stand-in for Umeng push's UmengNotificationClickHandler (Umeng service, not on Maven Central).
// Subclasses override dealWithCustomAction; no notification arrives here, so nothing calls it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
