// Stand-in for the LinkFace ID card SDK (com.linkface.idcard), a device camera SDK not on Maven Central.
package com.linkface.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 身份证扫描页。没有相机：按用户未扫描即返回处理（RESULT_CANCELED，无图片路径）。
 */
public class IDCardActivity extends Activity {

    public static Intent getScanIdCardIntent(Context context, IDCardRecognizer.Mode mode, String tip, boolean needGesture) {
        return new Intent(context, IDCardActivity.class)
                .putExtra("extra_scan_mode", mode.name())
                .putExtra("extra_scan_tip", tip)
                .putExtra("extra_need_gesture", needGesture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
