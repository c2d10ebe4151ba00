/*
 * Shows AliPayMsgItem rows in a recycler view through a quick adapter and lets callers remove or
 * replace a row by its key. removeItemById and updateItem both scan the adapter's data for the
 * first item whose key matches and act on that index alone; an empty key, or a key with no match,
 * changes nothing. convert styles each row from the item's selected and read flags.
 */
package com.hm.iou.msg.business.alipay.list.view;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;

import java.util.List;

public class AliPayMsgAdapter extends BaseQuickAdapter<AliPayMsgItem, BaseViewHolder> {

    /**
     * The context is stored in mContext because convert needs it to resolve colors.
     */
    public AliPayMsgAdapter(Context context) {
        super(R.layout.msg_item_alipay_msg);
        mContext = context;
    }

    public void removeItemById(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // index stays -1 when no key matches, which skips the removal.
        int index = -1;
        List<AliPayMsgItem> datalList = getData();
        if (datalList != null) {
            for (int i = 0; i < datalList.size(); i++) {
                if (key.equals(datalList.get(i).getKey())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Example: removing index 2 of 5 items while item 2 is selected marks item 3 as
                // read and then removes item 2. The last item has no next item, so for it only the
                // removal happens.
                if (index + 1 < datalList.size()) {
                    //找到下一条，把下一条设置为已读
                    AliPayMsgItem sItem = datalList.get(index);
                    AliPayMsgItem nextItem = datalList.get(index + 1);
                    if (sItem.isSelected()) {
                        //如果当前按钮设置为已选中状态，把下一条设置为已读
                        nextItem.setRead(true);
                    }
                }
                remove(index);
            }
        }
    }

    /**
     * Replaces the first item with the same key as msgItem, so the row keeps its position in the
     * list.
     */
    public void updateItem(AliPayMsgItem msgItem) {
        if (msgItem == null || TextUtils.isEmpty(msgItem.getKey())) {
            return;
        }
        int index = -1;
        List<AliPayMsgItem> datalList = getData();
        if (datalList != null) {
            for (int i = 0; i < datalList.size(); i++) {
                if (msgItem.getKey().equals(datalList.get(i).getKey())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                setData(index, msgItem);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AliPayMsgItem item) {
        // The amount text gets a fixed suffix, and its checked state follows isSelected.
        helper.setText(R.id.tv_amount, item.getAmount() + "  (↓)");
        helper.setChecked(R.id.tv_amount, item.isSelected());
        helper.setText(R.id.tv_title, item.getITitle());
        helper.setText(R.id.tv_msg, item.getIContent());
        // Taps on view_select and view_title are reported through the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.view_select);
        helper.addOnClickListener(R.id.view_title);
        // Read rows hide fl_msg_count and are drawn faded with colors hb and he; unread rows are
        // fully opaque and use hg and hb.
        helper.setVisible(R.id.fl_msg_count, !item.isRead());
        if (item.isRead()) {
            helper.setAlpha(2131297054, 0.618f);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.hb));
            helper.setTextColor(R.id.tv_msg, mContext.getResources().getColor(R.color.he));
        } else {
            helper.setAlpha(2131297054, 1f);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.hg));
            helper.setTextColor(R.id.tv_msg, mContext.getResources().getColor(R.color.hb));
        }
    }
}
