/*
 * Clipboard dialog for an add-friend code; its info line is the nickname from the extinfo extra.
 */
package com.hm.iou.homedialog.business;

import com.hm.iou.R;
import com.hm.iou.base.comm.ClipBoardBean;

/**
 * 剪切板口令：添加好友
 */
public class HomeAddFriendActivity extends HomeClipboardActivity {

    @Override
    protected int getTitleId() {
        return R.string.homedialog_add_friend;
    }

    @Override
    protected String getInfo() {
        ClipBoardBean.ExtInfo extInfo = getIntent().getParcelableExtra("extinfo");
        // The intent must carry extinfo, or this line throws.
        return extInfo.getNickName();
    }
}
