/*
 * Builds the header of the time-card screen and fills one shared container with either up to three
 * purchasable package cards or a single card showing current membership usage. The layout is
 * inflated once in the constructor and exposed through getView. bindPackages and bindUseInfo each
 * clear the container first, so whichever runs last decides what the header shows. Package cards
 * open the purchase route when tapped, and the usage card opens the detail screen.
 */
package com.hm.iou.pay.business.timecard.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.iou.PayRouter;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bank.VipCardStyles;
import com.hm.iou.pay.bean.VipCardPackageBean;
import com.hm.iou.pay.bean.VipCardUseBean;
import com.hm.iou.pay.bean.VipCardUseInfo;
import com.hm.iou.tools.DensityUtil;

import java.util.List;

/**
 * 充次卡页面的头部视图，展示可购买的套餐或会员卡的使用信息
 */
public class TimeCardHeaderView {

    private LinearLayout packageContainer;
    private Context context;
    private View rootView;

    public TimeCardHeaderView(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller must attach the returned view itself, and the
        // root's layout_ attributes from the XML are not applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.pay_layout_time_card_header, null, false);
        packageContainer = rootView.findViewById(R.id.ll_package_container);
    }

    public View getView() {
        return rootView;
    }

    public void bindPackages(List<VipCardPackageItem> list) {
        packageContainer.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first three entries are shown; a list of five yields three cards and the other
        // two are dropped.
        for (int i = 0; i < 3 && i < list.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.pay_item_activation_package, null);
            TextView tvName = v.findViewById(R.id.tv_package_name);
            TextView tvInfo = v.findViewById(R.id.tv_package_desc);
            TextView tvPrice = v.findViewById(R.id.tv_package_price);
            TextView tvTag = v.findViewById(R.id.tv_recommend_tag);
            VipCardPackageItem item = list.get(i);
            tvName.setText(item.getName());
            tvInfo.setText(item.getDescription());
            tvPrice.setText(item.getPrice());
            tvTag.setVisibility(item.isRecommended() ? View.VISIBLE : View.INVISIBLE);

            // Zero width with weight 1 gives every card an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            packageContainer.addView(v, layoutParams);
            // A 10dp-wide spacer follows each of the first two cards, so three cards get a gap
            // between each pair.
            if (i < 2) {
                View itemDivider = new View(context);
                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 10), 10);
                packageContainer.addView(itemDivider, dividerLayoutParams);
            }
            // The listener reads this tag back from the clicked view to know which package to buy.
            v.setTag(item.getPackageBean());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipCardPackageBean vipCardPackageBean = (VipCardPackageBean) v.getTag();
                    PayRouter.toBuyVipCardPackage(context, vipCardPackageBean);
                }
            });

        }
    }

    public void bindUseInfo(VipCardUseBean info) {
        packageContainer.removeAllViews();
        VipCardUseInfo useInfo = info.getUseInfo();
        // With no usage info the container stays empty, because it was already cleared above.
        if (useInfo == null) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.pay_item_vip_card, null);
        TextView tvName = v.findViewById(R.id.tv_package_name);
        TextView tvCountDesc = v.findViewById(R.id.tv_use_record);
        TextView tvDateDesc = v.findViewById(R.id.tv_date);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipCardDetailActivity.class);
                context.startActivity(intent);
            }
        });
        v.setBackgroundResource(VipCardStyles.getBackgroundRes(useInfo.getContent()));
        tvName.setText(useInfo.getContent());
        // Shows used over total; for example, 3 used of 10 gives 使用记录（3/10）.
        tvCountDesc.setText(String.format("使用记录（%d/%d）", useInfo.getUsedCount(), useInfo.getAllCount()));
        //有效期只截取前10个字符，并把“-”替换成“.”
        final String beginTime = useInfo.getBeginTime();
        final String endTime = useInfo.getEndTime();
        tvDateDesc.setText(String.format("使用期限：%s - %s（%d天）", formatDateRange(beginTime), formatDateRange(endTime), useInfo.getOutOfDay()));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        packageContainer.addView(v, layoutParams);
    }

    /**
     * Keeps the date part of a timestamp, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
     * yyyy.MM.dd. Null and strings shorter than ten characters are returned unchanged. Replacing
     * before cutting keeps the ten-character cut correct, since each dash becomes exactly one dot.
     */
    private String formatDateRange(String str) {
        if (str != null && str.length() >= 10) {
            return str.replace("-", ".").substring(0, 10);
        }
        return str;
    }
}
