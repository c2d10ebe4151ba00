/*
 * Binds each BankListItem row: the quota decides which of the two quota views is visible and which
 * child view reports clicks, and the bank logo is loaded from a file on the device. Child clicks
 * go to the listener that BankListViewHelper sets on this adapter.
 */
package com.hm.iou.game.business.bankstreet.banklist;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.game.R;
import com.hm.iou.tools.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BankListAdapter extends BaseQuickAdapter<BankListItem, BaseViewHolder> {

    /**
     * Groups thousands with commas and shows no decimals; every row uses this one instance.
     */
    NumberFormat numberFormat = new DecimalFormat("#,###");

    public BankListAdapter(Context context) {
        super(R.layout.hmgame_item_bank_evaluate_list);
        // convert uses mContext to reach the image loader, so the context passed in is stored
        // there.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListItem bankListItem) {
        int quota = bankListItem.getQuota();
        //表示没有开通流水
        if (-1 == quota) {
            helper.setVisible(R.id.tv_qu, false);
            helper.setVisible(R.id.tv_apply_qu,true);
            helper.addOnClickListener(R.id.tv_apply_qu);
        } else {
            // A quota of zero shows the fixed no-quota text; the whole quota row is still
            // clickable.
            if (quota == 0) {
                helper.setVisible(R.id.tv_apply_qu,false);
                helper.setVisible(R.id.tv_qu, true);
                helper.setText(R.id.tv_qu, "暂无额度");
                helper.addOnClickListener(R.id.rl_bank_quota);
            } else {
                helper.setVisible(R.id.tv_apply_qu,false);
                helper.setVisible(R.id.tv_qu, true);
                // The amount is shown multiplied by 10000. For example, a quota of 3 becomes 30000
                // and displays as "30,000".
                helper.setText(R.id.tv_qu, numberFormat.format(quota * 10000));
                helper.addOnClickListener(R.id.rl_bank_quota);
            }
        }
        // getImageUrl returns a local path, so the file scheme is added before loading.
        ImageLoader.getInstance(mContext).load("file://" + bankListItem.getImageUrl(), (ImageView) helper.getView(R.id.item_recommend_platform_icon));
    }
}
