/*
 * A bottom-aligned comment input overlay. A weighted blank spacer sits above an inflated input row
 * and an emoji panel. The emoji icon toggles between keyboard and panel. The send button hands
 * non-empty text to an OnSendListener and hides the view, and tapping the spacer dismisses it. The
 * host calls showInput to open it, clearInput after sending, and adjustPanelHeight on keyboard
 * changes so the panel matches the keyboard's height.
 */
package com.hm.iou.news.widget;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hm.iou.news.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ToastUtils;

/**
 * 评论输入控件
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    public CommentView(Context context) {
        super(context);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor; it builds all child views in code, so they exist before any
     * public method runs.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);

        //添加留白
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        spacer = new View(this.context);
        // Weight 1 lets the spacer absorb all leftover height, pushing the input row and emoji
        // panel to the bottom.
        params.weight = 1;
        addView(spacer, params);

        //添加输入框
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        inputLayout = inflater.inflate(R.layout.layout_comment_view, null);
        // The input row is fixed at 100dp high, whatever the inflated layout declares.
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this.context, 100f));
        addView(inputLayout, inputParams);

        editText = inputLayout.findViewById(R.id.et_comment);

        //在输入框下方添加表情面板，默认不显示
        FrameLayout emojiPanelLayout = new FrameLayout(this.context);
        emojiPanelLayout.setBackgroundColor(0xfff8f8f8);

        emojiPanel = new EmojiPanelView(this.context);
        // Binding hands the EditText to each emoji page, so tapping an emoji inserts it at the
        // cursor.
        emojiPanel.bind(this.context, editText);
        // INVISIBLE rather than GONE keeps the panel's height in layout, so the area under the
        // input row stays reserved while the panel is toggled.
        emojiPanel.setVisibility(View.INVISIBLE);

        //表情面板的高度固定为100dp
        emojiPanelLayout.addView(emojiPanel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this.context, 100f)));

        addView(emojiPanelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiButton = inputLayout.findViewById(R.id.iv_emoji);
        emojiButton.setOnClickListener(this);

        View btnSend = inputLayout.findViewById(R.id.tv_send_comment);
        btnSend.setOnClickListener(this);

        editText.setOnClickListener(this);

        //添加点击屏幕留白处关闭弹窗功能
        spacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing hides the keyboard first, then removes the whole overlay from layout.
                hideKeyboard();
                setVisibility(View.GONE);
            }
        });
    }

    private Context context;

    private View inputLayout;
    private View spacer;
    private EditText editText;
    private ImageView emojiButton;
    private EmojiPanelView emojiPanel;
    /**
     * The last applied emoji panel height in pixels, used to skip redundant layout updates; it
     * stays 0 until adjustPanelHeight sees a nonzero height.
     */
    private int panelHeight;


    /**
     * Switches from the emoji panel back to the keyboard: hides the panel, restores the emoji icon
     * and raises the keyboard.
     */
    private void hideEmojiPanel() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(INVISIBLE);
        }
        emojiButton.setImageResource(R.mipmap.emoji_logo);
        showKeyboard();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示键盘
     */
    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示评论输入框
     */
    public void showInput() {
        // Resets to keyboard mode each time it opens, so an emoji panel left open earlier does not
        // reappear.
        emojiPanel.setVisibility(INVISIBLE);
        emojiButton.setImageResource(R.mipmap.emoji_logo);
        editText.requestFocus();
        showKeyboard();
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the send button, emoji icon and text field, which all share
        // this listener.
        if (view.getId() == R.id.tv_send_comment) {
            //点击发送评论按钮
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(getContext(), "评论不能为空");
                return;
            }

            // The overlay hides before the listener runs. The text is not cleared here; callers
            // clear it through clearInput.
            hideKeyboard();
            setVisibility(View.GONE);
            if (sendListener != null) {
                sendListener.onSend(text);
            }
        } else if (view.getId() == R.id.iv_emoji) {
            //点击表情按钮
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                hideEmojiPanel();
            } else {
                // Showing the panel swaps the icon to a keyboard symbol and hides the keyboard, so
                // the panel fills the space the keyboard left.
                emojiPanel.setVisibility(View.VISIBLE);
                emojiButton.setImageResource(R.mipmap.keyboard_logo);
                hideKeyboard();
            }
        } else if (view.getId() == R.id.et_comment) {
            // Tapping the text field while the panel is showing returns to keyboard input.
            hideEmojiPanel();
        }
    }

    private OnSendListener sendListener;

    public void setOnClickSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public interface OnSendListener {
        void onSend(CharSequence comment);
    }

    /**
     * Expects a signed value: positive when the keyboard opens, negative when it closes, with the
     * magnitude as the keyboard height in pixels; 0 is ignored.
     */
    public void adjustPanelHeight(int keyboardHeight) {
        if (keyboardHeight == 0) {
            return;
        }
        if (keyboardHeight > 0) {
            //键盘弹起
            //如果没有显示表情面板，隐藏输入框
            if (getVisibility() == View.VISIBLE) {
                if (emojiPanel.getVisibility() != View.VISIBLE) {
                    setVisibility(View.GONE);
                    return;
                }
            }
        } else {
            //键盘隐藏
            emojiButton.setImageResource(R.mipmap.emoji_logo);
        }
        // Either sign resizes the panel to the keyboard height. For example, -800 after the
        // keyboard closes sets the panel to 800 pixels so it can take the keyboard's place.
        int height = Math.abs(keyboardHeight);
        // Skips setLayoutParams when the height is unchanged, avoiding a needless relayout.
        if (panelHeight == height) {
            return;
        }
        panelHeight = height;
        ViewGroup.LayoutParams lp = emojiPanel.getLayoutParams();
        lp.height = panelHeight;
        emojiPanel.setLayoutParams(lp);
    }

    public void clearInput() {
        editText.setText("");
    }
}
