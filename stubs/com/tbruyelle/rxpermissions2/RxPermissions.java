// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not on Maven Central: no system prompt is
// shown; a request answers from the permission state Android holds for the app (true when all are granted).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // With no permissions the loop is skipped and true is emitted; the real library
                // throws IllegalArgumentException for an empty request.
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
