/*
 * Shows a fixed list of five return-way periods, marks the one passed in through the "pay_type"
 * extra, and returns the tapped choice as a ReturnWayEnumV2 under the same key. A tap updates the
 * selection icon and the text label, sets RESULT_OK with the chosen value, and then closes the
 * screen 200 ms later. PayTypeItem holds each option's type code and display name, and
 * PayTypeAdapter draws the rows and tracks the selected index.
 */
package com.hm.iou.create.business.zfcontract.view.input;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.ArrayList;
import java.util.List;

public class InputPayTypeActivity extends BaseActivity {

    private TextView payTypeText;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_input_pay_type;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter; all of its logic lives in the activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If the extra is missing this is null, so the label stays empty and buildAdapter marks no
        // row.
        ReturnWayEnumV2 oldReturnWayEnum = (ReturnWayEnumV2) intent.getSerializableExtra("pay_type");
        payTypeText = findViewById(R.id.tv_pay_type_text);
        RecyclerView rv = findViewById(R.id.rv_pay_type);
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        if (oldReturnWayEnum != null) {
            payTypeText.setText(oldReturnWayEnum.getName());
        }

        final PayTypeAdapter adapter = buildAdapter(oldReturnWayEnum);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Marking the row comes first, so the selection icon is redrawn even if the item
                // lookup below returns null.
                adapter.setSelectedPosition(position);
                PayTypeItem item = (PayTypeItem) adapter1.getItem(position);
                if (item != null) {
                    payTypeText.setText(item.name);
                    Intent intent = new Intent();
                    // The stored type string is turned back into the enum with getInstance, and
                    // that enum is what the caller receives.
                    intent.putExtra("pay_type", ReturnWayEnumV2.getInstance(item.type));
                    setResult(RESULT_OK, intent);
                }

                //200ms 后关闭
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Builds the five options in a fixed order, from OneMonth to Year. The index of the option
     * whose type matches the old value becomes the selection; for example, an old ThreeMonth value
     * gives index 2. If nothing matches, or there is no old value, the index stays at -1.
     */
    private PayTypeAdapter buildAdapter(ReturnWayEnumV2 oldReturnWayEnum) {
        List<PayTypeItem> list = new ArrayList<>();
        list.add(new PayTypeItem(ReturnWayEnumV2.OneMonth));
        list.add(new PayTypeItem(ReturnWayEnumV2.TwoMonth));
        list.add(new PayTypeItem(ReturnWayEnumV2.ThreeMonth));
        list.add(new PayTypeItem(ReturnWayEnumV2.SixMonth));
        list.add(new PayTypeItem(ReturnWayEnumV2.Year));

        int selectedPos = -1;
        if (oldReturnWayEnum != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                PayTypeItem item = list.get(i);
                // The matching calls equals on item.type, which relies on getType never returning
                // null for these five values.
                if (item.type.equals(oldReturnWayEnum.getType())) {
                    selectedPos = i;
                    break;
                }
            }
        }
        return new PayTypeAdapter(list, selectedPos);
    }

    public static class PayTypeItem {

        public String type;
        public String name;

        public PayTypeItem(ReturnWayEnumV2 e) {
            this.type = e.getType();
            this.name = e.getName();
        }

    }

    private static class PayTypeAdapter extends BaseQuickAdapter<PayTypeItem, BaseViewHolder> {

        /**
         * -1 matches no adapter position, so no row shows the selected icon.
         */
        private int selectedPosition = -1;

        public PayTypeAdapter(@Nullable List<PayTypeItem> data, int selectedPosition) {
            super(R.layout.ui_item_select_item, data);
            this.selectedPosition = selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // The whole list is rebound so the previously selected row goes back to the unselected
            // icon.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, PayTypeItem item) {
            helper.setText(R.id.tv_select_text, item.name);
            // No header is added to this adapter, so the adapter position lines up with the list
            // index that buildAdapter and the click listener use.
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.setImageResource(R.id.img_select_icon, R.drawable.ic_sign_create_selected);
            } else {
                helper.setImageResource(R.id.img_select_icon, R.drawable.ic_sign_create_unselect);
            }
        }

    }
}
