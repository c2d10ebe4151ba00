/*
 * Connects the views and click handling of ElecBorrowPdfDetailActivity to the layout and later
 * removes that wiring. The constructor looks up each view by id, stores it in the activity's
 * public fields, and sends clicks on share, more and back to the activity's single onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.hm.iou.jietiao.business.detailv2.elec.borrow;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ElecBorrowPdfDetailActivity_ViewBinding<T extends ElecBorrowPdfDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners. The back view has no field on the
     * activity.
     */
    private View viewShare;
    private View viewMore;
    private View viewBack;

    public ElecBorrowPdfDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_contract, "field 'mWebView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_float_share, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view, R.id.iv_float_share, "field 'mIvShare'", ImageView.class);
        viewShare = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not start
        // two presenter requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_float_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_float_more, "field 'mIvMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required lookups throw when the layout lacks the id, so the layout must contain every
        // view bound here.
        target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_jietiaoDetail_action, "field 'mBtnAction'", Button.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_jietiaoDetail_countDown, "field 'mTvCountDown'", TextView.class);
        target.mTvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_jietiaoDetail_statusLabel, "field 'mTvStatusLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_float_back, "method 'onClick'");
        viewBack = view;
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
        // A second unbind fails here instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mIvShare = null;
        target.mIvMore = null;
        target.mBtnAction = null;
        target.mTvCountDown = null;
        target.mTvStatusLabel = null;

        // Removing the listeners means the views no longer hold the activity through these
        // anonymous classes.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
