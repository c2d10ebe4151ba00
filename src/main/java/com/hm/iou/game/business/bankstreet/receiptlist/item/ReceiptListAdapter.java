/*
 * Renders each ReceiptInfo as one row of the receipt list layout, showing its amount scaled and
 * comma-grouped plus a status label. A row whose status equals HAVE_BACK_MONEY gets brown text and
 * that status's name. Every other status, including null, gets red text and the BORROWING name.
 */
package com.hm.iou.game.business.bankstreet.receiptlist.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.game.R;
import com.hm.iou.game.dict.ReceiptStatusType;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 清单列表
 */
public class ReceiptListAdapter extends BaseQuickAdapter<ReceiptInfo, BaseViewHolder> {

    /**
     * No decimal places and a grouping separator every three digits, so 1234567 formats as
     * 1,234,567.
     */
    NumberFormat amountFormat = new DecimalFormat("#,###");

    public ReceiptListAdapter() {
        super(R.layout.game_bs_bstreet_item_receipt_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptInfo item) {
        int amount = item.getAmount();
        // The stored amount is multiplied by 10000 before formatting, so an amount of 3 shows as
        // 30,000.
        amount = amount * 10000;
        helper.setText(R.id.tv_item_bstreet_home_amount, amountFormat.format(amount));
        // The colour is set on both the status and amount views in each branch, so a recycled row
        // never keeps the previous row's colour.
        if (ReceiptStatusType.HAVE_BACK_MONEY.equals(item.getStatus())) {//已经还钱了
            helper.setTextColor(R.id.tv_item_bstreet_home_status, 0xFF955C2A);
            helper.setTextColor(R.id.tv_item_bstreet_home_amount, 0xFF955C2A);
            helper.setText(R.id.tv_item_bstreet_home_status, ReceiptStatusType.HAVE_BACK_MONEY.getName());
        } else {
            helper.setTextColor(R.id.tv_item_bstreet_home_status, 0xFFB52704);
            helper.setTextColor(R.id.tv_item_bstreet_home_amount, 0xFFB52704);
            helper.setText(R.id.tv_item_bstreet_home_status, ReceiptStatusType.BORROWING.getName());
        }
    }
}
