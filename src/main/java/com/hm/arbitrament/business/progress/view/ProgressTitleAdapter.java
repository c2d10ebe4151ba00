/*
 * Fills each title row, setting one text view to the item's title and another to its subtitle,
 * taken from any ProgressTitleItem.
 */
package com.hm.arbitrament.business.progress.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;

public class ProgressTitleAdapter extends BaseQuickAdapter<ProgressTitleAdapter.ProgressTitleItem, BaseViewHolder> {

    public ProgressTitleAdapter() {
        super(2131492923);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressTitleItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subtitle, item.getSubtitle());
    }

    public interface ProgressTitleItem {
        String getTitle();
        String getSubtitle();
    }
}
