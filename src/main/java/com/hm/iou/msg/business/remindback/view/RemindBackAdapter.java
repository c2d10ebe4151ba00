/*
 * Shows remind-back entries in a list and keeps that list in step with changes. removeItemById
 * drops an entry by id, updateItem replaces one in place, and convert fills each row. When a
 * primary entry is removed, the entry right after it is marked disabled first, and convert then
 * draws disabled rows dimmed. The Context given to the constructor supplies the colours convert
 * uses.
 */
package com.hm.iou.msg.business.remindback.view;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.R;

import java.util.List;

public class RemindBackAdapter extends BaseQuickAdapter<RemindBackItem, BaseViewHolder> {

    public RemindBackAdapter(Context context) {
        super(R.layout.msg_item_remind_back);
        // mContext is the base adapter's field; convert reads colours through it, so it must be
        // set before any row binds.
        this.mContext = context;
    }

    /**
     * 按 id 删除条目；若被删除的是主条目，则把它后面的一条置为不可用
     *
     * @param id 条目 id
     */
    public void removeItemById(String id) {
        // An empty id can never match, so it is ignored.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<RemindBackItem> list = getData();
        if (list != null) {
            int p = -1;
            // Linear search where the first match wins, so with duplicate ids only the earliest is
            // removed.
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    p = i;
                    break;
                }
            }
            if (p >= 0) {
                int p1 = p + 1;
                // A primary entry in last place has no follower, so nothing is disabled. Example:
                // with [A(primary), B], removing A marks B disabled, and then B moves to index 0.
                if (p1 < list.size()) {
                    RemindBackItem left = list.get(p);
                    RemindBackItem right = list.get(p1);
                    if (left.isPrimary()) {
                        right.setDisabled(true);
                    }
                }
                // Removal comes after the flag is set, so that p1 still points at the follower.
                remove(p);
            }
        }
    }

    /**
     * Replaces the entry whose id matches the given item's id; unknown ids are ignored.
     */
    public void updateItem(RemindBackItem item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        List<RemindBackItem> list = getData();
        if (list != null) {
            int p = -1;
            for (int i = 0; i < list.size(); i++) {
                if (item.getId().equals(list.get(i).getId())) {
                    p = i;
                    break;
                }
            }
            if (p >= 0) {
                setData(p, item);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBackItem item) {
        helper.setText(R.id.tv_user_tag, item.getName() + "  (\u2193)");
        // The checked state of the tag mirrors whether the entry is primary.
        helper.setChecked(R.id.tv_user_tag, item.isPrimary());

        helper.setText(R.id.tv_u_title_left, item.getITitle());
        helper.setText(R.id.tv_money, item.getAmount());
        helper.setText(R.id.tv_u_remark, item.getDate());

        // Clicks are registered as child clicks and go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_remind_back_item);
        helper.addOnClickListener(R.id.btn_remind);

        helper.setVisible(2131298955, !item.isDisabled());

        // Both branches set every alpha and colour because rows are recycled; without this, a
        // reused row would keep the previous item's styling.
        if (item.isDisabled()) {
            helper.setAlpha(R.id.ll_left_content, 0.618f);
            helper.setTextColor(R.id.tv_u_title_left, mContext.getResources().getColor(R.color.a15));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.a16));
            helper.setTextColor(R.id.tv_u_remark, mContext.getResources().getColor(R.color.a16));
        } else {
            helper.setAlpha(R.id.ll_left_content, 1);
            helper.setTextColor(R.id.tv_u_title_left, mContext.getResources().getColor(R.color.a14));
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.a15));
            helper.setTextColor(R.id.tv_u_remark, mContext.getResources().getColor(R.color.a15));
        }
    }
}
