/*
 * Connects the helper's annotated fields to views in its inflated layout and routes clicks on the
 * action view to its onClick. The constructor does all lookups at once, and unbind undoes them,
 * clearing each field and the click listener so the view tree no longer references the helper.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class FdContractDetailHeaderViewHelper_ViewBinding<T extends FdContractDetailHeaderViewHelper> implements Unbinder {


    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    private View actionView;

    public FdContractDetailHeaderViewHelper_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted text
        // names the field in that error.
        target.mTvIouModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_modify_time, "field 'mTvIouModifyTime'", TextView.class);
        target.mTtvIouEveryTimeBackMoney = Utils.findRequiredViewAsType(source, R.id.ttv_iou_every_time_back_money, "field 'mTtvIouEveryTimeBackMoney'", TextView.class);
        target.mTvIouRecentBackTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_recent_back_time, "field 'mTvIouRecentBackTime'", TextView.class);
        target.mTvIouPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_iou_platform_name, "field 'mTvIouPlatformName'", TextView.class);
        target.mTvIouFdContractBorrower = Utils.findRequiredViewAsType(source, R.id.tv_iou_fd_contract_borrower, "field 'mTvIouFdContractBorrower'", TextView.class);
        target.mTvIouFdContractEndTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_fd_contract_endTime, "field 'mTvIouFdContractEndTime'", TextView.class);
        target.mTvIouBackWay = Utils.findRequiredViewAsType(source, R.id.tv_iou_back_way, "field 'mTvIouBackWay'", TextView.class);
        target.mTvIouTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_iou_total_money, "field 'mTvIouTotalMoney'", TextView.class);
        target.mTvIouRemark = Utils.findRequiredViewAsType(source, R.id.tv_iou_remark, "field 'mTvIouRemark'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_iou_action, "method 'onClick'");
        actionView = view;
        // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so rapid
        // taps reach onClick once.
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
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvIouModifyTime = null;
        target.mTtvIouEveryTimeBackMoney = null;
        target.mTvIouRecentBackTime = null;
        target.mTvIouPlatformName = null;
        target.mTvIouFdContractBorrower = null;
        target.mTvIouFdContractEndTime = null;
        target.mTvIouBackWay = null;
        target.mTvIouTotalMoney = null;
        target.mTvIouRemark = null;


        // Removing the listener breaks the link from the view back to the target through the
        // anonymous class.
        actionView.setOnClickListener(null);
        actionView = null;

        this.target = null;
    }
}
