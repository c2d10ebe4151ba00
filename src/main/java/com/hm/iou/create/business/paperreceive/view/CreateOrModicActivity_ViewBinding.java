/*
 * Connects CreateOrModicActivity's annotated fields and click handler to views found under a root
 * view, and undoes this in unbind. The constructor looks up views, assigns eight of them to the
 * activity's fields, and gives ten of them listeners. All ten listeners forward to target.onClick,
 * which tells them apart by view id. The numbered View fields keep those ten views so that unbind
 * can detach their listeners, and unbind may run only once.
 */
package com.hm.iou.create.business.paperreceive.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;

public class CreateOrModicActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null here means the bindings were already released.
     */
    private CreateOrModicActivity target;

    /**
     * Each of these holds one clicked view from the constructor, kept only so that unbind can
     * remove its listener.
     */
    private View view2131298656;
    private View view2131297091;
    private View view2131298770;
    private View view2131297136;
    private View view2131298768;
    private View view2131297134;
    private View view2131298769;
    private View view2131297135;
    private View view2131298734;
    private View view2131297113;

    public CreateOrModicActivity_ViewBinding(CreateOrModicActivity target) {
        // Binding from the activity alone uses its window's decor view as the root, so lookups
        // cover the whole content.
        this(target, target.getWindow().getDecorView());
    }

    public CreateOrModicActivity_ViewBinding(final CreateOrModicActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups: a layout missing any of these ids fails here instead of
        // leaving a null field.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.create_bottom_bar, "field 'mBottomBar'", HMBottomBarView.class);
        target.mRvPaperReceiveImage = Utils.findRequiredViewAsType(source, R.id.rv_paper_receive_image, "field 'mRvPaperReceiveImage'", RecyclerView.class);
        // Each text view is fetched once, then used both as a type-checked field via castView and
        // as a click target. The description string names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.tv_paper_receive_maker_name, "field 'mTvPaperReceiveMakerName' and method 'onClick'");
        target.mTvPaperReceiveMakerName = Utils.castView(view, R.id.tv_paper_receive_maker_name, "field 'mTvPaperReceiveMakerName'", TextView.class);
        view2131298656 = view;
        // Debounced listener: a tap that arrives before the previous one has been handed off is
        // dropped, so a quick double tap doesn't open two input screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sender_name, "field 'mTvSenderName' and method 'onClick'");
        target.mTvSenderName = Utils.castView(view, R.id.tv_sender_name, "field 'mTvSenderName'", TextView.class);
        view2131298770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_money_flag, "field 'mTvMoneyFlag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_thing_or_money, "field 'mTvSendThingOrMoney' and method 'onClick'");
        target.mTvSendThingOrMoney = Utils.castView(view, R.id.tv_send_thing_or_money, "field 'mTvSendThingOrMoney'", TextView.class);
        view2131298768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_time, "field 'mTvSendTime' and method 'onClick'");
        target.mTvSendTime = Utils.castView(view, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
        view2131298769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        view2131298734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The enclosing row layouts get no field; they are only click targets routed to the same
        // onClick.
        view = Utils.findRequiredView(source, R.id.ll_paper_receive_maker_name, "method 'onClick'");
        view2131297091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sender_name, "method 'onClick'");
        view2131297136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_thing_or_money, "method 'onClick'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_time, "method 'onClick'");
        view2131297135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
        view2131297113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrModicActivity target = this.target;
        // A second unbind throws here instead of failing on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity holds no views after unbinding.
        target.mBottomBar = null;
        target.mRvPaperReceiveImage = null;
        target.mTvPaperReceiveMakerName = null;
        target.mTvSenderName = null;
        target.mTvMoneyFlag = null;
        target.mTvSendThingOrMoney = null;
        target.mTvSendTime = null;
        target.mTvRemark = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the released activity.
        view2131298656.setOnClickListener(null);
        view2131298656 = null;
        view2131298770.setOnClickListener(null);
        view2131298770 = null;
        view2131298768.setOnClickListener(null);
        view2131298768 = null;
        view2131298769.setOnClickListener(null);
        view2131298769 = null;
        view2131298734.setOnClickListener(null);
        view2131298734 = null;
        view2131297091.setOnClickListener(null);
        view2131297091 = null;
        view2131297136.setOnClickListener(null);
        view2131297136 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
    }
}
