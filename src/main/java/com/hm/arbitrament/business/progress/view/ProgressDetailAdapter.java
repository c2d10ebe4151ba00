/*
 * Fills each row of a progress timeline list from a ProgressDetailItem. A row shows a title with
 * an optional subtitle in a second color, a time, an icon and a tag kept on the title view. Its
 * top and bottom connector lines are shown or hidden by the item's show mode and by the number of
 * rows.
 */
package com.hm.arbitrament.business.progress.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;
import com.hm.iou.tools.StringUtils;

import java.util.List;

public class ProgressDetailAdapter extends BaseQuickAdapter<ProgressDetailAdapter.ProgressDetailItem, BaseViewHolder> {

    /**
     * The subtitle color, read once from resources in the constructor.
     */
    private int textColor;

    public ProgressDetailAdapter(Context context) {
        super(2131492925);
        textColor = context.getResources().getColor(R.color.gy);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressDetailItem item) {

        String title = StringUtils.formatNumber(item.getTitle());
        if (TextUtils.isEmpty(item.getSubtitle())) {
            helper.setText(R.id.tv_title, title);
        } else {
            String subTitle = item.getSubtitle();
            String str = String.format("%s（%s）", title, subTitle);
            SpannableString sp = new SpannableString(str);
            // This skips the title and the full-width opening parenthesis. For a formatted title
            // of length 3 and subtitle "ab", the text is "100（ab）" and the span runs from index 4
            // to 6, covering only "ab".
            int startIndex = title.length() + 1;
            int endIndex = startIndex + subTitle.length();
            sp.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, 0);
            helper.setText(R.id.tv_title, sp);
        }

        helper.setText(R.id.tv_time, item.getTime());
        helper.setImageResource(R.id.iv_arrow, item.getIconRes());
        helper.addOnClickListener(R.id.tv_title);
        helper.setTag(R.id.tv_title, item.getTag());

        int showMode = item.getShowMode();
        // Both lines are reset to visible first because a recycled holder may still carry a line
        // hidden for an earlier row.
        helper.setVisible(R.id.v_top_line, true);
        helper.setVisible(R.id.v_bottom_line, true);

        List<ProgressDetailItem> data = getData();

        // A list of one row shows no lines at all. Otherwise mode 1 hides the top line, mode 2
        // hides the bottom line, and any other value keeps both.
        if (data != null && data.size() == 1){
            helper.setVisible(R.id.v_top_line, false);
            helper.setVisible(R.id.v_bottom_line, false);
        } else {
            if (showMode == 1){
                helper.setVisible(R.id.v_top_line, false);
            } else if (showMode == 2) {
                helper.setVisible(R.id.v_bottom_line, false);
            }
        }
    }

    public interface ProgressDetailItem {
        String getTitle();
        String getSubtitle();
        String getTime();
        int getIconRes();
        String getTag();
        int getShowMode();
    }
}
