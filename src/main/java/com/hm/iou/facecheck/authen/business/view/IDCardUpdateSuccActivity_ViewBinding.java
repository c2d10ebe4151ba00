/*
 * Binds three text views of IDCardUpdateSuccActivity from its view tree and releases them again in
 * unbind().
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IDCardUpdateSuccActivity_ViewBinding implements Unbinder {
    private IDCardUpdateSuccActivity target;

    /**
     * Uses the decor view of the activity's window as the lookup root, so the content view must
     * already be set.
     */
    public IDCardUpdateSuccActivity_ViewBinding(IDCardUpdateSuccActivity idCardUpdateSuccActivity) {
        this(idCardUpdateSuccActivity, idCardUpdateSuccActivity.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if a view with the given id is missing or has a different
     * type, so a layout mismatch fails here at bind time.
     */
    public IDCardUpdateSuccActivity_ViewBinding(IDCardUpdateSuccActivity idCardUpdateSuccActivity, View view) {
        this.target = idCardUpdateSuccActivity;
        idCardUpdateSuccActivity.mTvName = Utils.findRequiredViewAsType(view, 2131298386, "field 'mTvName'", TextView.class);
        idCardUpdateSuccActivity.mTvIdNo = Utils.findRequiredViewAsType(view, 2131298387, "field 'mTvIdNo'", TextView.class);
        idCardUpdateSuccActivity.mTvDate = Utils.findRequiredViewAsType(view, 2131298385, "field 'mTvDate'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // After the first call, target is null, so a second unbind() throws; it may be called only
        // once.
        IDCardUpdateSuccActivity idCardUpdateSuccActivity = this.target;
        if (idCardUpdateSuccActivity != null) {
            this.target = null;
            idCardUpdateSuccActivity.mTvName = null;
            idCardUpdateSuccActivity.mTvIdNo = null;
            idCardUpdateSuccActivity.mTvDate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
