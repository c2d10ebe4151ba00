/*
 * Renders illustration entries as rows. Each bound row loads its image URL into a preview with
 * loading and failure placeholders. A row shows a check mark only when its layout position matches
 * the single stored selection, and changing the selection redraws every row so the old mark
 * disappears.
 */
package com.hm.iou.create.business.funborrow.illustration.view;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;
import com.hm.iou.tools.ImageLoader;

/**
 * 插画列表，选中项显示选中标记
 */
public class IllustrationAdapter extends BaseQuickAdapter<FunBorrowIllustrationItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is marked before any tap. The value is a layout position and
     * is not checked against the data size.
     */
    private int selectedPosition = 0;

    public IllustrationAdapter(Context context) {
        super(R.layout.item_server_style_hight_density);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunBorrowIllustrationItem item) {
        ImageView preview = helper.getView(R.id.iv_item);
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(item.getIllustrationUrl(),
                preview, R.mipmap.ic_default_load, R.mipmap.ic_default_load_failed);
        // Both branches set visibility because rows are recycled; a reused holder would otherwise
        // keep the mark from its earlier position.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.iv_item_select, true);
        } else {
            helper.setVisible(R.id.iv_item_select, false);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // A full refresh is used because both the previously and the newly selected rows must
        // rebind.
        notifyDataSetChanged();
    }

}
