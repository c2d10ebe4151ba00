/*
 * Bottom-anchored, full-width share sheet that lists OptionItem rows and offers four share
 * targets. The caller fills the list with setItems and stores the link with setShareUrl. A tap on
 * any target passes that link and the matching SHARE_MEDIA platform to ShareHelper, then dismisses
 * the dialog. release frees the helper once the owner is done with the dialog.
 */
package com.hm.iou.jietiao.business.detail.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.R;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.socialshare.helper.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private ShareHelper shareHelper;
    /**
     * Link handed to every share target; it stays null until setShareUrl is called.
     */
    private String shareUrl;

    public ShareDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_detail_share);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with zero x and y offsets pins the sheet to the bottom edge, and the
            // width set below makes it span the screen.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            //stretch to the full screen width
            wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(wl);
        }

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        adapter = new ShareAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // All four targets use this dialog as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_email).setOnClickListener(this);
        findViewById(R.id.tv_sms).setOnClickListener(this);
        shareHelper = new ShareHelper(activity);
    }

    public void release() {
        // The null check plus the reset make repeated calls harmless, because only the first call
        // releases the helper.
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat) {
            shareHelper.share(SHARE_MEDIA.WEIXIN, shareUrl);
        } else if (v.getId() == R.id.tv_qq) {
            shareHelper.share(SHARE_MEDIA.QQ, shareUrl);
        } else if (v.getId() == R.id.tv_email) {
            shareHelper.share(SHARE_MEDIA.EMAIL, shareUrl);
        } else if (v.getId() == R.id.tv_sms) {
            shareHelper.share(SHARE_MEDIA.SMS, shareUrl);
        }
        // This runs after every click, so the dialog closes right after the share call.
        dismiss();
    }

    public void setItems(List<OptionItem> items) {
        // setNewData replaces the adapter's list with items and redraws it.
        adapter.setNewData(items);
    }

    class ShareAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {
        public ShareAdapter() {
            super(R.layout.item_dialog_option);
        }
        /**
         * Each row shows the title, the hint in tv_desc, and the value drawn in the item's own
         * color.
         */
        @Override
        protected void convert(BaseViewHolder helper, OptionItem item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_desc, item.getHint());
            helper.setText(R.id.tv_value, item.getValue());
            helper.setTextColor(R.id.tv_value, item.getColor());
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
