/*
 * One page of the emoji panel: a RecyclerView grid of rows × columns cells. Cells beyond the
 * supplied emoji are blank, and the last cell acts as backspace. Tapping an emoji inserts it as an
 * image span at the target EditText's cursor, and tapping the last blank cell sends a delete key
 * event to it. Taps do nothing until setEditText is called, and setData builds the whole view.
 */
package com.hm.iou.news.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情一页的view
 */
public class EmojiGridView extends LinearLayout {

    private RecyclerView recyclerView;
    private EmojiAdapter adapter;

    private EditText targetEditText;

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private Context context;

    public EmojiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiGridView(Context context) {
        this(context, null);
    }

    /**
     * Each call adds another RecyclerView to this layout, so call it once per page.
     */
    public void setData(List<String> data) {

        setGravity(Gravity.CENTER);

        adapter = new EmojiAdapter();

        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);

        recyclerView.setLayoutManager(new GridLayoutManager(context, EmojiGridConfig.columnCount, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        List<String> list = new ArrayList<String>();
        // Pads the list to exactly columnCount × rowCount entries, 21 with the defaults, filling
        // missing slots with null. EmojiPanelView passes at most 20 keys, so the last slot is
        // always null and becomes the backspace cell.
        int size = EmojiGridConfig.columnCount * EmojiGridConfig.rowCount;

        for (int i = 0; i < size; i++) {
            if (null != data && i < data.size()) {
                list.add(data.get(i));
            } else {
                list.add(null);
            }
        }

        adapter.setNewData(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored until setEditText supplies a target.
                if (targetEditText == null) return;
                String key = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(key)) {
                    int start = targetEditText.getSelectionStart();
                    Paint.FontMetrics fm = targetEditText.getPaint().getFontMetrics();
                    // Inserted emoji are square at 80% of the field's font line height; for
                    // example, a 50px line gives 40px.
                    int height = (int) (Math.abs(fm.top - fm.bottom) * 0.8);
                    // buildEmojiText returns the key with an image span over it, so the stored
                    // text keeps the bracketed key while it displays as an image.
                    targetEditText.getText().insert(start,
                            EmojiSpanHelper.buildEmojiText(EmojiGridView.this.context,
                                    key,
                                    height, height));
                } else {
                    // Only the last blank cell deletes; other blank padding cells do nothing.
                    if (position == adapter.getItemCount() - 1) {
                        //是删除按钮
                        KeyEvent event = new KeyEvent(0L, 0L,
                                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        // A synthetic DEL key-down lets the EditText handle deletion as it does a
                        // soft-keyboard backspace.
                        targetEditText.dispatchKeyEvent(event);
                    }
                }
            }
        });
    }

    public void setEditText(EditText editText) {
        targetEditText = editText;
    }

    /**
     * 表情适配器
     */
    private class EmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public EmojiAdapter() {
            super(R.layout.layout_item_emoji);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (!TextUtils.isEmpty(item)) {
                // Emoji cells show the drawable mapped from the key; a key with no matching
                // resource gives a null drawable.
                helper.setImageDrawable(R.id.iv_emoji_icon, EmojiSpanHelper.getEmojiDrawable(mContext, item));
            } else {
                // The backspace icon is chosen by position, matching the click handler's check on
                // the last item.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    //删除按钮
                    helper.setImageDrawable(R.id.iv_emoji_icon, EmojiSpanHelper.getDrawableByName(mContext, "emoji_backspace"));
                }
            }
        }
    }
}
