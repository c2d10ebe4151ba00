/*
 * Connects the activity's WebView field and its close, detail and share buttons to the activity,
 * routing all three clicks to onClick through debounced listeners. The three view fields hold the
 * buttons so that unbind can remove their listeners. unbind clears the WebView field, the
 * listeners and the target, and may run only once; a second call throws IllegalStateException.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ElecReceivePdfDetailActivity_ViewBinding<T extends ElecReceivePdfDetailActivity> implements Unbinder {
    protected T target;

    private View view2131297143;
    private View view2131297144;
    private View view2131297145;

    public ElecReceivePdfDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired calls fail when a view is missing, so the layout must contain all four
        // ids.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        view2131297143 = view;
        // All three listeners call the same onClick, which switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view2131297145 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;

        view2131297143.setOnClickListener(null);
        view2131297143 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131297145.setOnClickListener(null);
        view2131297145 = null;

        this.target = null;
    }
}
