/*
 * Connects the receipt success activity's container, bottom label and two buttons to its fields.
 * The constructor stores the three clickable views and sends their clicks to one onClick through
 * debounced listeners. unbind nulls the fields and listeners and throws if it is called again.
 */
package com.hm.iou.jietiao.business.result.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ElecReceiptCreateSuccActivity_ViewBinding<T extends ElecReceiptCreateSuccActivity> implements Unbinder {
    /**
     * Cleared by unbind, so a repeated unbind finds it null and fails.
     */
    protected T target;

    private View viewBottomSendLabel;
    private View viewBtnHome;
    private View viewBtnShare;

    public ElecReceiptCreateSuccActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails with the given description if the layout lacks the id.
        target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", LinearLayout.class);
        View view;
        // One lookup gives both the label field and its click target.
        view = Utils.findRequiredView(source, R.id.tv_bottom_send_Label, "field 'mTvBottomSendLabel' and method 'onClick'");
        target.mTvBottomSendLabel = Utils.castView(view, R.id.tv_bottom_send_Label, "field 'mTvBottomSendLabel'", TextView.class);
        viewBottomSendLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
        viewBtnHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLLContainer = null;
        target.mTvBottomSendLabel = null;

        // Removing the listeners breaks their captured reference to the activity before the views
        // are dropped.
        viewBottomSendLabel.setOnClickListener(null);
        viewBottomSendLabel = null;
        viewBtnHome.setOnClickListener(null);
        viewBtnHome = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;

        this.target = null;
    }
}
