/*
 * Wires the fragment's layout to the fragment. The constructor stores the scanner view, top bar
 * and continue button in the fragment's fields. It also attaches debounced click handlers to the
 * back, flash, album and continue views, and all of them forward to the fragment's onClick. unbind
 * undoes all of this, clearing the fields, the handlers and the stored views, and it can succeed
 * only once.
 */
package com.hm.iou.scancode.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hm.iou.scancode.R;

public class ScanCodeFragment_ViewBinding<T extends ScanCodeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click handler set on this view.
     */
    private View scanContinueView;

    private View backView;

    private View flashView;

    private View albumView;

    public ScanCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The lookup throws an error naming the quoted field when the id is absent or the view has
        // another type.
        target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_scan_continue, "field 'mLlScanContinue' and method 'onClick'");
        target.mLlScanContinue = Utils.castView(view, R.id.ll_scan_continue, "field 'mLlScanContinue'", LinearLayout.class);
        scanContinueView = view;
        // The debouncing listener ignores a click that arrives before the previous one is settled,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLlTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'mLlTopBar'", LinearLayout.class);
        // The back, flash and album views are needed only for clicks, so they are kept here for
        // unbind rather than set on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flash, "method 'onClick'");
        flashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mZXingView = null;
        target.mLlScanContinue = null;
        target.mLlTopBar = null;

        // Removing the listeners keeps late clicks from reaching a fragment whose view fields are
        // now null.
        scanContinueView.setOnClickListener(null);
        scanContinueView = null;
        backView.setOnClickListener(null);
        backView = null;
        flashView.setOnClickListener(null);
        flashView = null;
        albumView.setOnClickListener(null);
        albumView = null;

        this.target = null;
    }
}
