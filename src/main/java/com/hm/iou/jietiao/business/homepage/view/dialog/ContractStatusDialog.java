/*
 * Shows a bottom sheet that explains the contract status legend: a fixed list of five entries,
 * each with an icon, a title and a description of when reminders are pushed. The builder holds the
 * activity and creates the dialog with a translucent theme. The layout, list and window placement
 * are all set up in onCreate, which Dialog runs the first time the dialog is shown, so
 * setContainerVisible works only after that.
 */
package com.hm.iou.jietiao.business.homepage.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.uikit.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContractStatusDialog extends Dialog {

    private LinearLayout listContainer;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<StatusItem, BaseViewHolder> adapter;
    /**
     * Supplies the activity used for inflating, for the list's layout manager and divider, and for
     * the screen width.
     */
    ContractStatusDialogBuilder builder;

    public ContractStatusDialog(Activity activity, int theme, ContractStatusDialogBuilder builder) {
        super(activity, theme);
        this.builder = builder;
    }

    /**
     * listContainer is assigned in onCreate, so this must be called after the dialog has been
     * shown. GONE also removes the list's space, rather than only hiding it.
     */
    public void setContainerVisible(boolean visible) {
        if (visible) {
            listContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        View view = inflater.inflate(R.layout.dialog_contract_status_2, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        listContainer = (LinearLayout) view.findViewById(R.id.layout_recycler_view_container);
        // The close icon dismisses this dialog.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.activity));
        recyclerView.addItemDecoration(new ListDividerDecoration(builder.activity, 1));
        adapter = new BaseQuickAdapter<StatusItem, BaseViewHolder>(R.layout.item_contract_status_info_2) {
            @Override
            protected void convert(BaseViewHolder helper, StatusItem item) {
                // The legend icon is set as the view's background, not as its image.
                helper.setBackgroundRes(R.id.iv_icon, item.iconRes);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_desc, item.description);
            }
        };
        recyclerView.setAdapter(adapter);

        // The entries are fixed in code, and their order here is the order shown.
        List<StatusItem> data = new ArrayList<>();
        data.add(new StatusItem(R.drawable.iv_status_legend_writing, "等待签约", "重要合同，不签完过期失效\n软件推送：通过“消息中心”提醒"));
        data.add(new StatusItem(R.drawable.iv_status_legend_normal, "正常合同", "不着急处理的债务合同\n软件推送：不提醒"));
        data.add(new StatusItem(R.drawable.iv_status_legend_7days, "逾期前7天", "债务合同7-3天后可能产生逾期费\n软件推送：不提醒"));
        data.add(new StatusItem(R.drawable.iv_status_legend_2days, "逾期前2天", "债务合同2-0天后可能产生逾期费\n软件推送：每次中午12:15提醒"));
        data.add(new StatusItem(R.drawable.iv_status_legend_expired, "合同过期（只提醒1次）", "如果合同已结清，把合同移到“已结清”模块下，\n软件推送：过期后首日中午12:20提醒"));
        adapter.setNewData(data);
        // A minimum width equal to the screen width, together with bottom-left gravity and zero x
        // and y offsets, makes the dialog span the bottom edge of the screen.
        DisplayMetrics dm = builder.activity.getResources().getDisplayMetrics();
        int targetWidth = dm.widthPixels;
        view.setMinimumWidth(targetWidth);
        setContentView(view);
        // A back press or a touch outside the dialog dismisses it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }

    }

    /**
     * The fields are private but can still be read by the adapter above, because that adapter is
     * code inside the enclosing class.
     */
    public class StatusItem {
        private int iconRes;
        private String title;
        private String description;

        public StatusItem(int iconRes, String title, String description) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }
    }

    public static class ContractStatusDialogBuilder {
        private Activity activity;

        public ContractStatusDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each call returns a new dialog that shares this builder.
         */
        public ContractStatusDialog create() {
            return new ContractStatusDialog(activity, R.style.iou_theme_Translucent_Dialog, this);
        }
    }

}
