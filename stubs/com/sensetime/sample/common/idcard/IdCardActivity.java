package com.sensetime.sample.common.idcard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the SenseTime ID card OCR SDK screen (a camera device, not in this build). No camera here:
 * it answers as the real screen does when the user backs out without scanning (RESULT_CANCELED, no data).
 */
public class IdCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
