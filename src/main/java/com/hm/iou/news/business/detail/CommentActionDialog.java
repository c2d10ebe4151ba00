/*
 * Shows a bottom action sheet for one long-pressed comment and turns a tap into a presenter call.
 * showActions picks a mode from the CommentInfo: white-name user first, then the user's own
 * comment, then anyone else. It builds up and down vote cells plus one mode-specific cell, and
 * installs a click listener that calls CommentPresenter.thumbComment or deleteComment. In mode 2
 * the sheet stays open after a vote. updateCount then bumps the stored count and redraws the grid
 * locally.
 */
package com.hm.iou.news.business.detail;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.news.R;
import com.hm.iou.news.dict.ThumbCommentStatusEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论长摁后，弹出的对话框
 */
public class CommentActionDialog extends Dialog {

    /**
     * Set by showActions and read later by the click listener: 2 for a white-name user, 1 for the
     * user's own comment, 0 otherwise. White-name is tested first, so it wins over own comment.
     */
    private int mode;
    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ActionAdapter adapter;
    /**
     * Kept outside the items so that repeated mode-2 taps in updateCount can keep adding to the
     * numbers shown.
     */
    private int upCount;
    private int downCount;

    /**
     * setContentView must run before the findViewById calls so the views exist. Left-bottom
     * gravity, zero offsets and a width equal to the screen width pin the sheet across the bottom
     * edge. The grid has three columns, so three actions fill one row.
     */
    public CommentActionDialog(Context context) {
        super(context, R.style.HMUI_ActionSheet);
        setContentView(R.layout.news_dialog_comment_actions);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_actions);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActionAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes into the sheet's own title view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Rebuilds the whole item list and replaces the click listener on each call, so one dialog
     * instance can be reused for different comments.
     */
    public void showActions(long commentId, CommentInfo commentInfo, CommentPresenter presenter) {
        List<ActionItem> list = new ArrayList<>();
        if (commentInfo.isWhiteNameUser()) {
            mode = 2;
        } else if (commentInfo.isMyself()) {
            mode = 1;
        } else {
            mode = 0;
        }
        ActionItem upItem = new ActionItem();
        upItem.iconRes = commentInfo.isUp() ? R.mipmap.ic_thumb_up_red : R.drawable.ic_thumb_up_off;
        upCount = commentInfo.getUpCount();
        // Counts under 100 are shown as they are, and 100 or more show as 99+. For example, 57
        // gives 顶（57） and 120 gives 顶（99+）.
        upItem.label = String.format("顶（%s）", commentInfo.getUpCount() < 100 ? "" + commentInfo.getUpCount() : "99+");
        upItem.type = 0;
        list.add(upItem);
        // In mode 2 the vote cells are never checked, so they stay tappable and each tap counts
        // again.
        if (mode != 2 && commentInfo.isUp()) {
            upItem.checked = true;
        }

        ActionItem downItem = new ActionItem();
        downItem.iconRes = commentInfo.isDown() ? R.mipmap.ic_thumb_down_red : R.drawable.ic_thumb_down_off;
        downCount = commentInfo.getDownCount();
        downItem.label = String.format("踩（%s）", commentInfo.getDownCount() < 100 ? "" + commentInfo.getDownCount() : "99+");
        downItem.type = 1;
        list.add(downItem);
        if (mode != 2 && commentInfo.isDown()) {
            downItem.checked = true;
        }
        if (mode == 0) {
            ActionItem reportItem = new ActionItem();
            reportItem.iconRes = R.drawable.ic_report;
            reportItem.label = "举报";
            reportItem.type = 3;
            if (commentInfo.isReport()) {
                reportItem.checked = true;
                reportItem.iconRes = R.mipmap.ic_report_red;
            }
            list.add(reportItem);

            setTitle("关于评论");
        } else if (mode == 1) {
            ActionItem delItem = new ActionItem();
            delItem.iconRes = R.drawable.ic_delete;
            delItem.label = "删除";
            delItem.type = 2;
            list.add(delItem);

            setTitle("自己的评论");
        } else if (mode == 2) {
            ActionItem delItem = new ActionItem();
            delItem.iconRes = R.drawable.ic_delete;
            // This cell shows the report count with the same 99+ cap, but its type is 2, so a tap
            // takes the type-2 branch and calls deleteComment.
            delItem.label = String.format("举报（%s）", commentInfo.getReportCount() < 100 ? "" + commentInfo.getReportCount() : "99+");
            delItem.type = 2;
            list.add(delItem);

            setTitle("内部名单用户");
        }

        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActionItem item = (ActionItem) adapter.getItem(position);
                // A checked cell marks a choice the user already made, and tapping it does
                // nothing.
                if (item.checked) {
                    return;
                }
                // Outside mode 2 every tap closes the sheet first. In mode 2 the sheet stays open
                // for votes and closes only for the type-2 cell.
                if (mode != 2) {
                    dismiss();
                }
                if (item.type == 1) {
                    presenter.thumbComment(commentId, ThumbCommentStatusEnum.UNLIKE.getStatusType());
                    // The shown count is raised right after the request is issued, without waiting
                    // for its result.
                    if (mode == 2) {
                        updateCount(1);
                    }
                } else if (item.type == 0) {
                    presenter.thumbComment(commentId, ThumbCommentStatusEnum.LIKE.getStatusType());
                    if (mode == 2) {
                        updateCount(0);
                    }
                } else if (item.type == 2) {
                    if (mode == 2) {
                        dismiss();
                    }
                    presenter.deleteComment(commentId);
                } else if (item.type == 3) {
                    presenter.thumbComment(commentId, ThumbCommentStatusEnum.REPORT.getStatusType());
                }
            }
        });
    }

    /**
     * Finds the first cell of the given type, adds one to its stored count, turns its icon red and
     * rebuilds the label with the 99+ cap. For example, downCount 99 becomes 100 and shows 踩（99+）.
     * A null data list leaves everything unchanged.
     */
    private void updateCount(int type) {
        List<ActionItem> list = adapter.getData();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ActionItem item = list.get(i);
            if (item.type == type) {
                if (type == 1) {
                    downCount++;
                    item.iconRes = R.mipmap.ic_thumb_down_red;
                    item.label = String.format("踩（%s）", downCount < 100 ? "" + downCount : "99+");
                } else if (type == 0) {
                    upCount++;
                    item.iconRes = R.mipmap.ic_thumb_up_red;
                    item.label = String.format("顶（%s）", upCount < 100 ? "" + upCount : "99+");
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One grid cell.
     */
    class ActionItem {
        int type; //0:顶  1：踩  2、删除  3、举报
        int iconRes;
        CharSequence label;
        boolean checked;
    }

    /**
     * Draws only the icon and label, because the checked flag affects click handling, not
     * appearance.
     */
    class ActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {

        public ActionAdapter() {
            super(R.layout.news_item_action);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActionItem item) {
            helper.setImageResource(R.id.iv_icon, item.iconRes);
            helper.setText(R.id.tv_action, item.label);
        }
    }

}
