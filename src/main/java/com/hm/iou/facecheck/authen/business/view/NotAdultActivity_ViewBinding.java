/*
 * Binds the description text view of NotAdultActivity and clears it again in unbind().
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotAdultActivity_ViewBinding implements Unbinder {
    private NotAdultActivity target;

    public NotAdultActivity_ViewBinding(NotAdultActivity notAdultActivity) {
        this(notAdultActivity, notAdultActivity.getWindow().getDecorView());
    }

    public NotAdultActivity_ViewBinding(NotAdultActivity notAdultActivity, View view) {
        this.target = notAdultActivity;
        // Throws at bind time if the view is missing or is not a TextView.
        notAdultActivity.tvDesc = Utils.findRequiredViewAsType(view, 2131298250, "field 'tvDesc'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // After the first unbind the target is null, so a second call throws.
        NotAdultActivity notAdultActivity = this.target;
        if (notAdultActivity != null) {
            this.target = null;
            notAdultActivity.tvDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
