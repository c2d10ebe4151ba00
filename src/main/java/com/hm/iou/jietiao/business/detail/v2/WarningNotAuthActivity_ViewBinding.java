/*
 * Routes clicks on view 2131296435 to the warning activity's onClick through a debounced listener.
 * unbind detaches that listener once and throws on a second call.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WarningNotAuthActivity_ViewBinding<T extends WarningNotAuthActivity> implements Unbinder {
    protected T target;

    private View view2131296435;

    public WarningNotAuthActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2131296435, "method 'onClick'");
        // The view is kept so unbind can remove its listener; the activity itself has no field for
        // it.
        view2131296435 = view;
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

        view2131296435.setOnClickListener(null);
        view2131296435 = null;

        this.target = null;
    }
}
