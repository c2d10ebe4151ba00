/*
 * Inflates one detail layout and shows five text fields of an IOUBriefMoney: item name, brokerage
 * name, sender name, operation date and memo. The caller takes the view from getContentView,
 * attaches it to a parent, and then calls fillData. Fields are bound by ButterKnife in the
 * constructor, so fillData works only after construction.
 */
package com.hm.iou.search.business.elecreceive.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.search.R;
import com.hm.iou.search.R2;
import com.hm.iou.search.bean.IOUBriefMoney;

public class ElecReceiveDetailContentViewHelper {

    private View contentView;
    @BindView(R2.id.tv_table_return_thing)
    TextView mTvTableReturnThing;
    @BindView(R2.id.tv_table_touch_personal_name)
    TextView mTvTableTouchPersonalName;
    @BindView(R2.id.tv_table_return_personal_name)
    TextView mTvTableReturnPersonalName;
    @BindView(R2.id.tv_table_return_time)
    TextView mTvTableReturnTime;
    @BindView(R2.id.tv_table_remark)
    TextView mTvTableRemark;


    public ElecReceiveDetailContentViewHelper(Context context) {
        // A null root means the view gets no parent layout params here; the caller attaches it, as
        // GetElecReceiveActivity does with its FrameLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.search_view_elec_receive_detail_content, null);
        // Binding must follow inflation because the TextViews are looked up inside contentView;
        // until then every field is null.
        ButterKnife.bind(this, contentView);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Copies each string straight to its TextView with no formatting, and does no null check on
     * iouBriefMoney itself.
     */
    public void fillData(IOUBriefMoney iouBriefMoney) {
        String thingName = iouBriefMoney.getThingsName();
        String brokerageName = iouBriefMoney.getBrokerageName();
        String senderName = iouBriefMoney.getSenderName();
        String opDate = iouBriefMoney.getOpDate();
        String memo = iouBriefMoney.getMemo();

        mTvTableReturnThing.setText(thingName);
        mTvTableTouchPersonalName.setText(brokerageName);
        mTvTableReturnPersonalName.setText(senderName);
        mTvTableReturnTime.setText(opDate);
        mTvTableRemark.setText(memo);

    }
}
