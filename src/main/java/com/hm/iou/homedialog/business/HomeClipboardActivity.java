/*
 * Template for clipboard code dialogs. Subclasses supply the title resource and the info text.
 * This class lays them out, opens the code's link on confirm and closes on either button.
 */
package com.hm.iou.homedialog.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ClipBoardBean;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.IntentUtils;

/**
 * 剪切板口令弹窗：显示口令对应的信息，"查看"打开口令链接
 */
public abstract class HomeClipboardActivity extends BaseActivity {

    /**
     * 弹窗标题
     */
    protected abstract int getTitleId();

    /**
     * 口令对应的信息
     */
    protected abstract String getInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.homedialog_activity_clipboard;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; the page only reads intent extras.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The intent must hold extras with a ClipBoardBean under clipboard. It is final so the
        // confirm listener can read its link later.
        final ClipBoardBean clipBoard = (ClipBoardBean) getIntent().getExtras().get("clipboard");
        ((TextView) findViewById(R.id.homedialog_tv_title)).setText(getTitleId());
        ((TextView) findViewById(R.id.homedialog_tv_content)).setText(getInfo());
        findViewById(R.id.homedialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(mContext, clipBoard.getShearUrl());
                // Closes after handing off the link, so the dialog is not left behind.
                finish();
            }
        });
        findViewById(R.id.homedialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
