/*
 * Binds each DebtBookListItem to a card row: icon, title, star action, tag, optional remark and
 * body text, and an optional cover image sized to a fixed 16:9 box. The star is registered as a
 * child click, so the owner's item-child listener receives taps on it.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.create.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.log.LogHelper;

public class DebtBookListAdapter extends BaseQuickAdapter<DebtBookListItem, BaseViewHolder> {
    private Context mContext;

    /**
     * Cover width is the screen width less 15 dp, computed once in the constructor.
     */
    private int mItemWidth;

    private int mItemHeight;


    public DebtBookListAdapter(Context context) {
        // Starts with no data; the owner supplies rows through setNewData.
        super(R.layout.cl_item_debt_book, null);
        mContext = context;
        mItemWidth = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 15.0F);
        // Integer 16:9 height: with a 1080 px screen at density 3, the width is 1080 - 45 = 1035
        // and the height is 1035 * 9 / 16 = 582.
        mItemHeight = mItemWidth * 9 / 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, DebtBookListItem item) {
        helper.setImageResource(R.id.ivIcon, item.getIconResId());
        // The amount field is always blanked, so a recycled row never keeps an old value.
        helper.setText(R.id.tvIOweMoneyAmount,"");
        helper.setText(R.id.tvMainTitle, item.getTitle());
        helper.setImageResource(R.id.ivStar, item.getActionIconResId());
        helper.addOnClickListener(R.id.ivStar);
        helper.setVisible(R.id.ivTag, item.isTagVisible());
        String remark = item.getRemark();
        String content = item.getIContent();
        // setGone(id, true) shows the view and false removes it from the layout, so an empty or
        // null remark takes up no space.
        if (TextUtils.isEmpty(remark)) {
            helper.setGone(R.id.tv_ex_content, false);
        } else {
            helper.setGone(R.id.tv_ex_content, true);
            helper.setText(R.id.tv_ex_content, item.getRemark());
        }
        if (TextUtils.isEmpty(content)) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, content);
        }

        //封面图片
        String imageUrl = item.getCoverUrl();
        LogHelper.logInfo("封面图片地址" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            helper.setGone(R.id.ivCover, true);
            final ImageView imageView = (ImageView) helper.getView(R.id.ivCover);
            // The size is set on every bind, before loading, so the placeholder, the error image
            // and the cover all fill the same box.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = mItemWidth;
            lp.height = mItemHeight;
            imageView.setLayoutParams(lp);
            ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(imageUrl, (ImageView) helper.getView(R.id.ivCover), R.drawable.common_img_placeholder, R.mipmap.common_img_broken);
        } else {
            helper.setGone(R.id.ivCover, false);
        }

    }

}
