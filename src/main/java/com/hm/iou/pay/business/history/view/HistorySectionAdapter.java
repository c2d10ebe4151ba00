/*
 * Binds each HistorySectionItem to a section row. It sets the title text and color, then adds one
 * HistoryItemView per child entry to the row's LinearLayout.
 */
package com.hm.iou.pay.business.history.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.pay.R;

import java.util.List;

public class HistorySectionAdapter extends BaseQuickAdapter<HistorySectionItem, BaseViewHolder> {

    public HistorySectionAdapter(Context context) {
        super(R.layout.home_item_history_section_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistorySectionItem item) {
        holder.setText(R.id.tv_section_title, item.getITitle());
        holder.setTextColor(R.id.tv_section_title, item.getITitleTextColor());
        LinearLayout controlLayout = holder.getView(R.id.ll_item);
        // Recycled holders still hold the previous section's rows, so they are removed first.
        // Without this, entries would pile up across binds.
        controlLayout.removeAllViews();
        List<HistoryEntryItem> list = item.getIChild();
        // An empty child list leaves a section with only its title. A null list throws here.
        for (HistoryEntryItem entry : list) {
            HistoryItemView view = new HistoryItemView(controlLayout, entry);
            controlLayout.addView(view.getRoot());
        }
    }
}
