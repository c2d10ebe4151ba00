/*
 * Shared base for IOU detail screens driven by an IouDetailPresenter. It wires up the top bar, the
 * share button and the comment list, and turns presenter callbacks into dialogs, list updates and
 * scrolling. Subclasses supply the snapshot area, the file business type and the more menu. User
 * actions go to the presenter, and the presenter reports back through the IouView methods
 * implemented here. The IOU id comes from the launching Intent and survives recreation through the
 * saved state bundle.
 */
package com.hm.iou.jietiao.business.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.comment.CommentAdapter;
import com.hm.iou.jietiao.business.comment.CommentItem;
import com.hm.iou.jietiao.business.contract.IouView;
import com.hm.iou.jietiao.business.detail.IouDetailPresenter;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 借条详情基类：顶部栏（返回、更多），借条内容作为列表头部，下面是备注列表，底部分享
 */
public abstract class BaseDetailActivity<T extends IouDetailPresenter> extends BaseActivity<T> implements IouView {

    protected HMTopBarView mTopBarView;
    protected RecyclerView mRvDetail;
    protected CommentAdapter mCommentAdapter;

    /**
     * Stored in the saved bundle under the same "iou_id" key that the Intent extra uses.
     */
    protected String mIouId;

    /**
     * 借条内容中截图/保存用的区域
     */
    public abstract View getSnapshotView();

    /**
     * 页面的文件业务类型名（如FunComplete）
     */
    public abstract String getFileBizType();

    /**
     * 顶部“更多”菜单
     */
    public abstract void showMoreMenu();

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_iou_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mIouId = getIntent().getStringExtra("iou_id");
        // The saved bundle wins over the Intent. When the activity is recreated, the restored id
        // replaces the extra read just above.
        if (savedInstanceState != null) {
            mIouId = savedInstanceState.getString("iou_id");
        }
        mTopBarView = findViewById(R.id.topbar_iou_detail);
        mTopBarView.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Only the text menu does anything: tapping it calls showMoreMenu, while the image menu
        // callback is empty.
        mTopBarView.setRightText("更多");
        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                showMoreMenu();
            }

            @Override
            public void onClickImageMenu() {
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button only asks the presenter for the receipt link.
                mPresenter.loadReceiptUrl();
            }
        });

        mRvDetail = findViewById(R.id.rv_iouDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter(this);
        // bindToRecyclerView attaches the adapter to this list, so the later setNewData, addData
        // and remove calls update the list directly.
        mCommentAdapter.bindToRecyclerView(mRvDetail);
    }

    /**
     * 确认后执行操作（删除借条）
     */
    protected void confirmAction(String operation) {
        // The operation text only fills in the prompt. For example, "删除借条" gives "确定删除借条吗？".
        // Confirming always calls deleteIou, whatever text was passed, and cancelling does
        // nothing.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage(String.format("确定%s吗？", operation));
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.deleteIou();
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    @Override
    public void showToast(int resId) {
        toastMessage(resId);
    }

    @Override
    public void showDetail(String title, String subTitle, String link, String summary) {
        // WeChat and QQ are the only share targets offered.
        List<PlatFormBean> platforms = new ArrayList<>();
        platforms.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platforms.add(new PlatFormBean(PlatformEnum.QQ));
        // The summary is used as the description when it is present. A null or empty summary falls
        // back to subTitle.
        new ShareDialog.ShareDialogBuilder(this)
                .setTitle(title)
                .setDescription(TextUtils.isEmpty(summary) ? subTitle : summary)
                .setUrl(link)
                .setPlatforms(platforms)
                .create();
    }

    @Override
    public void onCommentDeleted(String commentId) {
        // Removes the comment by its id rather than by its position, so the current list order
        // does not matter.
        mCommentAdapter.removeItemByCommentId(commentId);
    }

    /**
     * 0：开启提醒，1：关闭提醒
     */
    @Override
    public void showRemindState(final int actionType) {
        // Any value other than 0 counts as turning the reminder off. For example, 2 shows the
        // close prompt. The value is passed on unchanged.
        confirmRemind(actionType == 0 ? "开启提醒" : "关闭提醒", actionType);
    }

    /**
     * Same dialog layout as confirmAction, but confirming passes the original actionType on to
     * changeRemindState.
     */
    private void confirmRemind(String operation, final int actionType) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage(String.format("确定%s吗？", operation));
        builder.setPositiveButtonText("确定");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                mPresenter.changeRemindState(actionType);
            }

            @Override
            public void onNegClick() {
            }
        });
        builder.create().show();
    }

    @Override
    public void showOfficialStatus() {
        // 提醒状态只以提示告知（showToast）
    }

    @Override
    public void showRemindOff() {
        // 提醒状态只以提示告知（showToast）
    }

    @Override
    public void addCommentItem(CommentItem commentItem) {
        // Appends the comment at the end of the adapter data. onCommentAdded then scrolls to that
        // last position.
        mCommentAdapter.addData(commentItem);
    }

    @Override
    public void onCommentAdded() {
        // getItemCount() - 1 is the last adapter position, where addCommentItem placed the new
        // comment.
        mRvDetail.scrollToPosition(mCommentAdapter.getItemCount() - 1);
    }

    @Override
    public void onFinished() {
        // 已还清的提示由showToast给出
    }

    @Override
    public void showComments(List<CommentItem> comments) {
        // Replaces the whole comment list. addCommentItem and onCommentDeleted then change it one
        // item at a time.
        mCommentAdapter.setNewData(comments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑成功后会重新打开详情页，这里关闭旧页面
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            // Any other request code, or a result other than RESULT_OK, leaves this page open.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the Intent uses, so initEventAndData can restore it with the
        // same lookup.
        outState.putString("iou_id", mIouId);
    }
}
