/*
 * Base screen for a detail page: a RecyclerView whose CommentAdapter carries a comment panel as
 * its header, and a toolbar whose clicks close the page, edit comments, open an edit/delete action
 * sheet, run a subclass-defined action or toggle reminders. The record id is read from the intent
 * or the saved state into mIouId, and delete confirmation passes it to the presenter. Subclasses
 * provide the presenter, editIou and onActionClick. They call initCommentHeader once
 * mPresenter.getIouData() has data, because the panel is built from that record. The presenter
 * asks this screen to show the reminder dialogs through BaseDetailView.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.comment.CommentAdapter;
import com.hm.iou.jietiao.business.comment.CommentPanel;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity<T extends BaseDetailPresenter> extends BaseActivity<T> implements BaseDetailView {

    @BindView(R2.id.rv_iouDetail)
    public RecyclerView mRvIouDetail;
    @BindView(R2.id.iv_remind)
    public ImageView mIvRemind;
    @BindView(R2.id.ll_comment)
    public LinearLayout mLlComment;

    /**
     * Created lazily by initCommentHeader and null until then, so the click and activity-result
     * handlers check it before use.
     */
    protected CommentPanel mHeaderHelper;
    protected CommentAdapter mAdapter;
    /**
     * Action sheet built on the first tap of the more button and reused on later taps.
     */
    private Dialog mActionDialog;

    /**
     * Id of the shown record; filled in initEventAndData, written back in onSaveInstanceState and
     * sent with the delete request.
     */
    protected String mIouId;

    /**
     * Reminder choice dialog, built on the first showRemindDialog call and reused afterwards.
     */
    private ChoiceDialog mRemindDialog;

    /**
     * The presenter must come from a subclass override, because click handlers and dialogs here
     * dereference mPresenter.
     */
    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_detailv2;
    }

    /**
     * Uses a linear layout, binds the CommentAdapter to the RecyclerView, sets an empty load-more
     * footer and registers a load-more listener that does nothing. It must run before
     * initCommentHeader, which adds its header to mAdapter.
     */
    private void initViews() {
        mRvIouDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentAdapter(this);
        mAdapter.setLoadMoreView(new EmptyLoadMoreView());
        mAdapter.bindToRecyclerView(mRvIouDetail);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRvIouDetail);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Two extra keys are accepted; "iouId" is read only when "iou_id" is null or empty.
        mIouId = getIntent().getStringExtra("iou_id");
        if (TextUtils.isEmpty(mIouId)) {
            mIouId = getIntent().getStringExtra("iouId");
        }
        // On recreation the saved id replaces whatever the intent carried.
        if (savedInstanceState != null) {
            mIouId = savedInstanceState.getString("iou_id");
        }
        initViews();
    }

    /**
     * Builds the comment panel only once; later calls do nothing because mHeaderHelper is already
     * set. It needs mPresenter and mAdapter to exist, and the panel gets the presenter's record as
     * it is at this moment.
     */
    protected void initCommentHeader() {
        if (mHeaderHelper == null) {
            mHeaderHelper = new CommentPanel(this, mPresenter, mPresenter.getIouData(), mAdapter);
            mAdapter.addHeaderView(mHeaderHelper.getRootView());
            mHeaderHelper.loadComments();
        }
    }

    /**
     * Shown after reminders are switched on; neither back nor an outside touch cancels it, so only
     * the button closes it.
     */
    @Override
    public void showSmartRemindDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("智能提醒");
        builder.setMessage("满足以下条件会自动收到提醒：逾期前2天/逾期前1天/逾期前0天/已逾期1天/失效");
        builder.setPositiveButtonText("知道了");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void showRemindClosedDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("关闭提醒");
        builder.setMessage("智能提醒已关闭，我只想静静。");
        builder.setPositiveButtonText("知道了");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Every result goes to the share SDK and, once the panel exists, to the comment panel for
     * picked pictures. Request code 88 returning RESULT_OK also closes this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (mHeaderHelper != null) {
            mHeaderHelper.handlePicResult(requestCode, resultCode, data);
        }
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * One handler serves five views. tv_edit hands itself to the comment panel as a TextView.
     * iv_remind goes to the presenter, which chooses between the reminder dialog and the transfer
     * page.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_edit, R2.id.tv_more, R2.id.tv_typeAction, R2.id.iv_remind})
    void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_edit) {
            if (mHeaderHelper != null) {
                mHeaderHelper.showAddDialog((TextView) view);
            }
        } else if (view.getId() == R.id.tv_more) {
            showMoreActionDialog();
        } else if (view.getId() == R.id.tv_typeAction) {
            onActionClick();
        } else if (view.getId() == R.id.iv_remind) {
            mPresenter.onAlertClick();
        }
    }

    public abstract void editIou();

    public abstract void onActionClick();

    /**
     * Example: operation "删除" gives the message "确定删除吗？"; %S upper-cases its argument, which
     * leaves Chinese text unchanged. Only the positive button acts, sending mIouId to the
     * presenter's deleteIou; the negative handler is empty.
     */
    protected void confirmDelete(String operation) {
        String message = String.format("确定%S吗？", operation);

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // 删除
                mPresenter.deleteIou(mIouId);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    protected void showMoreActionDialog() {
        if (mActionDialog == null) {
            List<String> arrays = new ArrayList<>();
            arrays.add("编辑");
            arrays.add("删除");

            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(arrays);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String name) {
                    // Row 0 starts editing through the subclass, and row 1 asks for delete
                    // confirmation.
                    if (position == 0) {
                        editIou();
                    } else if (1 == position) {
                        confirmDelete("删除");
                    }
                }
            });
            mActionDialog = builder.create();
            mActionDialog.show();
        } else {
            mActionDialog.show();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initEventAndData reads back from savedInstanceState.
        outState.putString("iou_id", mIouId);
    }

    @Override
    public void setRemindIcon(int resId) {
        mIvRemind.setImageResource(resId);
    }

    /**
     * type is the row preselected in the dialog; the presenter passes 0 when reminders are on and
     * 1 when they are off. The first call builds the dialog with a listener that forwards the
     * chosen position to onRemindTypeSelected. Later calls only update the selection and show the
     * dialog again.
     */
    @Override
    public void showRemindDialog(int type) {
        if (mRemindDialog == null) {
            ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
            builder.setSelectedIndex(type);
            mRemindDialog = builder.build();
            mRemindDialog.show();
            mRemindDialog.setOnChoiceListener(new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onItemSelected(int position) {
                    mPresenter.onRemindTypeSelected(position);
                }
            });
        }
        mRemindDialog.setSelectedIndex(type);
        mRemindDialog.show();
    }
}
