/*
 * The emoji panel: a ViewPager of EmojiGridView pages above a circle page indicator. bind takes
 * the target EditText; it builds the child views, splits every emoji key from EmojiManager into
 * pages and attaches the pager adapter. The adapter creates each page's grid on demand and passes
 * it the EditText.
 */
package com.hm.iou.news.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hm.iou.news.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelView extends LinearLayout {

    private ViewPager viewPager;
    private CircleIndicator pageIndicator;

    private EmojiPagerAdapter pagerAdapter;

    private EditText targetEditText;


    public EmojiPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean initialized;
    private List<List<String>> pages = new ArrayList<>();

    public EmojiPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiPanelView(Context context) {
        this(context, null);
    }

    /**
     * 绑定表情面板和输入框
     */
    public void bind(Context context, EditText editText) {
        // Later calls return at once, so the first EditText stays bound.
        if (initialized) {
            return;
        }
        initialized = true;
        this.targetEditText = editText;

        setOrientation(VERTICAL);

        //添加ViewPager
        viewPager = new ViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the pager all the height left after the 40dp indicator.
        params.weight = 1;
        addView(viewPager, params);

        //添加页面指示器
        pageIndicator = (CircleIndicator) LayoutInflater.from(context).inflate(R.layout.layout_emoji_indicator, null);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 40f));
        addView(pageIndicator, indicatorParams);

        // Pages must be built before the adapter is set, since getCount reads the pages list.
        buildPages();

        pagerAdapter = new EmojiPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive and grids are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        pageIndicator.setViewPager(viewPager);

        // A single page, or none, needs no indicator.
        if (pagerAdapter.getCount() <= 1) {
            //隐藏页面指示器
            pageIndicator.setVisibility(GONE);
        }
    }

    /**
     * Appends to the existing pages list rather than replacing it; bind calls it once.
     */
    public void buildPages() {
        EmojiManager emojiManager = EmojiManager.getInstance(getContext());
        List<String> list = emojiManager.getEmojiKeys();
        int index = 0;
        int count = list != null ? list.size() : 0;
        // One cell per page is reserved for backspace, so with 3 × 7 each page holds 20 emoji.
        int pageEmojiCount = EmojiGridConfig.rowCount * EmojiGridConfig.columnCount - 1;
        // Ceiling division: 45 keys gives 2 full pages plus a remainder of 5, so 3 pages; 40 keys
        // gives exactly 2.
        int pageCount = count / pageEmojiCount;
        if (count % pageEmojiCount > 0) {
            pageCount++;
        }

        for (int i = 0; i < pageCount; i++) {
            List<String> pageList = new ArrayList<>();
            // The last page takes whatever remains from i × pageEmojiCount to the end, which may
            // be a full 20.
            if (i == pageCount - 1) {
                //最后一页
                for (index = i * pageEmojiCount; index < count; index++) {
                    pageList.add(list.get(index));
                }
            } else {
                index = i * pageEmojiCount;
                for (int j = 0; j <= pageEmojiCount - 1; j++) {
                    pageList.add(list.get(index + j));
                }
            }
            pages.add(pageList);
        }
    }

    /**
     * 表情面板页面适配器
     */
    private class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh grid per position; setData fills it with that page's keys, and the grid pads
            // itself with backspace last.
            EmojiGridView pagerView = new EmojiGridView(getContext());
            pagerView.setData(pages.get(position));
            pagerView.setEditText(targetEditText);
            container.addView(pagerView);
            return pagerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
