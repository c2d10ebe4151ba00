/*
 * Owns the comment section: it inflates the layout, wires the adapter's delete and image taps, and
 * creates a CommentPresenterImpl with itself as the view. The presenter calls back through
 * CommentView2 to fill, append to or remove from the adapter. Each of these callbacks also sets
 * the empty label and the adapter's load-more end state. Adding an image runs as a chain: the
 * dialog's cancel action opens the picker with request code 399, the host activity must pass its
 * result to handlePicResult, and that method compresses the file and asks the presenter to upload
 * it.
 */
package com.hm.iou.jietiao.business.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.IOUCommentTypeEnum;
import com.hm.iou.jietiao.business.detailv2.base.InputDialog;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.io.File;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommentPanel implements CommentView2 {

    private IouData iouData;
    private TextView summaryView;
    private TextView emptyView;

    private BaseActivity context;
    private CommentPresenter presenter;
    private View rootView;
    private InputDialog inputDialog;
    private CommentAdapter adapter;
    private String bizType = "MoneyComplete";

    /**
     * The adapter comes from the caller, which must attach it to a RecyclerView; scrollToBottom
     * skips scrolling until then.
     */
    public CommentPanel(BaseActivity activity, BasePresenter basePresenter, IouData iouData, CommentAdapter adapter) {
        this.context = activity;
        this.iouData = iouData;
        this.adapter = adapter;
        this.presenter = new CommentPresenterImpl(context, this, basePresenter);

        // Inflated with no parent; the caller places it through getRootView.
        rootView = context.getLayoutInflater().inflate(R.layout.jietiao_view_iou_comment_v2, null);
        emptyView = (TextView) rootView.findViewById(R.id.tv_comment_empty);
        // Hidden until showComments or removeComment decides whether the list is empty.
        emptyView.setVisibility(View.GONE);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_del) {
                    //删除备注
                    CommentItem item = (CommentItem) adapter.getItem(position);
                    // A missing item gives an empty id, which still goes through the confirmation
                    // dialog.
                    String commentId = item != null ? item.getCommentId() : "";
                    confirmDelete(commentId);
                } else if (view.getId() == R.id.iv_pic) {
                    String url = (String) view.getTag();
                    if (url != null) {
                        List<String> picList = CommentPanel.this.adapter.getPicComments();

                        // Position of the tapped URL in the image list, first match wins; with
                        // images a, b, c, tapping b opens the gallery at 1.
                        int index = 0;
                        for (String picUrl : picList) {
                            if (url.equals(picUrl)) {
                                break;
                            }
                            index++;
                        }
                        IouNavigator.openImageGallery(CommentPanel.this.context, picList, index);
                    }
                }
            }
        });
    }

    @Override
    public void scrollToBottom() {
        // The presenter calls this only after a comment is saved, so the draft text in the summary
        // view and the dialog is cleared first.
        if (summaryView != null) {
            summaryView.setText("");
        }
        if (inputDialog != null) {
            inputDialog.setInputText("");
        }

        int itemCount = adapter.getItemCount();
        LogHelper.logInfo("scroll to position = " + (itemCount));

        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView != null) {
            // Scrolls to the last index, or to 0 when the list is empty.
            recyclerView.scrollToPosition(itemCount > 0 ? itemCount - 1 : itemCount);
        }
    }

    public void loadComments() {
        presenter.loadComments(iouData.getIouId());
    }

    @Override
    public void showComments(List<CommentItem> list) {
        adapter.setNewData(list);

        // A null list from a failed load counts as empty here.
        boolean isEmpty = list == null || list.isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        adapter.loadMoreEnd(isEmpty);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void removeComment(String commentId) {
        // The adapter data is read again after removal to decide whether the empty label shows.
        adapter.removeItemByCommentId(commentId);
        List<CommentItem> list = adapter.getData();
        boolean isEmpty = list == null || list.isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        adapter.loadMoreEnd(isEmpty);
    }

    public void handlePicResult(int requestCode, int resultCode, Intent data) {
        // 399：选择备注图片的请求码
        if (requestCode == 399 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String selectedPhotoPath = data.getStringExtra("extra_result_selection_path_first"); // 单选时，获取文件路径的key
                // Compression runs asynchronously, and the upload starts only from its success
                // callback.
                PhotoPicker.compressPic(context, selectedPhotoPath, new PhotoPicker.OnCompressListener() {
                    @Override
                    public void onCompressPicSuccess(File compressFile) {
                        presenter.uploadPicComment(iouData.getIouId(), iouData.getIouKind(), bizType, compressFile.getAbsolutePath());
                    }
                });
            }
        }
    }

    /**
     * The summary view is kept so the dismiss listener can copy the typed text into it and
     * scrollToBottom can clear it. The dialog is built once and reused, so its callbacks are
     * registered only once, and they read the field through CommentPanel.this to reach the latest
     * summary view.
     */
    public void showAddDialog(TextView summaryView) {
        this.summaryView = summaryView;
        if (inputDialog == null) {
            inputDialog = new InputDialog(context);
            inputDialog.setCallback(new InputDialog.InputDialogCallback() {
                @Override
                public void onCancel() {
                    // The dialog's cancel action opens the image picker with one selection
                    // allowed; handlePicResult receives the result under request code 399.
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    request.putExtra("enable_select_max_num", String.valueOf(1));
                    request.navigate(context, 399);
                }

                @Override
                public void onConfirm(String inputText) {
                    // Sends the typed text as a text comment; the presenter ignores empty text.
                    presenter.addComment(iouData.getIouId(), inputText, IOUCommentTypeEnum.Text);
                }
            });
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (CommentPanel.this.summaryView != null) {
                        CommentPanel.this.summaryView.setText(inputDialog.getInputText());
                    }
                }
            });
        }
        inputDialog.show();
    }

    @Override
    public void addItem(CommentItem item) {
        // The item goes at the end, and then the whole list is refreshed so the previous last row
        // rebinds and shows its divider again.
        adapter.addData(item);
        emptyView.setVisibility(View.GONE);
        adapter.loadMoreEnd(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The delete request is sent only from the positive button; the negative button does nothing.
     */
    private void confirmDelete(final String commentId) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("删除备注");
        builder.setMessage("是否要删除“备注”里面仅自己可见的内容信息？");
        builder.setPositiveButtonText("删除");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                presenter.deleteComment(commentId);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }
}
