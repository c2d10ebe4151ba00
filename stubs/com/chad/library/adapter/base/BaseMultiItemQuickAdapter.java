// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (not on Maven Central):
// each item type inflates the layout registered for it.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // A nonzero type from the base adapter is kept; a 0 counts as a data row, whose item is
        // read at position minus header count, so position 3 with one header reads item 2. The
        // library puts this in its data-row hook and needs no zero test.
        return type != 0 ? type : getData().get(position - getHeaderLayoutCount()).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type never registered through addItemType gives layout id 0 here, where the library
        // falls back to its own not-found constant.
        return layouts.get(viewType);
    }
}
