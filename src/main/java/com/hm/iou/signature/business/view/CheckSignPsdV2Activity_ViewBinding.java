/*
 * Connects CheckSignPsdV2Activity's fields to its layout. The constructor finds each required view
 * by id and assigns it straight to the activity's non-private fields, failing if a view is missing
 * or has the wrong type. The switch-signature view is kept so unbind can detach its click
 * listener.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.signature.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

/**
 * The type parameter lets subclasses of the activity reuse this binding.
 */
public class CheckSignPsdV2Activity_ViewBinding<T extends CheckSignPsdV2Activity> implements Unbinder {
    protected T target;

    private View switchSignView;

    public CheckSignPsdV2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
        target.mIvSignature = Utils.findRequiredViewAsType(source, R.id.iv_checksignpsd_signature, "field 'mIvSignature'", ImageView.class);
        target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.inputCodeView, "field 'mInputCodeView'", HMInputCodeView.class);
        target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_checksignpsd_content, "field 'mLayoutContent'");
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.hmloading_checksignpsd_loadview, "field 'mLoadingView'", HMLoadingView.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tv_checksignpsd_switchsign, "field 'mTvSwitchSign' and method 'click'");
        target.mTvSwitchSign = Utils.castView(view, R.id.tv_checksignpsd_switchsign, "field 'mTvSwitchSign'", TextView.class);
        switchSignView = view;
        // The debouncing listener drops rapid repeated taps, so click() is not run several times
        // for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may be called only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.mIvSignature = null;
        target.mInputCodeView = null;
        target.mLayoutContent = null;
        target.mLoadingView = null;
        target.mTvSwitchSign = null;

        // Removing the listener drops the anonymous listener's reference to the activity along
        // with the view reference.
        switchSignView.setOnClickListener(null);
        switchSignView = null;

        this.target = null;
    }
}
