/*
 * Connects RealFindSignPsdActivity's three fields to its layout by looking each one up by id as a
 * required view of the expected type, and clears them again on unbind.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.signature.R;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

/**
 * This binding has no click handlers, so there are no listeners to detach.
 */
public class RealFindSignPsdActivity_ViewBinding<T extends RealFindSignPsdActivity> implements Unbinder {
    protected T target;

    public RealFindSignPsdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_resetsignpsd_title, "field 'mTvTitle'", TextView.class);
        target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.inputCodeView, "field 'mInputCodeView'", HMInputCodeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may be called only once. A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.mTvTitle = null;
        target.mInputCodeView = null;

        this.target = null;
    }
}
