/*
 * Builds one page per DebtTextItem for a ViewPager: each page shows the item's rich content sized
 * to the page width, its time, its location text and a marker shown only when hasLocation is true.
 * Tapping an image opens a preview of all images in that item, starting at the tapped one. Pages
 * are plain views that serve as their own keys, added in instantiateItem and removed in
 * destroyItem.
 */
package com.hm.iou.create.business.debtbook.text.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichTextView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.DataTextImageView;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DebtTextPagerAdapter extends PagerAdapter {

    private List<DebtTextItem> items = new ArrayList<>();
    private Activity activity;
    private int pageWidth;

    public DebtTextPagerAdapter(Activity activity, List<DebtTextItem> items) {
        this.activity = activity;
        // Image width is the screen width less a 36 dp margin; if dp2px gives 108 px on a 1080 px
        // screen, images are 972 px wide.
        pageWidth = activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(activity, 36.0F);
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        DebtTextItem item = items.get(position);
        // Inflated with attachToRoot false and added explicitly below, because instantiateItem is
        // expected to add its own view to the container.
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_debt_text, container, false);
        HMRichTextView richTextView = contentView.findViewById(R.id.rt_text_view);
        richTextView.setImageWidth(pageWidth);
        richTextView.removeAllViews();
        richTextView.addRichItems(item.getRichItems());
        richTextView.setOnRtImageListener(new HMRichTextView.OnRtImageClickListener() {
            @Override
            public void onImageClick(List<String> imgList, DataTextImageView imageView) {
                if(imgList == null || imgList.isEmpty()){
                    return;
                }
                String src = StringUtils.nullToEmpty(imageView.getSrc());
                // Copies the list into an array and finds the tapped image's index; with no match
                // it stays 0, and with duplicates the last match wins, so in [a, b, a] tapping a
                // gives 2.
                String[] urls = new String[imgList.size()];
                int position = 0;
                for(int i = 0; i < urls.length; i++){
                    urls[i] = imgList.get(i);
                    if(src.equals(urls[i])){
                        position = i;
                    }
                }

                IouCreateNavigator.openDebtImagePreview(DebtTextPagerAdapter.this.activity, urls, position);
            }
        });


        TextView tvTime = contentView.findViewById(R.id.tv_time);
        tvTime.setText(item.getTime());

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(item.getLocationInfo());

        if (item.hasLocation()) {
            // The marker is shown only for items with a location and hidden without taking space
            // otherwise.
            contentView.findViewById(R.id.iv_signed).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.iv_signed).setVisibility(View.GONE);
        }


        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
