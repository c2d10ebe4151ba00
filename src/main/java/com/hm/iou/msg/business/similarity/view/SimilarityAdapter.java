/*
 * Shows each SimilarityItem as a row of the msg_item_contract layout and lets callers remove or
 * replace rows found by their unique key. The item's signed flag picks the text colors in convert,
 * and removeItemById can change that flag on a neighbouring row. Clicks on the row container and
 * on the detail button are passed on as child clicks, so the host screen tells the two targets
 * apart by view id.
 */
package com.hm.iou.msg.business.similarity.view;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;

import java.util.List;

public class SimilarityAdapter extends BaseQuickAdapter<SimilarityItem, BaseViewHolder> {

    /**
     * The layout is fixed for every row, and the context is kept in mContext because convert reads
     * its color resources through it.
     */
    public SimilarityAdapter(Context context) {
        super(R.layout.msg_item_contract);
        this.mContext = context;
    }

    /**
     * Looks for the first row whose unique key equals the argument; an empty or null key, or a key
     * that is not found, leaves the list unchanged.
     */
    public void removeItemById(String itemUniqueKey) {
        if(TextUtils.isEmpty(itemUniqueKey)) {
            return;
        }
        List<SimilarityItem> dataList = getData();
        if(dataList != null) {
            int index = -1;
            for(int i = 0; i < dataList.size(); i++) {
                SimilarityItem itemNew = dataList.get(i);
                if(itemUniqueKey.equals(itemNew.getUniqueKey())) {
                    index = i;
                    break;
                }
            }

            // Example: rows [A (related), B]; removing A sets B signed, then A goes and B becomes
            // row 0. If A is the last row, there is no next row to flag.
            if(index >= 0) {
                if(index + 1 < dataList.size()) {
                    SimilarityItem item = dataList.get(index);
                    SimilarityItem nextItem = dataList.get(index + 1);
                    if (item.isRelated()) {
                        //被移除的是关联借条时，下一条设为已签收状态
                        nextItem.setSigned(true);
                    }
                }
                // BaseQuickAdapter.remove drops the entry from the adapter's data and notifies the
                // list, so the following rows shift up by one.
                remove(index);
            }
        }
    }

    /**
     * Replaces the row that has the same unique key, in place. An item that is null, or has an
     * empty key, or matches no row, is ignored and never appended.
     */
    public void updateItem(SimilarityItem item) {
        if(item != null && !TextUtils.isEmpty(item.getUniqueKey())) {
            List<SimilarityItem> dataList = getData();
            if(dataList != null) {
                int index = -1;
                for(int i = 0; i < dataList.size(); i++) {
                    // The key is taken from the incoming item, so a stored row with a null key
                    // simply does not match.
                    if(item.getUniqueKey().equals(dataList.get(i).getUniqueKey())) {
                        index = i;
                        break;
                    }
                }

                if(index >= 0) {
                    setData(index, item);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SimilarityItem item) {
        helper.setImageResource(R.id.iv_icon_tb, item.getIconRes());
        helper.setText(R.id.tv_name, item.getName() + "  (↓)");
        helper.setChecked(R.id.tv_name, item.isRelated());
        helper.setText(R.id.tv_ititle, item.getITitle());
        helper.setText(R.id.tv_role, item.getRole());
        helper.setText(R.id.tv_amount, item.getAmount());
        helper.setText(R.id.tv_deadline, item.getDeadline());
        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_status, item.getSubtitle());
        helper.setText(R.id.tv_check_result, item.getStatus());

        // Both ids are registered so that the screen's OnItemChildClickListener receives clicks on
        // them.
        helper.addOnClickListener(R.id.btn_view_detail);
        helper.addOnClickListener(R.id.ll_contract);

        // Both branches set all seven text colors, so a recycled row never keeps the previous
        // item's colors. Only the pair of color resources differs.
        if(item.isSigned()){
            //已签收
            helper.setTextColor(R.id.tv_ititle, mContext.getResources().getColor(R.color.hb));
            int itemColor = mContext.getResources().getColor(R.color.he);
            helper.setTextColor(R.id.tv_role, itemColor);
            helper.setTextColor(R.id.tv_amount, itemColor);
            helper.setTextColor(R.id.tv_deadline, itemColor);
            helper.setTextColor(R.id.tv_time, itemColor);
            helper.setTextColor(R.id.tv_status, itemColor);
            helper.setTextColor(R.id.tv_check_result, itemColor);
        } else {
            //未签收
            helper.setTextColor(R.id.tv_ititle, mContext.getResources().getColor(R.color.hg));
            int itemColor = mContext.getResources().getColor(R.color.hb);
            helper.setTextColor(R.id.tv_role, itemColor);
            helper.setTextColor(R.id.tv_amount, itemColor);
            helper.setTextColor(R.id.tv_deadline, itemColor);
            helper.setTextColor(R.id.tv_time, itemColor);
            helper.setTextColor(R.id.tv_status, itemColor);
            helper.setTextColor(R.id.tv_check_result, itemColor);
        }
    }
}
