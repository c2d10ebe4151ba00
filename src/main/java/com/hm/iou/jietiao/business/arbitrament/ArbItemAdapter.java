/*
 * Binds ArbItemAdapter.ArbItem rows into a BaseQuickAdapter list: convert copies date, status text
 * and colour, justice id and arbitration way into the row views and registers the detail button
 * and the row root as clickable children. ArbItem is the row contract that ArbDefenListPresenter
 * implements once per server record.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.jietiao.R;

public class ArbItemAdapter extends BaseQuickAdapter<ArbItemAdapter.ArbItem, BaseViewHolder> {

    public ArbItemAdapter(Context context) {
        super(2131493318);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArbItem item) {
        // getStatusColor is passed straight to setTextColor as an ARGB int.
        helper.setText(R.id.tv_date, item.getTime())
                .setText(R.id.tv_status, item.getStatus())
                .setTextColor(R.id.tv_status, item.getStatusColor())
                .setText(R.id.tv_just_id, item.getJusticeId())
                .setText(R.id.tv_arb_way, item.getArbWay());
        // Clicks on these two children reach the adapter's item child click listener, not its item
        // click listener.
        helper.addOnClickListener(R.id.btn_detail);
        helper.addOnClickListener(R.id.layout_root);
    }


    public interface ArbItem {

        /**
         * 时间
         *
         * @return
         */
        String getTime();

        /**
         * 状态
         *
         * @return
         */
        String getStatus();

        /**
         * 状态颜色
         *
         * @return
         */
        int getStatusColor();

        /**
         * 仲裁号
         *
         * @return
         */
        String getJusticeId();

        /**
         * 仲裁方式
         *
         * @return
         */
        String getArbWay();

        /**
         * 仲裁申请号
         */
        String getArbApplyNo();

        /**
         * 获取借条编号
         *
         * @return
         */
        String getIouId();

    }
}
