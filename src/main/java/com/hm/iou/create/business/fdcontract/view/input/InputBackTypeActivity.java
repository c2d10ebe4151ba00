/*
 * Shows a single-choice list of five return-way options and reports the chosen one back to the
 * caller. The current choice arrives as a ReturnWayEnumV2 under the "back_type" extra. It fills
 * the header text and, through createAdapter, decides which row starts highlighted. Tapping a row
 * moves the highlight, updates the header and sets RESULT_OK with the matching enum under the same
 * extra. The page then closes 200 ms later so the new check mark can be seen. Leaving without a
 * tap sets no result here.
 */
package com.hm.iou.create.business.fdcontract.view.input;

import com.hm.iou.create.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 选择回款方式页面
 */
public class InputBackTypeActivity extends BaseActivity {

    /**
     * Header showing the name of the current choice; it is updated on each tap.
     */
    private TextView mTvBackType;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // May be null when the caller passes no current choice. In that case the header keeps its
        // layout text and no row is highlighted.
        ReturnWayEnumV2 selectBackType = (ReturnWayEnumV2) getIntent().getSerializableExtra("back_type");

        mTvBackType = findViewById(R.id.tv_back_type);
        RecyclerView rvBackType = findViewById(R.id.rv_back_type);
        rvBackType.setLayoutManager(new LinearLayoutManager(mContext));

        if (selectBackType != null) {
            mTvBackType.setText(selectBackType.getName());
        }

        final BackTypeAdapter adapter = createAdapter(selectBackType);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The highlight moves and the page still closes even when getItem returns null;
                // only the header update and the result depend on the item.
                adapter.setSelectedPosition(i);
                BackTypeItem item = (BackTypeItem) baseQuickAdapter.getItem(i);
                if (item != null) {
                    mTvBackType.setText(item.name);

                    Intent intent = new Intent();
                    // getInstance turns the item's type string back into the enum, so the caller
                    // receives the same type the row was built from.
                    intent.putExtra("back_type", ReturnWayEnumV2.getInstance(item.type));
                    setResult(RESULT_OK, intent);
                }

                // The 200 ms delay keeps the redrawn check mark on screen before finish().
                // setResult has already run, so the result survives the delay.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        rvBackType.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_input_back_type;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Builds the fixed option list and finds the row whose type equals the incoming choice's type;
     * for example, an incoming ThreeMonth gives position 2. A null choice or no match leaves -1,
     * which no row position equals, so nothing shows as selected.
     */
    private BackTypeAdapter createAdapter(ReturnWayEnumV2 selectBackType) {
        List<BackTypeItem> list = new ArrayList<>();
        list.add(new BackTypeItem(ReturnWayEnumV2.OneMonth));
        list.add(new BackTypeItem(ReturnWayEnumV2.TwoMonth));
        list.add(new BackTypeItem(ReturnWayEnumV2.ThreeMonth));
        list.add(new BackTypeItem(ReturnWayEnumV2.SixMonth));
        list.add(new BackTypeItem(ReturnWayEnumV2.Year));

        int selectPosition = -1;
        if (selectBackType != null) {
            for (int i = 0; i < list.size(); i++) {
                BackTypeItem item = list.get(i);
                if (item.type.equals(selectBackType.getType())) {
                    selectPosition = i;
                    break;
                }
            }
        }

        return new BackTypeAdapter(list, selectPosition);
    }

    /**
     * Copies type and name out of the enum: the adapter shows name, and the click handler rebuilds
     * the enum from type.
     */
    public static class BackTypeItem {
        public String type;
        public String name;

        public BackTypeItem(ReturnWayEnumV2 returnWayEnumV2) {
            this.type = returnWayEnumV2.getType();
            this.name = returnWayEnumV2.getName();
        }
    }

    private static class BackTypeAdapter extends BaseQuickAdapter<BackTypeItem, BaseViewHolder> {

        /**
         * -1 means no selection; any other value is compared with each row's adapter position.
         */
        private int mSelectedPosition = -1;

        public BackTypeAdapter(List<BackTypeItem> list, int selectedPosition) {
            super(R.layout.cc_item_input_back_type, list);
            mSelectedPosition = selectedPosition;
        }

        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // Rebinds every row so both the old and the new selection redraw.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, BackTypeItem item) {
            helper.setText(R.id.tv_back_type_name, item.name);
            // The holder's adapter position equals the list index as long as no header views are
            // added to this adapter.
            if (mSelectedPosition == helper.getAdapterPosition()) {
                helper.setImageResource(R.id.iv_select_status, R.drawable.ic_select_selected);
            } else {
                helper.setImageResource(R.id.iv_select_status, R.drawable.ic_select_not_select);
            }
        }
    }
}
