/*
 * Connects FaceCheckFailedActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each required view in the given root and casts it to the field
 * type. For the three clickable views it also installs a debouncing listener that forwards to the
 * activity's onClick. Those three views are kept so unbind can detach their listeners; unbind also
 * nulls the activity's fields and may run only once.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.facecheck.R;

public class FaceCheckFailedActivity_ViewBinding implements Unbinder {
    private FaceCheckFailedActivity target;

    private View quitView;
    private View retryView;
    private View userNameAndIdView;

    public FaceCheckFailedActivity_ViewBinding(FaceCheckFailedActivity target) {
        // Without an explicit root the window's decor view is searched, so this must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCheckFailedActivity_ViewBinding(final FaceCheckFailedActivity target, View source) {
        this.target = target;

        View view;
        // Views with only a field binding are found and cast in one step; the description string
        // names the field in the failure raised when the id is missing or has the wrong type.
        target.mTvFailedDesc = Utils.findRequiredViewAsType(source, R.id.tv_failed_desc, "field 'mTvFailedDesc'", TextView.class);
        target.mLlRemainderNumber = Utils.findRequiredViewAsType(source, R.id.ll_remainder_number, "field 'mLlRemainderNumber'", LinearLayout.class);
        target.mTvRemainderNumber = Utils.findRequiredViewAsType(source, R.id.tv_remainder_number, "field 'mTvRemainderNumber'", TextView.class);
        // A view bound to both a field and the click method is looked up once, kept for unbind,
        // then cast. Its description names both bindings.
        view = Utils.findRequiredView(source, R.id.tv_quit, "field 'mTvQuit' and method 'onClick'");
        target.mTvQuit = Utils.castView(view, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
        quitView = view;
        // Each listener drops rapid repeat clicks and passes the rest to the one onClick, which
        // tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry' and method 'onClick'");
        target.mTvRetry = Utils.castView(view, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name_and_id, "field 'mTvUserNameAndId' and method 'onClick'");
        target.mTvUserNameAndId = Utils.castView(view, R.id.tv_user_name_and_id, "field 'mTvUserNameAndId'", TextView.class);
        userNameAndIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaceCheckFailedActivity target = this.target;
        // A second call finds target already null and throws, so bindings are released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFailedDesc = null;
        target.mLlRemainderNumber = null;
        target.mTvRemainderNumber = null;
        target.mTvQuit = null;
        target.mTvRetry = null;
        target.mTvUserNameAndId = null;

        // Listeners are detached from the kept views, so they no longer call into the activity
        // after unbinding.
        quitView.setOnClickListener(null);
        quitView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        userNameAndIdView.setOnClickListener(null);
        userNameAndIdView = null;
    }
}
