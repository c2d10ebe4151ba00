/*
 * Edits a document as a vertical stack of child rows, where text rows (RichTextItemView) and image
 * rows (RichImageItemView) are direct children and child order is document order. Every text row's
 * edit box shares one key listener, one focus listener and one text watcher built in
 * initAttributes. Enter splits a row at the cursor, Delete at the start of a row merges it into
 * the text row above, and each text change is checked against a length limit summed over all rows.
 * focusedEditText records the box last focused or added. insertRichItems uses it to choose where
 * images go, and showKeyboard uses it as the keyboard target. Cover-image state lives in each
 * image row's image type, and updateCoverImage marks the first image as cover when no row is
 * marked.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hm.iou.R;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.DeleteAwareEditText;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichImageItemView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichTextItemView;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditImageTypeEnum;
import com.hm.iou.create.dict.DebtEditTextTypeEnum;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑框
 */
public class HMRichEditText extends LinearLayout {

    /**
     * 最大字符个数
     */
    private int maxLength;

    /**
     * 内容文字颜色
     */
    private int textColor;

    /**
     * 内容文字hint颜色
     */
    private int hintColor;

    /**
     * 提示文字
     */
    private String hint = "请输入内容";

    /**
     * Set when a box gains focus, by addEditTextItem and by a merge. It stays null until a text
     * row is added, and insertRichItems sets it back to null after removing an empty row; a null
     * value makes insertRichItems append at the end.
     */
    private DeleteAwareEditText focusedEditText;

    private View.OnKeyListener onKeyListener;

    private View.OnFocusChangeListener focusChangeListener;

    private RichTextItemView.OnTypeToggleListener editTextListener;

    private HMRichEditText.OnRtValueListener valueListener;

    private RichImageItemView.OnImageActionListener imageListener;

    /**
     * One watcher instance is shared by every text row, so it acts on whichever box fired the
     * change.
     */
    private TextWatcher textWatcher;

    /**
     * Snapshot of the changing box's content taken in beforeTextChanged, restored when a change
     * pushes the total text past maxLength.
     */
    private String previousText;

    public HMRichEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    public HMRichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public HMRichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Called from every constructor, so the shared listeners exist before createEditTextView
     * attaches them to any row.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.hm.iou.create.R.styleable.HMRichEditText);

        a.getInteger(1, 500);
        a.getInteger(0, 10);
        maxLength = a.getInteger(5, 2000);
        a.getDimension(6, 16);

        textColor = a.getColor(2, getResources().getColor(R.color.hg));
        hintColor = a.getColor(3, getResources().getColor(R.color.he));
        hint = a.getString(4);

        // The TypedArray is returned to the pool here, so every attribute must be read before this
        // line.
        a.recycle();

        setVerticalScrollBarEnabled(false);
        setOrientation(LinearLayout.VERTICAL);
        // 10dp of padding on each side, converted to pixels for the current screen density.
        setPadding(DensityUtil.dp2px(getContext(),10),DensityUtil.dp2px(getContext(),10),DensityUtil.dp2px(getContext(),10),DensityUtil.dp2px(getContext(),10));

        // Both branches act only on ACTION_DOWN. The matching ACTION_UP falls through to return
        // false and reaches the box's own handling.
        onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                LogHelper.logInfo("当前的keyCode==" + keyCode);
                LogHelper.logInfo("event.getKeyCode==" + event.getKeyCode());
                LogHelper.logInfo("event.getAction==" + event.getAction());
                DeleteAwareEditText editText = (DeleteAwareEditText) view;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        //当前这个输入框，移除自己之前，需要把文字重新合并到前面一个输入框
                        mergeWithPrevious(editText);
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        //点击了回车键，输入框要拆分开
                        splitEditText(editText);
                        // Consuming Enter keeps the line break out of the text; the split into two
                        // rows replaces it.
                        return true;
                    }
                }
                // Returning false lets the box handle the key itself, so Delete still removes a
                // character when the cursor is not at position 0 or when no merge happened.
                return false;
            }
        };

        // Acts only on focus gain and finds the row's position through the box's parent row. Only
        // the first row shows the hint, and only while it is the sole child. The first row gets
        // setEnableFirstInputReturn(false) and every other row gets true.
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    focusedEditText = (DeleteAwareEditText) view;
                    if (focusedEditText != null) {
                        int index = indexOfChild((View) focusedEditText.getParent());
                        if (index == 0) {
                            focusedEditText.setEnableFirstInputReturn(false);
                            if (getChildCount() == 1) {
                                focusedEditText.setHint(hint);
                            } else {
                                focusedEditText.setHint("");
                            }
                        } else {
                            focusedEditText.setHint("");
                            focusedEditText.setEnableFirstInputReturn(true);
                        }
                    }
                }
            }
        };

        // After each edit, the full text is rebuilt across all rows. If it is longer than
        // maxLength, the focused box is reset to its pre-edit snapshot and the cursor moves to its
        // end; otherwise the value listener is told. For example, with maxLength 2000 and 1998
        // characters present, pasting 5 characters gives 2003, so the paste is undone.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("beforeTextChanged", String.valueOf(s));
                previousText = String.valueOf(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("afterTextChanged", String.valueOf(editable));
                Log.d("getEditTextCount", String.valueOf(getEditTextValue().length()));
                // This counts raw characters, spaces and newlines included, unlike
                // getEditTextValueLength.
                if (getEditTextValue().length() > maxLength) {
                    focusedEditText.setText(previousText);
                    focusedEditText.setSelection(focusedEditText.length());
                } else {
                    if (valueListener != null) {
                        valueListener.onContentChanged();
                    }
                }
            }
        };
    }


    /**
     * 文本内容改变监听
     */
    public interface OnRtValueListener {

        //文字内容改变
        void onContentChanged();

        //图片内容改变，图片添加或删除动作
        void onImageChanged();
    }


    /**
     * 获取富文本列表
     */
    public List<RichItemData> getAllRichItemData() {
        // Items come back in child order. Children that are neither text nor image rows are
        // skipped.
        List<RichItemData> richItemDataList = new ArrayList<>();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichTextItemView) {
                RichItemData richItemData = ((RichTextItemView) childView).getRichItemData();
                richItemDataList.add(richItemData);
            } else if (childView instanceof RichImageItemView) {
                RichItemData richItemData = ((RichImageItemView) childView).getRichItemData();
                richItemDataList.add(richItemData);
            }
        }
        return richItemDataList;
    }

    /**
     * 获取封面图片的索引,从这个编辑框的图片列表的索引
     * 默认是-1，如果设置了封面图，则是0以上的下标
     */
    public int getCoverIndex() {
        // The counter advances only on image rows, so the result is a position in the image list
        // (the same order as getImagePathList), not a child index. For example, with children
        // text, image, text, cover image, the counter goes 0 then 1 and 1 is returned. If no image
        // row is marked as cover, the result is -1.
        int childCount = this.getChildCount();
        int index = -1;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                index++;
                RichItemData richItemData = ((RichImageItemView) childView).getRichItemData();
                if (richItemData != null && richItemData.getImageType() == DebtEditImageTypeEnum.TypeCoverImage.getType()) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 获取文本
     */
    public String getEditTextValue() {
        // The text rows are joined with no separator, and image rows add nothing. For example,
        // rows "ab", an image and "cd" give "abcd". As a side effect, each row's current text is
        // written back into its RichItemData, so getAllRichItemData called after this sees
        // up-to-date text.
        StringBuilder sb = new StringBuilder();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichTextItemView) {
                EditText editText = ((RichTextItemView) childView).getDataEditText();
                String text = editText.getText().toString();
                ((RichTextItemView) childView).getRichItemData().setText(text);
                sb.append(text);

            }
        }
        return sb.toString();
    }


    /**
     * Same write-back as getEditTextValue, but the count excludes ASCII spaces and "\n". For
     * example, "a b\nc" becomes "abc", giving 3. Tabs and other whitespace are still counted.
     */
    public int getEditTextValueLength(){
        StringBuilder sb = new StringBuilder();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichTextItemView) {
                EditText editText = ((RichTextItemView) childView).getDataEditText();
                String text = editText.getText().toString();
                ((RichTextItemView) childView).getRichItemData().setText(text);
                sb.append(text);

            }
        }
        StringBuilder stringBuilder = new StringBuilder(sb.toString().replace(" ", ""));
        StringBuilder stringBuilder2 = new StringBuilder(stringBuilder.toString().replace("\n", ""));
        return stringBuilder2.length();
    }

    /**
     * 获取图片文件列表
     */
    public List<RichItemData> getImagePathList() {
        // Returns each image row's data object in child order, with no null filtering.
        List<RichItemData> urlList = new ArrayList<>();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                RichItemData richItemData = ((RichImageItemView) childView).getRichItemData();
                urlList.add(richItemData);
            }
        }
        return urlList;
    }

    /**
     * Collects only the src strings, skipping image rows whose data is null.
     */
    public List<String> getImageUrlList() {
        List<String> urlList = new ArrayList<>();
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                RichItemData richItemData = ((RichImageItemView) childView).getRichItemData();
                if (richItemData != null) {
                    urlList.add(richItemData.getSrc());
                }
            }
        }
        return urlList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach the container itself, not ones consumed by a row, schedule the
        // keyboard on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置文本的每个编辑框的事件监听
     */
    public void setOnRtEditTextListener(RichTextItemView.OnTypeToggleListener listener) {
        // The listener is read only when addEditTextItem builds a row, so rows that already exist
        // keep the listener they were given.
        this.editTextListener = listener;
    }

    /**
     * 设置图片点击事件的监听
     */
    public void setOnRtImageListener(RichImageItemView.OnImageActionListener listener) {
        // It is likewise handed over in createImageView, so it applies only to image rows created
        // afterwards.
        this.imageListener = listener;
    }

    /**
     * 设置文本内容改变事件监听
     */
    public void setOnRtValueListener(HMRichEditText.OnRtValueListener listener) {
        // This listener is read at each event, so it takes effect at once for all rows.
        this.valueListener = listener;
    }


    /**
     * 恢复所有图片的类型为内容图
     */
    private void resetImageTypes() {
        // Calls refresh() on every image row and sets each one back to a content image.
        // setCoverImage runs this before marking its chosen row as cover.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                RichImageItemView imageItemView = (RichImageItemView) childView;
                imageItemView.refresh();
                imageItemView.setImageType(DebtEditImageTypeEnum.TypeContentImage);
            }
        }
    }

    /**
     * 更新封面图，如果没有找到，则取第一张图作为封面图
     */
    private void updateCoverImage() {
        // The scan stops at the first image already marked as cover, and findIndex serves only as
        // a found flag. If no image is marked, the first image in child order becomes cover, using
        // its own src as the cover picture. With no image rows, nothing changes.
        int childCount = getChildCount();
        RichImageItemView firstImageItemView = null;
        int findIndex = -1;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                RichImageItemView imageItemView = (RichImageItemView) childView;
                if (firstImageItemView == null) {
                    firstImageItemView = imageItemView;
                }
                RichItemData richItemData = imageItemView.getRichItemData();
                if (DebtEditImageTypeEnum.TypeCoverImage.getType() == richItemData.getImageType()) {
                    findIndex = i;
                    break;
                }
            }
        }
        if (findIndex == -1 && firstImageItemView != null) {
            firstImageItemView.setImageType(DebtEditImageTypeEnum.TypeCoverImage);
            firstImageItemView.setCoverPic(firstImageItemView.getRichItemData().getSrc());
        }
    }


    /**
     * 延时显示软键盘
     */
    private void showKeyboard() {
        // Does nothing when no box has been tracked. focusedEditText is read when the 300 ms
        // delayed task runs, not when it is posted, so the keyboard targets whichever box is
        // tracked at that moment.
        if (focusedEditText != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(focusedEditText, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 300);
        }
    }

    /**
     * 点击了回车键
     * 将内容拆分到2个编辑框中
     */
    private void splitEditText(DeleteAwareEditText editText) {
        String originContent = editText.getText().toString();
        // An empty box ignores Enter, and since the key listener still consumes it, nothing
        // happens at all.
        if (originContent.length() == 0) {
            //内容为空
            return;
        }
        // The split happens at the selection start, so any selected text goes into the second
        // half.
        int selectionStart = editText.getSelectionStart();
        String start = originContent.substring(0, selectionStart);
        String end = originContent.substring(selectionStart);
        //去除前后空格
        start = start.trim();
        end = end.trim();
        RichTextItemView parent = (RichTextItemView) editText.getParent();
        int currentIndex = indexOfChild(parent);
        // If the cursor is at the start, or only whitespace precedes it, the row is left
        // unchanged.
        if (start.length() == 0) {
            //内容拆分后的第一个是空的，不做拆分
        } else if (end.length() == 0) {
            //内容拆分后的第二个是空的，插入一个空的编辑框
            RichItemData newRichItemData = new RichItemData();
            newRichItemData.setTextType(DebtEditTextTypeEnum.TypeA.getType());
            // The current box is not rewritten in this case. The new row is always TypeA whatever
            // the current row's type, and it takes focus and the keyboard through addEditTextItem.
            addEditTextItem(currentIndex + 1, newRichItemData);
        } else {
            //在当前编辑框中设置第一段文字内容
            editText.setText(start);
            //插入一个编辑框，里面设置第二段内容
            RichItemData newRichItemData1 = new RichItemData();
            newRichItemData1.setTextType(DebtEditTextTypeEnum.TypeA.getType());
            newRichItemData1.setText(end);
            addEditTextItem(currentIndex + 1, newRichItemData1);
        }

    }

    /**
     * Each new row gets the same shared listener instances and the configured colors. Rows must be
     * built here, or Enter, Delete, focus and length handling will not apply to them.
     */
    private RichTextItemView createEditTextView() {
        RichTextItemView newRichItemView = new RichTextItemView(getContext());
        EditText editText = newRichItemView.getDataEditText();
        editText.setOnKeyListener(onKeyListener);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.addTextChangedListener(textWatcher);
        return newRichItemView;
    }

    private RichImageItemView createImageView() {
        RichImageItemView newImageItemView = new RichImageItemView(getContext());
        newImageItemView.setOnRevImageListener(imageListener);
        newImageItemView.setOnCursorListener(new RichImageItemView.OnCursorListener() {
            @Override
            public void onTextClear(View view) {
                // The view passed to onTextClear sits inside the image row, so its parent is the
                // row.
                RichImageItemView imageItemView = (RichImageItemView) view.getParent();
                int imageIndex = indexOfChild(imageItemView);
                int nextIndex = imageIndex + 1;
                // getChildAt returns null past the last child, so an image at the end of the stack
                // always takes the else branch and gets a new text row appended after it.
                View targetView = getChildAt(nextIndex);
                if (targetView instanceof RichTextItemView) {
                    EditText dataEditText = ((RichTextItemView) targetView).getDataEditText();
                    // An empty text row after the image is reused by focusing it. Otherwise a new
                    // empty TypeA row is inserted straight after the image. For example, with the
                    // image at index 2 and "abc" at index 3, the new row takes index 3 and "abc"
                    // moves to 4.
                    if (dataEditText.length() == 0) {
                        dataEditText.requestFocus();
                        showKeyboard();
                    } else {
                        RichItemData newRichItemData1 = new RichItemData();
                        newRichItemData1.setTextType(DebtEditTextTypeEnum.TypeA.getType());
                        addEditTextItem(nextIndex, newRichItemData1);
                    }
                } else {
                    RichItemData newRichItemData1 = new RichItemData();
                    newRichItemData1.setTextType(DebtEditTextTypeEnum.TypeA.getType());
                    addEditTextItem(nextIndex, newRichItemData1);
                }
            }
        });
        newImageItemView.setOnRevImageListener(imageListener);
        return newImageItemView;
    }

    /**
     * Puts a TypeH row at the top. Through addEditTextItem, that row takes focus, triggers
     * onContentChanged and brings up the keyboard.
     */
    public void addDefaultTextItem() {
        RichItemData richItemData = new RichItemData();
        richItemData.setTextType(DebtEditTextTypeEnum.TypeH.getType());
        addEditTextItem(0, richItemData);
    }

    /**
     * 当前这个输入框，移除自己之前，需要把文字重新合并到前面一个输入框
     */
    private void mergeWithPrevious(DeleteAwareEditText deleteAwareEditText) {
        //获取字符串当前光标位置
        int selectionStart = deleteAwareEditText.getSelectionStart();
        RichTextItemView richTextItemView = (RichTextItemView) deleteAwareEditText.getParent();
        // Only a cursor at position 0 triggers any merge or removal.
        if (selectionStart == 0 && richTextItemView != null) {
            //光标在最前面，并且是文字编辑框
            //获取前一个View
            View child = getChildAt(indexOfChild(richTextItemView) - 1);
            if (child != null) {
                if (child instanceof RichTextItemView) {
                    //这是上一个是文字编辑框
                    //获取上一个文字编辑框的内容
                    RichTextItemView previousItemView = (RichTextItemView) child;

                    RichItemData richItemData = previousItemView.getRichItemData();
                    // Rows without data count as TypeA, so two data-less rows can merge.
                    int previousType = richItemData != null ? richItemData.getTextType() : DebtEditTextTypeEnum.TypeA.getType();

                    RichItemData richItemData1 = richTextItemView.getRichItemData();
                    int currentType = richItemData1 != null ? richItemData1.getTextType() : DebtEditTextTypeEnum.TypeA.getType();

                    // When the types differ nothing happens; the key listener then returns false,
                    // and with the cursor at 0 there is nothing for Delete to remove.
                    if (previousType != currentType) {
                        //类型不同，不能做合并
                        return;
                    }

                    DeleteAwareEditText previousDeleteAwareEditText = previousItemView.getDataEditText();

                    String previousText = previousDeleteAwareEditText.getText().toString();
                    previousText = TextUtils.isEmpty(previousText) ? "" : previousText;

                    String currentText = deleteAwareEditText.getText().toString();
                    currentText = TextUtils.isEmpty(currentText) ? "" : currentText;

                    // The row is removed before the previous box's text changes. When the text
                    // watcher then sums all rows, the moved text is not counted twice, so the
                    // merge cannot trip the maxLength rollback.
                    removeView(richTextItemView);

                    //文字合并
                    previousDeleteAwareEditText.setText(previousText + currentText);
                    //输入光标设置到接口处
                    previousDeleteAwareEditText.requestFocus();
                    // The cursor lands at the join point. For example, "ab" merged with "cd" gives
                    // "abcd" with the cursor at 2.
                    previousDeleteAwareEditText.setSelection(previousText.length(), previousText.length());
                    //当前焦点的输入框设置为已经获取文字内容的输入框
                    focusedEditText = previousDeleteAwareEditText;
                } else {
                    //上一个不是文字编辑框，直接删除当前这一行
                    removeView(richTextItemView);
                }
            } else {
                //当前是第一行，内容为空且不是唯一一行时，直接删除这一行
                if (deleteAwareEditText.length() == 0) {
                    // This keeps at least one child in the editor.
                    if (getChildCount() != 1) {
                        removeView(richTextItemView);
                    }
                }
            }
        }
    }


    /**
     * Does nothing for null data. After adding the row, the new box becomes focusedEditText and
     * gets focus with the cursor at the end of its text. That focus gain runs the focus listener,
     * which sets the hint; then onContentChanged fires and the keyboard is shown.
     */
    private void addEditTextItem(int index, RichItemData richItemData) {
        if (richItemData == null) {
            return;
        }
        RichTextItemView newRichItemView = createEditTextView();
        DeleteAwareEditText editText = newRichItemView.getDataEditText();

        String lastStr = richItemData.getText();
        if (TextUtils.isEmpty(lastStr)) {
            lastStr = "";
        }
        newRichItemView.setText(lastStr);
        newRichItemView.setTextType(DebtEditTextTypeEnum.getInstance(richItemData.getTextType()));
        newRichItemView.setOnRevEditTextListener(this.editTextListener);

        //erase the default layoutTransition stuff
        setLayoutTransition(null);
        //add the editText view
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 20dp of right margin in pixels. For example, at density 3 this is 60 px.
        params.rightMargin = (int) (20 * getResources().getDisplayMetrics().density);
        addView(newRichItemView, index, params);

        focusedEditText = editText;

        focusedEditText.setSelection(lastStr.length(), lastStr.length());
        focusedEditText.requestFocus();

        if (valueListener != null) {
            valueListener.onContentChanged();
        }

        showKeyboard();
    }

    /**
     * 添加一个图片的Item
     */
    private void addImageItem(int index, RichItemData richItemData) {
        // Skips null data and an empty src. Unlike text rows, adding an image moves neither focus
        // nor the keyboard.
        if (richItemData == null) {
            return;
        }
        String src = richItemData.getSrc();
        if (TextUtils.isEmpty(src)) {
            return;
        }
        RichImageItemView newImageItemView = createImageView();
        newImageItemView.setImageInfo(richItemData.getWidth(), richItemData.getHeight(), src);
        newImageItemView.setImageType(DebtEditImageTypeEnum.getInstance(richItemData.getImageType()));
        if (DebtEditImageTypeEnum.TypeCoverImage.getType() == richItemData.getImageType()) {
            String srcCover = richItemData.getSrcCover();
            // A cover image uses srcCover, falling back to src when srcCover is empty.
            newImageItemView.setCoverPic(TextUtils.isEmpty(srcCover) ? src : srcCover);
        }
        addView(newImageItemView, index);

        if (valueListener != null) {
            valueListener.onImageChanged();
        }
    }

    /**
     * 使用已有的富文本列表
     */
    public void setRichItems(List<RichItemData> richItemList) {
        if (richItemList == null) {
            return;
        }
        // A lone text row is taken to be the default empty row and is dropped so that the list
        // fully replaces it. Any other existing children are kept, and the new items are appended
        // after them.
        if (getChildCount() == 1) {
            View firstChild = getChildAt(0);
            if (firstChild instanceof RichTextItemView) {
                //一个输入框，说明是默认的一个文字框，这里移除掉，重新加入
                removeAllViews();
            }
        }
        for (RichItemData richItemData : richItemList) {
            DebtEditContentTypeEnum contentTypeEnum = DebtEditContentTypeEnum.getInstance(richItemData.getContentType());
            if (DebtEditContentTypeEnum.TypeImage.equals(contentTypeEnum)) {
                if (!TextUtils.isEmpty(richItemData.getSrc())) {
                    addImageItem(getChildCount(), richItemData);
                }
            } else {
                // For content types other than image, a non-empty src still makes an image row.
                // Items with neither src nor text add nothing.
                if (!TextUtils.isEmpty(richItemData.getSrc())) {
                    addImageItem(getChildCount(), richItemData);
                } else if (!TextUtils.isEmpty(richItemData.getText())) {
                    addEditTextItem(getChildCount(), richItemData);
                }
            }
        }
        View lastView = getChildAt(getChildCount() - 1);
        // When the list ends with an image, an empty TypeA row is appended so the user has
        // somewhere to type after it.
        if (lastView instanceof RichImageItemView) {
            RichItemData newRichItemData1 = new RichItemData();
            newRichItemData1.setTextType(DebtEditTextTypeEnum.TypeA.getType());
            addEditTextItem(getChildCount(), newRichItemData1);
        }
        updateCoverImage();
    }

    public void insertRichItems(List<RichItemData> imageList) {
        // With no tracked box, all images are appended, followed by one empty TypeA row, and then
        // the cover is checked.
        if (focusedEditText == null) {
            for (int i = 0; i < imageList.size(); i++) {
                RichItemData richItemData = imageList.get(i);
                addImageItem(getChildCount(), richItemData);
            }
            RichItemData richItemData = new RichItemData();
            richItemData.setTextType(DebtEditTextTypeEnum.TypeA.getType());
            addEditTextItem(getChildCount(), richItemData);
            updateCoverImage();
            return;
        } else {
            //先拆分，把拆分后的内容都保存下来
            RichTextItemView richTextItemView = (RichTextItemView) focusedEditText.getParent();
            if (richTextItemView == null) {
                return;
            }
            String originContent = focusedEditText.getText().toString();
            int selectionStart = focusedEditText.getSelectionStart();
            // Images go in at the cursor of the tracked box. Both halves are trimmed before the
            // cases are chosen.
            String start = originContent.substring(0, selectionStart);
            String end = originContent.substring(selectionStart);
            //去除前后空格
            start = start.trim();
            end = end.trim();
            int currentIndex = indexOfChild(richTextItemView);
            // An empty box is replaced: it is removed, its index is given to the images, and a new
            // empty row is appended at the very end of the stack rather than directly after the
            // images.
            if (originContent.length() == 0) {
                View childView = getChildAt(currentIndex);
                if (childView instanceof RichTextItemView) {
                    removeView(childView);
                    focusedEditText = null;
                }
                for (int i = 0; i < imageList.size(); i++) {
                    RichItemData data = imageList.get(i);
                    addImageItem(currentIndex + i, data);
                }
                RichItemData richItemData = new RichItemData();
                richItemData.setTextType(DebtEditTextTypeEnum.TypeA.getType());
                addEditTextItem(getChildCount(), richItemData);
            } else if (start.length() == 0) {
                //前面是空的
                for (int i = 0; i < imageList.size(); i++) {
                    RichItemData richItemData = imageList.get(i);
                    addImageItem(currentIndex + i, richItemData);
                }
            } else if (end.length() == 0) {
                //内容拆分后的第二个是空的
                for (int i = 0; i < imageList.size(); i++) {
                    RichItemData richItemData = imageList.get(i);
                    // The images go right after the current row. The empty row that follows is
                    // appended at the end of the whole stack.
                    addImageItem(currentIndex + 1 + i, richItemData);
                }
                //插入一个空的编辑框
                RichItemData newRichItemData = new RichItemData();
                newRichItemData.setTextType(DebtEditTextTypeEnum.TypeA.getType());
                addEditTextItem(getChildCount(), newRichItemData);
            } else {
                //在当前的编辑框中加入内容
                focusedEditText.setText(start);
                //插入一个编辑框
                RichItemData newRichItemData1 = new RichItemData();
                newRichItemData1.setTextType(DebtEditTextTypeEnum.TypeA.getType());
                newRichItemData1.setText(end);
                addEditTextItem(currentIndex + 1, newRichItemData1);

                for (int i = 0; i < imageList.size(); i++) {
                    RichItemData richItemData = imageList.get(i);
                    addImageItem(currentIndex + 1 + i, richItemData);
                }
            }
            updateCoverImage();
        }
    }

    /**
     * 移除图片Item
     */
    public void removeImageItem(RichImageItemView imageItemView) {
        // The row is removed first, so updateCoverImage chooses only among the remaining images.
        // The removed view's data can still be read afterwards.
        removeView(imageItemView);
        if (DebtEditImageTypeEnum.TypeCoverImage.getType() == imageItemView.getRichItemData().getImageType()) {
            updateCoverImage();
        }
        if (valueListener != null) {
            valueListener.onImageChanged();
        }
        // When the last child goes, a TypeH row is added so the editor is never left empty by this
        // path.
        if (getChildCount() == 0) {
            //内容是空的，添加一个空的输入编辑框
            addDefaultTextItem();
            showKeyboard();
        }
    }


    /**
     * Clears every image back to content type, then marks the given row as cover with coverUrl. No
     * value listener is notified.
     */
    public void setCoverImage(RichImageItemView imageItemView, String coverUrl) {
        resetImageTypes();
        imageItemView.setImageType(DebtEditImageTypeEnum.TypeCoverImage);
        imageItemView.setCoverPic(coverUrl);
    }


    public void setCoverImageBySrc(String imageSrc, String imageCoverUrl) {
        RichImageItemView richImageItemView = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView instanceof RichImageItemView) {
                RichImageItemView imageItemView = (RichImageItemView) childView;
                RichItemData richItemData = imageItemView.getRichItemData();
                // A null src is compared as "". A null imageSrc never matches, because
                // String.equals(null) is false. Only the first match in child order is used; with
                // no match, nothing changes.
                if (richItemData != null && StringUtils.nullToEmpty(richItemData.getSrc()).equals(imageSrc)) {
                    richImageItemView = imageItemView;
                    break;
                }
            }
        }
        if (richImageItemView != null) {
            setCoverImage(richImageItemView, imageCoverUrl);
        }
    }

}
