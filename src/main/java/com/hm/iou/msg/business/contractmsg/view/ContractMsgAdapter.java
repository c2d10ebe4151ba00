package com.hm.iou.msg.business.contractmsg.view;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;

import java.util.List;

/**
 * Adapter for contract messages; rows are matched by message id, not by object identity.
 */
public class ContractMsgAdapter extends BaseQuickAdapter<ContractMsgItem, BaseViewHolder> {

    public ContractMsgAdapter(Context context) {
        super(R.layout.msg_item_contract);
        mContext = context;
    }

    /**
     * Empty ids are ignored, and an id not in the list changes nothing. Only the first match is
     * removed.
     */
    public void removeItemById(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        List<ContractMsgItem> oldData = getData();
        if (oldData != null) {
            int pos = -1;
            for (int i = 0; i < oldData.size(); i++) {
                if (messageId.equals(oldData.get(i).getMessageId())) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                //被删除的条目为分组第一条时，将下一条设置为已读
                if (pos + 1 < oldData.size()) {
                    ContractMsgItem item = oldData.get(pos);
                    ContractMsgItem nextItem = oldData.get(pos + 1);
                    if (item.isFirstInGroup()) {
                        nextItem.setRead(true);
                    }
                }
                remove(pos);
            }
        }
    }

    /**
     * Replaces the row whose message id matches, keeping its position; unknown ids and null items
     * are ignored.
     */
    public void updateItem(ContractMsgItem item) {
        if (item == null || TextUtils.isEmpty(item.getMessageId())) {
            return;
        }
        List<ContractMsgItem> oldData = getData();
        if (oldData != null) {
            int pos = -1;
            for (int i = 0; i < oldData.size(); i++) {
                if (item.getMessageId().equals(oldData.get(i).getMessageId())) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                setData(pos, item);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractMsgItem item) {

        // The amount label is shown only on the first row of each group.
        helper.setText(R.id.tv_time, item.getAmountText() + "  (↓)");
        helper.setGone(R.id.tv_time, item.isFirstInGroup());
        helper.setText(R.id.tv_title, item.getITitle());
        helper.setText(R.id.tv_msg, item.getIContent());
        helper.addOnClickListener(R.id.layout_content);
        helper.addOnClickListener(R.id.tv_remove);//删除该消息

        // The unread circle and the fuller colours and opacity mark unread rows; read rows get a
        // faded icon at 0.618 alpha.
        helper.setVisible(R.id.tv_circle, !item.isRead());
        if (item.isRead()) {
            helper.setAlpha(R.id.iv_icon, 0.618f);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.hb));
            helper.setTextColor(R.id.tv_msg, mContext.getResources().getColor(R.color.he));
        } else {
            helper.setAlpha(R.id.iv_icon, 1.0f);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.hg));
            helper.setTextColor(R.id.tv_msg, mContext.getResources().getColor(R.color.hb));
        }
    }

}
