/*
 * Binds AppointmentItem rows into a RecyclerView list, with a title, an intimacy and requirement
 * line, like and appointment icons, and an image from a local file. Taps on the two icons reach
 * the hosting fragment through child click listeners registered here. The editable flag decides
 * which controls show and where the like icon sits.
 */
package com.hm.iou.game.business.appoinment.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentItem, BaseViewHolder> {

    public AppointmentAdapter(Context ctx) {
        super(R.layout.game_item_appointment);
        GameDataCache.getInstance(ctx).getUserInfo().getSex();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // %S upper-cases its arguments, and the intimacy is turned into a string first so both
        // arguments go through it.
        helper.setText(R.id.tv_desc, String.format("亲密度：%S（需要拥有%S）", item.getIntimacy() + "", item.getRequirement()));
        helper.setImageResource(R.id.iv_love, item.isFavorite() ? R.drawable.game_ic_like_big : R.drawable.game_ic_dislike_big);
        helper.setImageResource(R.id.iv_appointment, item.isChecked() ? R.drawable.game_icon_appoinment_yet : R.drawable.game_btn_appoinment_no);
        ImageLoader.getInstance(mContext).load("file://" + item.getImagePath(), (ImageView) helper.getView(R.id.iv_icon));
        // Registering these ids lets the fragment's OnItemChildClickListener receive taps on them.
        helper.addOnClickListener(R.id.iv_love);
        helper.addOnClickListener(R.id.iv_appointment);
        // An editable item shows the free label, and the same flag goes negated into setGone for
        // the appointment icon.
        helper.setVisible(R.id.tv_free, item.isEditable());
        helper.setGone(R.id.iv_appointment, !item.isEditable());
        ImageView likeIV = (ImageView) helper.getView(R.id.iv_love);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) likeIV.getLayoutParams();
        // Margins are converted from dp to pixels; 90dp applies to non-editable rows, where the
        // appointment icon stays laid out.
        if (item.isEditable()) {
            lp.setMarginEnd(DensityUtil.dp2px(mContext, 5.0F));
        } else {
            lp.setMarginEnd(DensityUtil.dp2px(mContext, 90.0F));
        }
        // Setting the params again makes the view lay out with the changed margin.
        likeIV.setLayoutParams(lp);
    }
}
