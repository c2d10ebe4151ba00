package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the SenseTime motion liveness SDK screen (a camera device, not in this build). No camera here:
 * it answers as the real screen does when no face is detected and the user backs out (RESULT_CANCELED, no data).
 */
public class MotionLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
