/*
 * A dialog that shows an optional title and an optional caller-supplied view, anchored to the
 * bottom of the screen by default. A Builder collects the settings, and create() builds the dialog
 * with the cancel flags applied. The dialog keeps that Builder and reads it again in onCreate,
 * which runs on the first show. onCreate inflates the layout, makes the window full width, then
 * fills or hides the title and content areas from the Builder.
 */
package com.hm.iou.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hm.iou.R;

public class ContentDialog extends Dialog {

    /**
     * Held by reference and read in onCreate, so Builder changes made after create() but before
     * the first show still take effect.
     */
    private Builder builder;

    private TextView titleView;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_dialog_showcontent);

        applyWindowLayout();
        initViews();

    }

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT make the window span the screen edge to edge. Its
     * position comes from builder.gravity, which defaults to Gravity.BOTTOM.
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


    private ContentDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.builder = builder;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);

        contentContainer = (FrameLayout) findViewById(R.id.fl_content);

        if (builder == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as no title, which hides the title view
        // entirely.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        }

        if (builder.contentView == null) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            // The supplied view becomes a child of the container, so it must not already have a
            // parent, or addView throws IllegalStateException.
            contentContainer.addView(builder.contentView);
        }
    }

    public static final class Builder {

        private CharSequence title;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private View contentView;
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

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setContentView2(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * This Builder has no setters for cancelable or canceledOnTouchOutside, so both stay true.
         * Back presses and taps outside therefore always dismiss the dialog.
         */
        public ContentDialog create() {
            ContentDialog BottomDialog = new ContentDialog(this, theme);
            BottomDialog.setCancelable(cancelable);
            BottomDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return BottomDialog;
        }

    }
}
