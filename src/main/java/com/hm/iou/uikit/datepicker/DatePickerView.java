/*
 * Draws a vertical wheel of strings with the selected entry centered and its neighbours shrinking
 * and fading with distance, and lets the user drag it. Dragging adds up a pixel offset in
 * scrollOffset. Each time that offset passes half the item spacing, the view takes one step and
 * pulls the offset back by a full spacing. In loop mode a step rotates the list and selectedIndex
 * stays put; otherwise selectedIndex moves. On release a Timer task ticks every 10 ms and, through
 * scrollHandler, eases the offset back to zero, then reports the centered string to the listener.
 * Sizes come from onMeasure, so nothing is drawn before the first measure pass.
 */
package com.hm.iou.uikit.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hm.iou.uikit.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    public interface OnSelectListener {

        void onSelect(String text);
    }

    /**
     * Runs on the Timer's thread and does no view work itself; it only sends an empty message, so
     * the offset change and redraw happen in scrollHandler.handleMessage.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private Paint sidePaint; //绘制滚动时上下两边的picker的画笔
    private Paint centerPaint; //绘制picker中心的画笔

    /**
     * One Timer per view, created in initPaints; each release schedules a fresh ScrollTask on it
     * after cancelling the previous one.
     */
    private Timer timer;

    private OnSelectListener onSelectListener; //回调接口

    /**
     * In loop mode the list itself is rotated while selectedIndex stays fixed; otherwise the list
     * is static and selectedIndex moves.
     */
    private boolean isLoop = true; //默认是滚动效果
    private List<String> items; //存放选项的数组

    private float maxTextSize = 80; //默认的最大字体
    private float minTextSize = 40; //默认的最小字体
    private float maxAlpha = 255; //默认的最大透明度
    private float minAlpha = 120; //默认的最小透明度

    private float lastTouchY; //上次触摸位置的Y

    /**
     * Positive when the content is dragged down; onTouchEvent keeps it within about half an item
     * spacing (minTextSize * 2.8), and scrollHandler eases it back to zero.
     */
    private float scrollOffset = 0; //视图正在滚动的距离

    private int viewHeight, viewWidth; //视图的高度和宽度

    private int selectedIndex; //被选中的索引

    private boolean measured = false; //测量结束

    private ScrollTask scrollTask; //滚动的任务

    private boolean canScroll = true; //是否允许滚动

    private WeakHandler<DatePickerView> scrollHandler = new WeakHandler<DatePickerView>(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick moves the offset 10 px toward zero until it is under 10, then snaps it to
            // 0, e.g. 35 → 25 → 15 → 5 → 0. Only the tick that still finds a live scrollTask
            // cancels it and notifies, so the listener fires once per settle.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    notifySelected();
                }
            } else {
                //朝0的方向每次移动10
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 向下滚动一个位置，将最底部的值放在第1位显示
     */
    private void rotateDown() {
        // Does nothing outside loop mode. It changes the very list passed to setData, because that
        // list is stored by reference.
        if (isLoop) {
            String finalStr = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, finalStr);
        }
    }

    private void notifySelected() {
        if (onSelectListener != null) {
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 是否允许滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled this returns false without dispatching, so onTouchEvent never
        // sees the event.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Text sizes and the center point are only valid after onMeasure, so drawing is skipped
        // until then.
        if (measured) {
            drawItems(canvas);
        }
    }

    /**
     * 对View的高度进行测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        //根据视图高度计算最大和最小的文字的大小
        maxTextSize = viewHeight / 7.0f;
        // Example: a 700 px tall view gives maxTextSize 100 and minTextSize about 45.45, so items
        // sit minTextSize * 2.8 ≈ 127.3 px apart.
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    /**
     * 触摸事件的处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                //计算每次移动的距离
                scrollOffset += event.getY() - lastTouchY;

                // The threshold is half the spacing, about 63.6 px in the 700 px example. Crossing
                // it shows the previous item: the wheel takes one step and the offset drops by a
                // full spacing, so 70 becomes about -57.3 and the drawing stays continuous.
                if (scrollOffset > minTextSize * 2.8f / 2) {
                    // Non-loop wheels stop at the first item: the offset keeps growing but no step
                    // is taken.
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    rotateDown();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < minTextSize * -2.8f / 2) {
                    // This end stop checks only the index, so it applies whenever the selected
                    // position is the last one, in either mode.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    rotateUp();
                    scrollOffset += minTextSize * 2.8f;
                }
                // lastTouchY is updated on every move, end-stop moves included, so each MOVE adds
                // only its own delta.
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            default:
                break;
        }
        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * 是否允许滚动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> items) {
        this.items = items;
        // Starts a quarter of the way into the list, e.g. 12 items select index 3.
        selectedIndex = items.size() / 4; //初始选中位置
        invalidate(); //重绘
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 设置选项选中的回调
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 设置控件滚动到指定的索引
     */
    public void setSelected(int selected) {
        this.selectedIndex = selected;
        if (isLoop) {
            // In loop mode the list is rotated so the requested entry lands in the middle slot,
            // size / 2. Example: 10 items and selected 7 give distance -2, so two rotateUp calls
            // move that entry to index 5 and selectedIndex follows it to 5. Non-loop mode only
            // sets the index.
            int distance = items.size() / 2 - this.selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateUp();
                    this.selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateDown();
                    this.selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 初始化参数
     */
    private void initPaints() {
        // Called from the constructor, so items is never null and the timer exists before any
        // touch.
        timer = new Timer();

        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#59B29C"));

        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * 向上滚动一个位置，将最上面的值放在最后面显示
     */
    private void rotateUp() {
        if (isLoop) {
            String finalStr = items.get(0);
            items.remove(0);
            items.add(finalStr);
        }
    }

    /**
     * 绘制滚轮的选项
     */
    private void drawItems(Canvas canvas) {
        //先绘制选中的text再往上往下绘制其余的text
        float scale = calcScale(viewHeight / 4.0f, scrollOffset);
        // scale is 1 at the center and falls to 0 at a quarter of the view height; size and alpha
        // are interpolated between their min and max with it.
        centerPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Moves from the vertical center to a baseline by half of the font metrics' (bottom +
        // top), so the glyphs are centered on y instead of sitting on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);

        //绘制上方的数组text
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }

        //绘制下方的数组text
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    /**
     * 设置picker的text
     *
     * @param selectedText 需要选中的text, 若此text在list中不存在，则不选中
     */
    public void setSelected(String selectedText) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedText)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 绘制两边的 items
     *
     * @param rawOffset 与选中项相隔的位置数
     * @param direction +1表示下边，-1表示上边
     */
    private void drawSideItem(Canvas canvas, int rawOffset, int direction) {
        // Distance from the center in pixels. Example for an item above: rawOffset 1, spacing
        // 127.3 and scrollOffset 20 give offset 107.3, so it is drawn at center - 107.3 and moves
        // down with the drag.
        float offset = (minTextSize * 2.8f) * rawOffset + scrollOffset * direction;

        float scale = calcScale(viewHeight / 4.0f, offset);
        sidePaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);

        sidePaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + direction * offset);

        Paint.FontMetricsInt fmi = sidePaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + direction * rawOffset), x, baseline, sidePaint);
    }

    /**
     * 函数的变形 用于计算两侧的缩放和scrollOffset之间的关系
     */
    private float calcScale(float d, float delta) {
        // Parabola 1 - (delta / d)^2, clamped at 0. Example: d = 175 and delta = 127.3 give x ≈
        // 0.727 and scale ≈ 0.471; any delta ≥ d gives 0.
        float x = delta / d;
        float scale = (float) (1 - Math.pow(x, 2));
        scale = scale < 0 ? 0 : scale;
        return scale;
    }

    /**
     * 处理触摸的down事件
     */
    private void handleTouchDown(MotionEvent event) {
        // Touching during an auto-scroll stops it without notifying, so the finger takes over from
        // the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    /**
     * 开始自动执行滚动活动
     */
    private void startAutoScroll() {
        // A drag that ends right on an item only clears the offset; no task runs and the listener
        // is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // Delay 0 and period 10 ms, so the first tick comes at once.
        timer.schedule(scrollTask, 0, 10);
    }

}
