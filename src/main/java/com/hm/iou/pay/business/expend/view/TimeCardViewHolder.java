/*
 * Inflates one time-card row, shows a TimeCardInfo's text in it, and forwards taps and long
 * presses to a TimeCardListener. Inflation does not attach the row, so the caller adds getItemView
 * to a parent itself.
 */
package com.hm.iou.pay.business.expend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.pay.bank.TimeCardInfo;
import com.hm.iou.pay.ui.listener.TimeCardListener;

public class TimeCardViewHolder {

    private Context context;

    private TextView contentView;

    private View itemView;

    public TimeCardViewHolder(ViewGroup parent) {
        context = parent.getContext();
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_item_time_card_view, parent, false);

        contentView = (TextView) itemView.findViewById(R.id.tvTimeCardValue);
    }

    /**
     * Makes the text visible again, undoing hide, and replaces any earlier listeners. The listener
     * must be non-null by the time the text is clicked.
     */
    public void bind(final TimeCardInfo info, final TimeCardListener listener) {

        contentView.setVisibility(View.VISIBLE);

        contentView.setText(info.getTimeCardContent());

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(info.getPackageId());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    /**
     * Hides only the text view; the item view itself stays in the layout.
     */
    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    public View getItemView(){
        return itemView;
    }

}
