/*
 * Fills one row per TimeCardInfo with its content and discount texts. A row whose adapter position
 * equals the number of data items gets an alternate background and one shared text color. Colors
 * are resolved once in the constructor and reused on every bind.
 */
package com.hm.iou.pay.business.expend.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;
import com.hm.iou.log.LogHelper;
import com.hm.iou.pay.bank.TimeCardInfo;

public class TimeCardAdapter extends BaseQuickAdapter<TimeCardInfo, BaseViewHolder> {

    /**
     * Cached as resolved color ints, so each bind avoids a resource lookup.
     */
    private int defaultColor,secondaryColor,lastItemColor;

  public TimeCardAdapter(Context context) {
    super(R.layout.pay_item_expend_detail_add);
    defaultColor = context.getResources().getColor(R.color.hb);
      secondaryColor = context.getResources().getColor(R.color.he);
      lastItemColor = 0xFFF8F8F9;
  }

  @Override
  protected void convert(BaseViewHolder helper, TimeCardInfo item) {
    helper.setText(R.id.tv_expend_detail_item_name,
        item.getTimeCardContent());
    helper.setText(R.id.tv_expend_detail_item_price,
            item.getTimeCardDiscounts());

    int poslast = getData().size();
      helper.getLayoutPosition();
      LogHelper.logInfo("layoutPosition"+ poslast+"---adapterPosition"+helper.getLayoutPosition());
    // For example, with three items the special style applies to the row at adapter position 3.
    // Both branches set all three properties because rows are recycled and would otherwise keep a
    // previous row's style.
    if (poslast == helper.getAdapterPosition() ){
          helper.setBackgroundRes(R.id.rl_add_button,
                  R.drawable.px_icon_write_off_shubao_note_);
      helper.setTextColor(R.id.tv_expend_detail_item_name,
              lastItemColor);
        helper.setTextColor(R.id.tv_expend_detail_item_price,
                lastItemColor);
    } else {
      helper.setTextColor(R.id.tv_expend_detail_item_name,
              defaultColor);
      helper.setTextColor(R.id.tv_expend_detail_item_price,
              secondaryColor);
        helper.setBackgroundRes(R.id.rl_add_button,
                R.drawable.px_icon_write_off_shubao_note);
    }
  }
}
