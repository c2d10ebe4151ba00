/*
 * Builds one history row from a HistoryEntryItem. It inflates the row layout, fills the time and
 * type texts with their colors, and exposes the root so a container can add it.
 */
package com.hm.iou.pay.business.history.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.iou.pay.R;

public class HistoryItemView {

    private View root;

    private TextView timeView;
    private TextView typeView;


    public HistoryItemView(ViewGroup parent, HistoryEntryItem data) {
        // Passing parent with attachToRoot false gives the row its parent's layout params without
        // adding it, so the caller must add getRoot() itself.
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_history, parent, false);
        timeView = (TextView) root.findViewById(R.id.tv_time);
        typeView = (TextView) root.findViewById(R.id.tv_type);
        timeView.setText(data.getTime());
        typeView.setText(data.getType());
        // The color getters must return resolved color ints, not resource ids.
        timeView.setTextColor(data.getTimeTextColor());
        typeView.setTextColor(data.getTypeTextColor());
    }


    public View getRoot() {
        return root;
    }

}
