/*
 * Lets the user report another user: it loads a list of reasons, keeps one selected, counts the
 * typed text and can take one picked image, then submits. submit reads the friend id from the
 * launching intent. When onActivityResult has prepared an image file, submit uploads it first and
 * puts the returned file id into the request before sending the report. Reason loading drives the
 * in-page HMLoadingView instead of the dialog-style loading view, and a failed load offers a retry
 * that calls loadReasons again.
 */
package com.hm.iou.msg.business.friend.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.bean.ReportItemBean;
import com.hm.iou.msg.bean.req.ReportUserReqBean;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报用户：选择原因，补充说明和图片后提交
 */
public class ReportUserActivity extends BaseActivity<BasePresenter> {

    /**
     * Intent extra that submit reads as the request's friendId; a missing extra sends null.
     */
    public static final String EXTRA_KEY_FRIEND_ID = "friend_id";
    /**
     * Only used to build the counter text: for example, 12 typed characters show 12/200.
     */
    private static final int MAX_LENGTH = 200;
    private static final int REQ_PICK_IMAGE = 100;

    @BindView(R2.id.tb_top)
    HMTopBarView mTopBar;
    @BindView(R2.id.rv_reason_list)
    RecyclerView mRvReasonList;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.iv_report_img)
    ImageView mIvReportImg;
    @BindView(R2.id.loading_view)
    HMLoadingView mHmLoadingView;
    @BindView(R2.id.ll_content)
    View mLayoutContent;

    private ReasonAdapter mAdapter;
    /**
     * Set by onActivityResult once the picked image is saved to the cache; null means the report
     * goes without a picture.
     */
    private File mReportImgFile;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_report_user;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mAdapter = new ReasonAdapter();
        mRvReasonList.setLayoutManager(new LinearLayoutManager(this));
        mRvReasonList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All rows are rebound so the previously checked row loses its check; the
                // adapter's selected index is the only selection state.
                mAdapter.selected = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNumber.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        mTopBar.setRightText("提交");
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                submit();
            }

            @Override
            public void onClickImageMenu() {
            }
        });
        // The reasons are fetched once on start, and mLayoutContent is made visible only when that
        // load succeeds.
        loadReasons();
    }

    private void loadReasons() {
        mHmLoadingView.setVisibility(View.VISIBLE);
        mHmLoadingView.showDataLoading();
        MessageApi.getCustomerFeedback(1)
                .compose(RxSchedulers.<List<ReportItemBean>>handleResponse())
                .subscribeWith(new ProgressObserver<List<ReportItemBean>>(this) {
                    @Override
                    public void onSuccess(List<ReportItemBean> list) {
                        mHmLoadingView.setVisibility(View.GONE);
                        mLayoutContent.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // On failure the loading view shows the message with a retry that restarts
                        // the whole load. The observer may also toast the same message, since only
                        // isShowLoading is overridden.
                        mHmLoadingView.showDataFail(msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReasons();
                            }
                        });
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    private void submit() {
        // With nothing tapped the index is still -1; when this lookup yields null, the submit is
        // blocked with a toast.
        ReportItemBean reason = mAdapter.getItem(mAdapter.selected);
        if (reason == null) {
            toastMessage("请选择举报原因");
            return;
        }
        ReportUserReqBean req = new ReportUserReqBean();
        req.setFriendId(getIntent().getStringExtra(EXTRA_KEY_FRIEND_ID));
        req.setReasonId(reason.getId());
        // The content is trimmed and may be empty; nothing here requires it.
        req.setContent(etContent.getText().toString().trim());
        // Both branches end in the reportUser response, so one pipeline and one observer serve
        // either case. In the upload branch, the lambda fills in req only after the upload
        // succeeds, and an upload error skips the report call.
        Flowable<BaseResponse<Object>> report = mReportImgFile == null ? MessageApi.reportUser(req)
                //先上传举报图片，再带上图片id提交
                : FileUploader.INSTANCE.upload(mReportImgFile, FileBizType.Complain).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<FileUploadResult>handleResponse())
                .flatMap(result -> {
                    req.setPictureUrl(result.getFileId());
                    return MessageApi.reportUser(req);
                });
        report.compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        toastMessage("举报成功");
                        // The page closes only on success; on error it stays open after the
                        // observer's handling.
                        finish();
                    }
                });
    }

    @OnClick(R2.id.iv_report_img)
    void onClick(View v) {
        // Any app that can pick an image may answer, and the choice comes back through
        // onActivityResult under REQ_PICK_IMAGE.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQ_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The preview shows the picked URI at once, even if saving the file below fails.
            mIvReportImg.setImageURI(data.getData());
            //选中的图片存到缓存目录，提交时上传
            try {
                Bitmap bitmap = PhotoPicker.getBitmap(this, data.getData());
                // The file has a fixed name in the cache directory, so each new pick overwrites
                // the last one.
                File file = new File(getCacheDir(), "report_user_img.jpg");
                // The file is kept only when a bitmap was decoded and saving it reported success;
                // otherwise the earlier file reference is dropped.
                mReportImgFile = bitmap != null && PhotoPicker.saveBitmapToFile(file, bitmap, Bitmap.CompressFormat.JPEG) ? file : null;
            } catch (IOException e) {
                mReportImgFile = null;
            }
        }
    }

    /**
     * 举报原因列表，单选
     */
    private static class ReasonAdapter extends BaseQuickAdapter<ReportItemBean, BaseViewHolder> {

        /**
         * Adapter position of the checked reason, -1 before any tap; convert compares each row's
         * position with it.
         */
        int selected = -1;

        ReasonAdapter() {
            super(R.layout.msg_item_report_reason);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportItemBean item) {
            helper.setText(R.id.tv_reason, item.getContent());
            helper.setChecked(R.id.tv_reason, helper.getAdapterPosition() == selected);
        }
    }
}
