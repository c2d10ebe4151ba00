/*
 * Shows a list of AgencyInfo items through BaseQuickAdapter, using one row layout for every item.
 * For each row, convert writes the item's name into a text view and loads its logo URL into the
 * row's image view.
 */
package com.hm.iou.create.business.agency.view;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.create.R;
import com.hm.iou.tools.ImageLoader;

public class AgencyListAdapter extends BaseQuickAdapter<AgencyInfo, BaseViewHolder> {

    private Context context;

    public AgencyListAdapter(Context context) {
        super(R.layout.create_item_choose_agency);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyInfo item) {
        helper.setText(2131298583, item.getIName());
        ImageView ivIcon = helper.getView(R.id.iv_agency);
        // ImageLoader is obtained for the context passed to the constructor, so rows load images
        // for that context.
        ImageLoader.getInstance(context).load(item.getILogoUrl(), ivIcon);
    }
}
