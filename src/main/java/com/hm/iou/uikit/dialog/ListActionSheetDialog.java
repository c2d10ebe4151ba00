/*
 * A bottom-sheet list picker. The Builder collects a title, string items, a preselected index, a
 * listener, a divider position, a max height, a check-mark flag, a theme and a gravity, and
 * create() builds the dialog. In onCreate, initViews wires a RecyclerView to ListAdapter and
 * DividerItemDecoration, two inner classes that read the outer dialog's builder. Each row's
 * adapter position is stored as its view tag during binding. Both the click handler and the
 * divider drawing read that tag. Tapping a row dismisses the dialog, marks the row selected and
 * reports its index and text to the listener.
 */
package com.hm.iou.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.uikit.MaxHeightRecyclerView;

import java.util.List;

public class ListActionSheetDialog extends Dialog {

    /**
     * The inner adapter and decoration read settings from here, such as the listener, items and
     * dividerPosition, as well as initViews.
     */
    private Builder builder;

    private TextView titleView;
    private MaxHeightRecyclerView recyclerView;
    private ListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_dialog_listactionsheet);

        applyWindowLayout();
        initViews();

    }

    /**
     * The window is full width and wraps its content in height. Its position comes from
     * builder.gravity, which defaults to Gravity.BOTTOM.
     */
    private void applyWindowLayout() {
        //设置宽带为全屏
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(builder.gravity);
        window.setAttributes(params);
    }


    private ListActionSheetDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.builder = builder;
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (MaxHeightRecyclerView) findViewById(R.id.rv_data_list);
        // -1 is the unset marker, so MaxHeightRecyclerView keeps its own limit unless the Builder
        // supplied a value. That value is passed on unchanged.
        if (-1 != builder.getMaxHeight()) {
            recyclerView.setMaxHeight(builder.getMaxHeight());
        }
        if (builder == null) {
            return;
        }
        // With no title, the divider under the title is hidden too, so the list starts at the top
        // edge.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
            findViewById(R.id.divider_title).setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the Builder's own list object rather than a copy, so later changes to
        // that list show up on the next rebind.
        adapter = new ListAdapter(getContext(), builder.items, builder.showCheckMark);
        adapter.setSelectedPosition(builder.selectedIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(builder.context));
        // The default of -1 skips scrolling. Otherwise the preselected row is brought into view,
        // for example index 25 in a list capped by the max height.
        if (builder.selectedIndex >= 0) {
            recyclerView.getLayoutManager().scrollToPosition(builder.selectedIndex);//使选中条目可显示
        }
    }

    /**
     * 列表适配器
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> implements View.OnClickListener {

        Context context = null;
        List<String> items = null;
        /**
         * -1 matches no position, so no row is highlighted until a selection is set.
         */
        int selectedPosition = -1;
        boolean showCheckMark;

        public ListAdapter(Context context, List<String> items, boolean showCheckMark) {
            this.context = context;
            this.items = items;
            this.showCheckMark = showCheckMark;
        }

        public void setSelectedPosition(int pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null item list is treated as empty rather than failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes first. The row's index is then read from the tag set in
            // onBindViewHolder and stored, and the listener receives the index and its text. For
            // example, tapping the third row reports onItemSelected(2, items.get(2)).
            ListActionSheetDialog.this.dismiss();
            Integer index = (Integer) view.getTag();
            if (index == null) {
                return;
            }
            this.selectedPosition = index.intValue();
            notifyDataSetChanged();
            if (builder != null && builder.listener != null) {
                builder.listener.onItemSelected(selectedPosition, items.get(selectedPosition));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.uikit_item_dialog_listasdl, null);
            ViewHolder holder = new ViewHolder(view);
            // The adapter is the single click listener for every row. It tells rows apart only by
            // the tag written at bind time.
            holder.itemView.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            // With the check mark on, the selected row uses R.color.hg and shows the icon, and
            // every other row uses R.color.hh with the icon hidden. With it off, all rows use
            // R.color.hh and show no icon.
            if (showCheckMark) {
                if (selectedPosition == position) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.hg));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.hh));
                }
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.hh));
            }
            if (showCheckMark) {
                holder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            // The tag is rewritten on every bind because holders are recycled across positions,
            // and a stale tag would report the wrong index.
            holder.itemView.setTag(Integer.valueOf(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView = null;
            ImageView iconView = null;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_text);
                iconView = (ImageView) itemView.findViewById(R.id.iv_selected);
            }
        }
    }

    /**
     * The decoration reserves space under every row equal to the drawable's intrinsic height. It
     * draws the line only under the row whose position equals builder.dividerPosition, so the
     * default of -1 leaves gaps but no visible line.
     */
    class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;
        private final Rect bounds = new Rect();

        public DividerItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider_line_ededed_1px);
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            // save() and restore() keep the clip set here from affecting later drawing on the same
            // canvas.
            canvas.save();
            final int left;
            final int right;
            // When the list clips to its padding, the line is inset by the side padding and
            // drawing is clipped to the padded area. Otherwise it spans the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // The row's position comes from the tag set in onBindViewHolder, not from the
                // RecyclerView.
                int pos = (Integer) child.getTag();
                if (pos == builder.dividerPosition) {
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // Adding translationY makes the line follow a row during item animations. The
                    // line fills the gap reserved in getItemOffsets: a bounds bottom of 200 and an
                    // intrinsic height of 1 give top 199 and bottom 200.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }

            canvas.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // If the drawable failed to load, no gap is reserved and onDraw also returns early.
            if (divider == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            //为了方便，这里实现了竖向的效果
            drawVertical(c, parent);
        }
    }


    /**
     * Called after the dialog has been dismissed, with the tapped row's index and its string from
     * the item list.
     */
    public static interface OnItemSelectedListener {
        void onItemSelected(int itemIndex, String itemName);
    }


    public static final class Builder {
        private CharSequence title;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private List<String> items; // 列表数据
        private int selectedIndex = -1; //默认选中项的索引，-1则不选中
        private OnItemSelectedListener listener;
        private int dividerPosition = -1; //分隔线显示的位置
        private int maxHeight = -1; //最大高度
        private boolean showCheckMark = true; //是否显示选中标记
        private int theme = R.style.common_dialog;
        private int gravity = Gravity.BOTTOM;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setSelectedIndex(int index) {
            this.selectedIndex = index;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setDividerPosition(int position) {
            this.dividerPosition = position;
            return this;
        }

        /**
         * Stored as given and passed straight to MaxHeightRecyclerView.setMaxHeight. The default
         * of -1 leaves that call out.
         */
        public Builder setMaxHeight(int dip) {
            this.maxHeight = dip;
            return this;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * initViews reads this to decide whether to override the list's height cap.
         */
        public int getMaxHeight() {
            return this.maxHeight;
        }

        public Builder setShowCheckMark(boolean show) {
            this.showCheckMark = show;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Only the cancel flags are applied here. Title, items, selection and the other settings
         * are read later, when onCreate runs on the first show.
         */
        public ListActionSheetDialog create() {
            ListActionSheetDialog BottomDialog = new ListActionSheetDialog(this, theme);
            BottomDialog.setCancelable(cancelable);
            BottomDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return BottomDialog;
        }
    }
}
