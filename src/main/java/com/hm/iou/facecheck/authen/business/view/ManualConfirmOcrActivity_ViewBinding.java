/*
 * Binds the top bar and three text views of ManualConfirmOcrActivity and routes two click targets
 * to its onClick. Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind() clears the fields and both listeners. It may be called only once; a second call throws.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;

public class ManualConfirmOcrActivity_ViewBinding implements Unbinder {
    private ManualConfirmOcrActivity target;
    /**
     * Kept so that unbind() can remove this view's click listener.
     */
    private View editNameView;
    private View confirmView;

    public ManualConfirmOcrActivity_ViewBinding(ManualConfirmOcrActivity manualConfirmOcrActivity) {
        this(manualConfirmOcrActivity, manualConfirmOcrActivity.getWindow().getDecorView());
    }

    public ManualConfirmOcrActivity_ViewBinding(final ManualConfirmOcrActivity manualConfirmOcrActivity, View view) {
        this.target = manualConfirmOcrActivity;
        manualConfirmOcrActivity.mTopBar = Utils.findRequiredViewAsType(view, 2131298024, "field 'mTopBar'", HMTopBarView.class);
        manualConfirmOcrActivity.mTvName = Utils.findRequiredViewAsType(view, 2131298615, "field 'mTvName'", TextView.class);
        manualConfirmOcrActivity.mTvIdNo = Utils.findRequiredViewAsType(view, 2131298614, "field 'mTvIdNo'", TextView.class);
        manualConfirmOcrActivity.mTvValidity = Utils.findRequiredViewAsType(view, 2131298616, "field 'mTvValidity'", TextView.class);
        // Looked up as a plain View because only its click is needed; the description string names
        // the target method in the error thrown if the view is missing.
        View findRequiredView = Utils.findRequiredView(view, 2131296437, "method 'onClick'");
        this.editNameView = findRequiredView;
        // Both listeners pass the clicked view on, so onClick tells the two buttons apart by id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                manualConfirmOcrActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, 2131296439, "method 'onClick'");
        this.confirmView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                manualConfirmOcrActivity.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ManualConfirmOcrActivity manualConfirmOcrActivity = this.target;
        if (manualConfirmOcrActivity != null) {
            this.target = null;
            manualConfirmOcrActivity.mTopBar = null;
            manualConfirmOcrActivity.mTvName = null;
            manualConfirmOcrActivity.mTvIdNo = null;
            manualConfirmOcrActivity.mTvValidity = null;
            // Removing the listeners drops the views' references to the activity.
            this.editNameView.setOnClickListener(null);
            this.editNameView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
