/*
 * Gives a ViewPager an edge pull: when the first page is dragged right or the last page dragged
 * left, the whole pager slides by a third of the finger distance and uncovers a header or footer
 * view lying behind it, then returns to 0 on release. setHeaderAndFooter must run after the pager
 * is already inside its parent FrameLayout. onTouchEvent measures the drag from the down position,
 * and stretch applies the offset and the visibility together.
 */
package com.hm.iou.create.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拉伸的ViewPager：在第一页继续右拉时露出头部，在最后一页继续左拉时露出尾部，松手回弹。
 * 头部和尾部放在父布局（FrameLayout）的左右两侧。
 */
public class StretchViewPager extends ViewPager {

    private View mHeader;
    private View mFooter;
    /**
     * X of the last ACTION_DOWN; every ACTION_MOVE measures dx from this point rather than from
     * the previous move.
     */
    private float mDownX;

    public StretchViewPager(Context context) {
        super(context);
    }

    public StretchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderAndFooter(View header, View footer) {
        mHeader = header;
        mFooter = footer;
        // getParent must already be a ViewGroup, so the pager has to be attached before this call.
        // Index 0 draws both views under the pager, so they only show where the pager has been
        // translated away.
        ViewGroup parent = (ViewGroup) getParent();
        parent.addView(header, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        parent.addView(footer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        // Both start hidden; after this, stretch alone decides which one is visible.
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Damped by 3: a 90 px drag right on page 0 moves the pager 30 px. Returning true
                // skips super.onTouchEvent, so the pager does not page or drag itself meanwhile.
                if (adapter != null && mHeader != null && getCurrentItem() == 0 && dx > 0) {
                    stretch(dx / 3, mHeader);
                    return true;
                }
                // Mirror case on the last page, with dx negative: a drag of -60 px moves the pager
                // -20 px and shows the footer.
                if (adapter != null && mFooter != null && getCurrentItem() == adapter.getCount() - 1 && dx < 0) {
                    stretch(dx / 3, mFooter);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the offset and hides both views, then still passes the event to super so
                // ViewPager can end its own gesture.
                if (getTranslationX() != 0) {
                    stretch(0, null);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 整体平移offset，露出shown（为null时都隐藏）
     */
    private void stretch(float offset, View shown) {
        setTranslationX(offset);
        if (mHeader != null) {
            mHeader.setVisibility(shown == mHeader ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(shown == mFooter ? VISIBLE : INVISIBLE);
        }
    }
}
