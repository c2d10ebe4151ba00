/*
 * Builds a bottom sheet with a title, a list of selectable items with a tick on the chosen one,
 * and an optional button. CalcDialogBuilder collects settings, and each create() call inflates a
 * new dialog from them, binds the list through DialogAdapter, and anchors the window to the
 * bottom-left of the screen. Tapping an item moves the tick, reports the position to the listener,
 * and dismisses the dialog. Tapping the button dismisses the dialog first and then calls its
 * listener.
 */
package com.hm.iou.calculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.calculator.R;
import com.hm.iou.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so instances come only from CalcDialogBuilder.create().
 */
public class CalcDialog extends Dialog {

    private CalcDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 对话框底部列表子项
     */
    public static class DialogItem {
        public String title;
        public String subtitle;


        public DialogItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }


    /**
     * Draws the rows and shows the tick only on the row whose adapter position equals
     * selectedPosition.
     */
    private static class DialogAdapter extends BaseQuickAdapter<DialogItem, BaseViewHolder> {

        /**
         * -1 matches no adapter position, so no row shows a tick until a position is set.
         */
        private int selectedPosition = -1;

        public DialogAdapter(@Nullable List<DialogItem> data) {
            super(R.layout.calc_item_dialog_recycleview, data);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Every row is rebound so the old tick is hidden and the new one shown.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, DialogItem item) {
            helper.setText(R.id.tvTitle, item.title);
            helper.setText(R.id.tvSubTitle, item.subtitle);
            helper.setVisible(R.id.ivSuccess, selectedPosition == helper.getAdapterPosition());
        }
    }

    /**
     * Values set on the builder are read only when create() runs, so calls made afterwards affect
     * only later dialogs.
     */
    public static class CalcDialogBuilder {

        private Context context;

        private String title;
        private String buttonText;
        private List<DialogItem> items;
        private View.OnClickListener buttonListener;
        private DialogInterface.OnClickListener itemClickListener;
        /**
         * No builder method changes these two flags, so dialogs from this builder can always be
         * dismissed by back press or by tapping outside.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Handed to the adapter unchanged; -1 or an index past the last item leaves every row
         * unticked.
         */
        private int selectedIndex = -1;

        public CalcDialogBuilder(Context context) {
            this.context = context;
            // The list is passed into the adapter by create(), so items added after a dialog is
            // created can reach that dialog's adapter.
            items = new ArrayList<>();
        }

        /**
         * 设置标题
         */
        public CalcDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * 设置底部按钮
         *
         * @param text     按钮名
         * @param listener 按钮点击响应
         */
        public CalcDialogBuilder setButton(String text, View.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        /**
         * 添加RecycleView中的子项
         *
         * @param item 子项
         */
        public CalcDialogBuilder addItem(DialogItem item) {
            items.add(item);
            return this;
        }

        /**
         * 添加RecycleView中的子项
         */
        public CalcDialogBuilder addItem(String itemTitle, String itemSubtitle) {
            // Wraps the two strings in a DialogItem; null values are kept as they are.
            addItem(new DialogItem(itemTitle, itemSubtitle));
            return this;
        }

        /**
         * 设置默认选中项
         *
         * @param selectedIndex 默认选中项的索引
         */
        public CalcDialogBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * 设置RecycleView子项被点击的响应
         */
        public CalcDialogBuilder setItemClickListener(DialogInterface.OnClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog with new listeners; the builder's items list is shared with
         * that dialog's adapter.
         */
        public CalcDialog create() {
            // instantiate the dialog with the custom Theme
            final CalcDialog dialog = new CalcDialog(context, R.style.BottomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.calc_dialog_layout, null);

            TextView tvTitle = layout.findViewById(R.id.tvDialogTitle);
            TextView tvButton = layout.findViewById(R.id.tvButton);
            tvTitle.setText(title);
            // With empty or null text, no click handler is attached and the button keeps its text
            // from the layout.
            if (!TextUtils.isEmpty(buttonText)) {
                tvButton.setText(buttonText);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the caller's listener runs, so the listener
                        // sees a dismissed dialog.
                        dialog.dismiss();
                        if(buttonListener != null) {
                            buttonListener.onClick(v);
                        }
                    }
                });
            }
            // A minimum width equal to the screen width makes the sheet span the full screen.
            layout.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
            RecyclerView rvList = layout.findViewById(R.id.rvList);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            final DialogAdapter adapter = new DialogAdapter(items);
            rvList.setAdapter(adapter);
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 16dp below every row, the last one included.
                    outRect.set(0, 0, 0, DensityUtil.dp2px(context, 16.0F));
                }
            });
            adapter.setSelectedPosition(selectedIndex);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // The tick moves first, then the caller gets the dialog and position, and the
                    // dialog closes last.
                    adapter.setSelectedPosition(position);
                    if (null != itemClickListener) {
                        itemClickListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            Window window = dialog.getWindow();
            // Bottom-left gravity with zero x and y offsets pins the sheet flush to the
            // bottom-left corner.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            window.setAttributes(lp);

            return dialog;
        }
    }
}
