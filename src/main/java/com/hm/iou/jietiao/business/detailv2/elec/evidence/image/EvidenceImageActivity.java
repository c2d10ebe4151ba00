/*
 * Displays one evidence image with zoom support and its name as a caption, and drives the upload,
 * rename and delete flows around it. When opened on a local file or without an evidence id, it
 * asks for an evidence type and hands the file to EvidenceImagePresenterImpl to upload. The
 * presenter then calls setEvidenceId and setEvidenceName with the server's result. The more menu
 * either opens ChangeEvidenceNameActivity with the current id or asks the presenter to delete the
 * evidence, and a long press offers to save the image locally. All four intent values are saved
 * and read back on recreation.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.image;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.detailv2.elec.evidence.comment.ChangeEvidenceNameActivity;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子凭证图片查看
 */
public class EvidenceImageActivity extends BaseActivity<EvidenceImagePresenterImpl> implements EvidenceImageView {

    @BindView(R2.id.iv_photo)
    PhotoView mIvPhoto;
    @BindView(R2.id.photo_evidence_name)
    TextView mTvEvidenceName;

    /**
     * Taken from the intent, or set by setEvidenceId after an upload succeeds. Rename and delete
     * both act on this value.
     */
    private String evidenceId;
    private String iouId;
    protected String evidenceName;
    protected String url;
    private ListActionSheetDialog optionsDialog;
    /**
     * Created on first use and reused, so repeated calls reshow the same type picker.
     */
    private ListActionSheetDialog typeDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_act_evidence_image_viewer;
    }

    @Override
    protected EvidenceImagePresenterImpl initPresenter() {
        return new EvidenceImagePresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        iouId = intent.getStringExtra("iou_id");
        evidenceId = intent.getStringExtra("evidence_id");
        evidenceName = getIntent().getStringExtra("evidence_name");
        url = intent.getStringExtra("url");
        //恢复数据
        if (savedInstanceState != null) {
            // Restored values replace the intent extras, so an id assigned by an upload survives
            // recreation.
            iouId = savedInstanceState.getString("iou_id");
            evidenceId = savedInstanceState.getString("evidence_id");
            evidenceName = savedInstanceState.getString("evidence_name");
            url = savedInstanceState.getString("url");
        }
        mTvEvidenceName.setText(StringUtils.nullToEmpty(evidenceName));
        // True only after recreation, when the restored id is set and differs from the intent's,
        // which means an upload assigned it. This keeps the type picker from reappearing and
        // uploading the same file again. For example, if the intent has no id, the upload returns
        // one, and a rotation saves it, then the restored id differs and the picker is skipped.
        boolean uploaded = savedInstanceState != null
                && !TextUtils.isEmpty(evidenceId)
                && !TextUtils.equals(evidenceId, intent.getStringExtra("evidence_id"));
        if (!uploaded && (url.startsWith("file://") || TextUtils.isEmpty(evidenceId))) { //本地图片
            showTypeDialog();
        }
        mIvPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setTitle("保存图片");
                builder.setMessage("是否保存当前图片到本地？");
                builder.setPositiveButtonText("保存");
                builder.setNegativeButton("取消");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        FileUtils.saveImage(mContext, url);
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.create().show();
                // Returning true consumes the long press so the photo view does not also handle
                // it.
                return true;
            }
        });
        ImageLoader.getInstance(this).load(url, mIvPhoto);
    }

    @OnClick({R2.id.iv_back, R2.id.iv_more})
    void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.onBackPressed();
        } else if (v.getId() == R.id.iv_more) {
            showOptionsDialog();
        }
    }


    @Override
    public void setEvidenceName(String evidenceName) {
        mTvEvidenceName.setText(evidenceName);
    }

    @Override
    public void setEvidenceId(String evidenceId) {
        this.evidenceId = evidenceId;
    }

    private void showTypeDialog() {
        if (null != typeDialog) {
            typeDialog.show();
            return;
        }

        List<String> list = new ArrayList<>();
        list.add("汇款凭证");
        list.add("收款凭证");
        list.add("其他凭证");
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setItems(list);
        builder.setShowCheckMark(false);
        // Item positions map to type codes out of order: the first, second and third items send 1,
        // 2 and 0. The item text is passed along as the name shown once the upload succeeds.
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String text) {
                if (position == 0) {
                    mPresenter.uploadEvidenceImage(iouId, url, 1, text);
                } else if (position == 1) {
                    mPresenter.uploadEvidenceImage(iouId, url, 2, text);
                } else if (position == 2) {
                    mPresenter.uploadEvidenceImage(iouId, url, 0, text);
                }
            }
        });
        // The picker cannot be dismissed by back or an outside tap, so the user must choose a type
        // before the upload can start.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        typeDialog = builder.create();
        typeDialog.show();
    }

    /**
     * Builds the menu once and then reuses it. Its listener reads evidenceId when an item is
     * picked, so an id set by a later upload is used.
     */
    public void showOptionsDialog() {
        if (optionsDialog == null) {

            List<String> dataset = new ArrayList<>();
            dataset.add("重命名");
            dataset.add("删除");
            dataset.add("取消");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(dataset);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String text) {
                    // Position 0 renames, position 1 deletes after confirmation, and position 2
                    // has no branch.
                    if (position == 0) {
                        Intent intent = new Intent(mContext, ChangeEvidenceNameActivity.class);
                        // The rename screen gets only the id. The new name comes back over
                        // EventBus to the presenter, not as an activity result.
                        intent.putExtra("evidence_id", evidenceId);
                        startActivity(intent);
                    } else if (1 == position) {
                        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(mContext);
                        commonDialogBuilder.setTitle("您确定删除吗？");
                        commonDialogBuilder.setNegativeButton("取消");
                        commonDialogBuilder.setPositiveButtonText("删除");
                        commonDialogBuilder.setOnClickListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onPosClick() {
                                LogHelper.logInfo("确定删除");
                                mPresenter.deleteEvidence(evidenceId);
                            }

                            @Override
                            public void onNegClick() {

                            }
                        });
                        commonDialogBuilder.create().show();
                    }
                }
            });

            optionsDialog = builder.create();
        }
        optionsDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves all four values so initEventAndData can restore them and compare the id with the
        // intent's.
        outState.putString("iou_id", iouId);
        outState.putString("evidence_id", evidenceId);
        outState.putString("evidence_name", evidenceName);
        outState.putString("url", url);
    }
}
