/*
 * Shows a fixed list of five return ways and returns the tapped one as the serializable extra
 * "return_way". A way passed in under that key sets the header text and decides which row first
 * shows the selected radio icon. Tapping a row's name updates the header and selectedWay, sets
 * RESULT_OK and finishes at once, so there is no separate confirm step.
 */
package com.hm.iou.create.business.agency.view.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入归还方式
 */
public class InputReturnWayActivity extends BaseActivity {

    @BindView(R2.id.tv_return_way)
    TextView mTvReturnWay;

    @BindView(R2.id.rv_return_way)
    RecyclerView mRvReturnWay;

    private ReturnWayAdapter adapter;
    /**
     * Read by the adapter while binding rows to decide which one gets the selected icon; it
     * changes only on a tap, just before finishing.
     */
    private ReturnWayEnumV2 selectedWay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_input_return_way;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Null when the caller passes nothing, in which case every row shows the unselected icon.
        selectedWay = (ReturnWayEnumV2) getIntent().getSerializableExtra("return_way");
        if (selectedWay != null) {
            mTvReturnWay.setText(selectedWay.getName());
        }

        mRvReturnWay.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReturnWayAdapter();
        mRvReturnWay.setAdapter(adapter);

        // The five ways appear in the order they are added here.
        List<ReturnWayEnumV2> dataList = new ArrayList<>();
        dataList.add(ReturnWayEnumV2.OneMonth);
        dataList.add(ReturnWayEnumV2.TwoMonth);
        dataList.add(ReturnWayEnumV2.ThreeMonth);
        dataList.add(ReturnWayEnumV2.SixMonth);
        dataList.add(ReturnWayEnumV2.Year);
        adapter.setNewData(dataList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // Only the name view is registered as a child click target in convert, so this
                // check matches every click this listener receives.
                if (v.getId() == R.id.tv_return_way_name) {
                    ReturnWayEnumV2 item = (ReturnWayEnumV2) quickAdapter.getItem(position);
                    mTvReturnWay.setText(item.getName());

                    selectedWay = item;
                    Intent intent = new Intent();
                    intent.putExtra("return_way", selectedWay);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    class ReturnWayAdapter extends BaseQuickAdapter<ReturnWayEnumV2, BaseViewHolder> {

        public ReturnWayAdapter() {
            super(R.layout.item_return_way);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReturnWayEnumV2 item) {
            // Registering the name view makes its clicks reach the activity's item-child listener.
            helper.addOnClickListener(R.id.tv_return_way_name);
            helper.setText(R.id.tv_return_way_name, item.getName());

            if (selectedWay != null) {
                // Rows are matched by comparing getType values, so a way whose type equals the
                // selected one gets the selected icon.
                if (item.getType().equals(selectedWay.getType())) {
                    helper.setImageResource(R.id.iv_return_way_type, R.mipmap.ic_radio_btn_selected);
                } else {
                    helper.setImageResource(R.id.iv_return_way_type, R.mipmap.ic_radio_btn);
                }
            } else {
                helper.setImageResource(R.id.iv_return_way_type, R.mipmap.ic_radio_btn);
            }

        }
    }
}
