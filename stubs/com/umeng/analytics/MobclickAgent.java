// Stand-in for Umeng analytics' MobclickAgent (Umeng service, not on Maven Central).
// Records each page and event call ("onResume <class>", "onEvent <id>"); nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public static final List<String> calls = new ArrayList<>();

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("onEvent " + eventId);
    }
}
