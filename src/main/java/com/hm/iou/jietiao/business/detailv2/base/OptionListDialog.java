/*
 * Full-width dialog at the bottom that lists OptionItem rows in a RecyclerView. setItems replaces
 * the whole list. Each row shows title, hint and value, and the value is tinted with the item's
 * color.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.jietiao.R;

import java.util.List;

public class OptionListDialog extends Dialog {

    private OptionAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public OptionListDialog(@NonNull Context context) {
        super(context, R.style.jietiao_DialogTheme);
        setContentView(R.layout.jietiao_dialog_detail_options);
        Window window = getWindow();
        if(null != window) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }

        mRecyclerView = findViewById(R.id.rv_options);

        mAdapter = new OptionAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces the adapter's entire data set; rows are not merged with earlier items.
     */
    public void setItems(List<OptionItem> list) {
        mAdapter.setNewData(list);
    }

    class OptionAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {

        public OptionAdapter() {
            super(R.layout.jietiao_item_detail_option);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionItem item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_hint, item.getHint());
            helper.setText(R.id.tv_value, item.getValue());
            // getColor is passed straight to setTextColor, so it must be a color int and not a
            // resource id.
            helper.setTextColor(R.id.tv_value, item.getColor());
        }
    }

}
