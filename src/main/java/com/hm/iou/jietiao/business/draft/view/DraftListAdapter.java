/*
 * Renders draft-box rows with one layout per item type. The constructor registers the three
 * type-to-layout pairs, and convert fills only the views of the layout matching each row's type,
 * reading the DraftItem getters that layout needs.
 */
package com.hm.iou.jietiao.business.draft.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.DraftStatusEnum;

/**
 * 草稿箱借条列表的数据适配
 */

public class DraftListAdapter extends BaseMultiItemQuickAdapter<DraftItem, BaseViewHolder> {

    public DraftListAdapter(Context context) {
        // Starts with no data; rows arrive later through setNewData and addData calls from the
        // activity.
        super(null);
        addItemType(ItemType.BORROW, R.layout.jietiao_item_draft_borrow);
        addItemType(ItemType.QIANTIAO, R.layout.jietiao_item_draft_qiantiao);
        addItemType(ItemType.RECEIVE, R.layout.jietiao_item_draft_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftItem item) {

        // Each branch sets only view ids in its own layout, so the branch must match the layout
        // registered for that type.
        if (item.getItemType() == ItemType.BORROW) {
            //借条列表
            DraftStatusEnum statusEnum = item.getStatus();
            // The borrow branch calls getName on the status, so borrow items must return a
            // non-null status.
            helper.setText(R.id.tv_iou_type, item.getTitle())
                    .setText(R.id.tv_owner, item.getOwner())
                    .setText(R.id.tv_borrow_counterparty, item.getCounterparty())
                    .setText(R.id.tv_sign_time, item.getSignTime())
                    .setText(R.id.tv_draft_status, statusEnum.getName());

            //如果是逾期
            if (DraftStatusEnum.OVER_DUE.equals(statusEnum)) {
                // The overdue marker is set in both directions because row views are recycled and
                // could still show a previous row's state.
                helper.setVisible(R.id.tv_draft_overdue, true);
            } else {
                helper.setVisible(R.id.tv_draft_overdue, false);
            }

            // setTextColor takes a resolved color value, not a color resource id, so
            // getStatusColor must return the color itself.
            helper.setTextColor(R.id.tv_draft_status, item.getStatusColor())
                    .setText(R.id.tv_amount, item.getAmount());

        } else if (item.getItemType() == ItemType.QIANTIAO) {
            helper.setText(R.id.tv_iou_type, item.getTitle())
                    .setText(R.id.tv_qiantiao_counterparty, item.getQiantiaoCounterparty())
                    .setText(R.id.tv_qiantiao_owner, item.getQiantiaoOwner())
                    .setText(R.id.tv_qiantiao_sign_time, item.getQiantiaoSignTime())
                    .setText(R.id.tv_ftype, item.getType());
        } else if (item.getItemType() == ItemType.RECEIVE) {
            helper.setText(R.id.tv_iou_type, item.getTitle())
                    .setText(R.id.tv_receive_qiantiao_sign_time, item.getOwner())
                    .setText(R.id.tv_claimant, item.getClaimant())
                    .setText(R.id.tv_createTime, item.getCreateTime())
                    .setText(R.id.tv_receive_title, item.getReceiveTitle())
                    .setText(R.id.tv_receive_amount, item.getAmount());
        }


    }

    /**
     * These values must equal what DraftItem.getItemType returns for each kind; note RECEIVE is 2
     * and QIANTIAO is 3.
     */
    public static class ItemType {
        public static final int BORROW = 1;
        public static final int QIANTIAO = 3;
        public static final int RECEIVE = 2;
    }
}
