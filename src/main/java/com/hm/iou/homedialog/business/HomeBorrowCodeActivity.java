/*
 * Clipboard dialog for a borrow code. It reads the same borrowcode extra and formats it exactly
 * like the loan application dialog, differing only in title.
 */
package com.hm.iou.homedialog.business;

import com.hm.iou.R;
import com.hm.iou.base.comm.ClipBoardBean;

/**
 * 剪切板口令：借款码
 */
public class HomeBorrowCodeActivity extends HomeClipboardActivity {

    @Override
    protected int getTitleId() {
        return R.string.homedialog_borrow_code;
    }

    @Override
    protected String getInfo() {
        ClipBoardBean.BorrowCodeInfo info = getIntent().getParcelableExtra("borrowcode");
        return getString(R.string.homedialog_borrow_info, info.getNickName(), info.getAmount());
    }
}
