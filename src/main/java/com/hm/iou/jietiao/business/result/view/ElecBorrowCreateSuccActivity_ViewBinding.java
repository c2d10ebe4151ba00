/*
 * Connects the borrow success activity's views to its fields and click handler. The constructor
 * looks up the container and the bottom label, keeps the label and both buttons, and routes clicks
 * on all three to onClick through debounced listeners. unbind reverses this, clearing the fields
 * and listeners, and works only once.
 */
package com.hm.iou.jietiao.business.result.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ElecBorrowCreateSuccActivity_ViewBinding<T extends ElecBorrowCreateSuccActivity> implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    protected T target;

    private View viewBottomSendLabel;
    private View viewBtnHome;
    private View viewBtnShare;

    public ElecBorrowCreateSuccActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails, naming the field or method in the description string, when the
        // id is missing from the layout.
        target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", LinearLayout.class);
        View view;
        // The label is both a bound field and a click target, so one lookup serves both.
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

        // The listeners are cleared because each one captures the activity through target.
        viewBottomSendLabel.setOnClickListener(null);
        viewBottomSendLabel = null;
        viewBtnHome.setOnClickListener(null);
        viewBtnHome = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;

        this.target = null;
    }
}
