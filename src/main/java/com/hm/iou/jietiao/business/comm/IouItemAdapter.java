/*
 * Binds IouItem rows into the item_list_jietiao layout through BaseQuickAdapter. convert copies
 * each display text into its view, shows the action icon only when the item asks for it, and sets
 * the two side icons.
 */
package com.hm.iou.jietiao.business.comm;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.jietiao.R;

public class IouItemAdapter extends BaseQuickAdapter<IouItem, BaseViewHolder> {
    public IouItemAdapter(Context context) {
        super(R.layout.item_list_jietiao);
    }

    @Override
    protected void convert(BaseViewHolder helper, IouItem item) {
        ((ImageView) helper.getView(R.id.iv_typeIcon)).setImageResource(item.getIcon());
        helper.setText(R.id.tv_statusTitle, item.getTitle());
        helper.setText(R.id.tv_rightTime, item.getDateText());
        helper.setText(R.id.tv_serialNo, item.getIouNo());
        helper.setText(R.id.tv_dueTime, item.getDueDate());
        helper.setText(R.id.tv_totalAmount, item.getAmountText());
        helper.setText(R.id.tv_interestAmount, item.getSecondaryAmount());
        helper.setText(R.id.tv_statusTip, item.getStatusLabel());
        helper.setText(R.id.tv_statusDesc, item.getRemark());
        helper.setText(R.id.tv_personName, item.getCounterparty());
        helper.setText(R.id.tv_iouTypeName, item.getTypeLabel());

        // The action icon becomes GONE rather than INVISIBLE when hidden, so it takes no space in
        // the layout.
        helper.setGone(R.id.iv_remindIcon, item.isActionVisible());
        // The image is set only for visible icons, so a recycled row may keep an old image while
        // it stays hidden.
        if (item.isActionVisible()) {
            helper.setImageResource(R.id.iv_remindIcon, item.getActionIcon());
        }

        ImageView ivLeft = (ImageView) helper.getView(R.id.iv_leftIcon);
        ImageView ivRight = (ImageView) helper.getView(R.id.iv_rightIcon);
        // Rows are recycled, so the grey tint is applied only the first time a view is bound and
        // then reused; every left icon is drawn in that grey.
        if (ivLeft.getColorFilter() == null) {
            ivLeft.setColorFilter(0xffd8d8d8);
        }
        ivLeft.setImageResource(item.getLeftIcon());
        ivRight.setImageResource(item.getRightIcon());
    }
}
