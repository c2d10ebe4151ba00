package com.hm.iou.facecheck.standin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the facecheck module's face scan (route facecheck/scan_face, a camera liveness SDK),
 * which is not in this build. No camera here: it answers as the real scan does when the user backs
 * out without finishing the check (RESULT_CANCELED, no image path).
 */
public class ScanFaceStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
