/*
 * Binds LocationItem rows to a list, showing each row's name and address. A check icon appears on
 * just the row whose data index equals the selected position.
 */
package com.hm.iou.locationselect.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.locationselect.R;

public class LocationAdapter extends BaseQuickAdapter<LocationItem, BaseViewHolder> {
    /**
     * Holds a data index, not a layout position; -1 matches no row, so no check icon shows.
     */
    private int selectedPosition = -1;

    public LocationAdapter() {
        super(R.layout.m_location_item_location_select);
    }

    /**
     * Redraws every row, so the old check clears and the new one appears.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, LocationItem item) {
        helper.setText(R.id.tv_name_location_item, item.getName());
        helper.setText(R.id.tv_address_location_item, item.getAddress());
        helper.getLayoutPosition();
        helper.getAdapterPosition();
        // Positions are offset by the header rows
        if (selectedPosition == helper.getLayoutPosition() - getHeaderLayoutCount()) {
            helper.setVisible(R.id.iv_check_icon, true);

        } else {
            helper.setVisible(R.id.iv_check_icon, false);
        }
    }
}
