/*
 * Binds the progress title, progress bar, percentage label and retry button of
 * UploadFaceCheckDataActivity, and sets them to null in unbind().
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UploadFaceCheckDataActivity_ViewBinding implements Unbinder {
    private UploadFaceCheckDataActivity target;

    /**
     * Uses the decor view of the activity's window as the lookup root.
     */
    public UploadFaceCheckDataActivity_ViewBinding(UploadFaceCheckDataActivity uploadFaceCheckDataActivity) {
        this(uploadFaceCheckDataActivity, uploadFaceCheckDataActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its view is missing or has a different type, so a layout mismatch
     * fails at bind time.
     */
    public UploadFaceCheckDataActivity_ViewBinding(UploadFaceCheckDataActivity uploadFaceCheckDataActivity, View view) {
        this.target = uploadFaceCheckDataActivity;
        uploadFaceCheckDataActivity.mTvProgressTitle = Utils.findRequiredViewAsType(view, 2131298690, "field 'mTvProgressTitle'", TextView.class);
        uploadFaceCheckDataActivity.mProgressBar = Utils.findRequiredViewAsType(view, 2131297649, "field 'mProgressBar'", ProgressBar.class);
        uploadFaceCheckDataActivity.mTvProgress = Utils.findRequiredViewAsType(view, 2131298688, "field 'mTvProgress'", TextView.class);
        uploadFaceCheckDataActivity.mBtnRetry = Utils.findRequiredViewAsType(view, 2131296484, "field 'mBtnRetry'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UploadFaceCheckDataActivity uploadFaceCheckDataActivity = this.target;
        // Only the first unbind succeeds; after it the target is null and any further call throws.
        if (uploadFaceCheckDataActivity != null) {
            this.target = null;
            uploadFaceCheckDataActivity.mTvProgressTitle = null;
            uploadFaceCheckDataActivity.mProgressBar = null;
            uploadFaceCheckDataActivity.mTvProgress = null;
            uploadFaceCheckDataActivity.mBtnRetry = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
