/*
 * Shows the detail page of a paper repayment receipt. On start the presenter loads the record and
 * calls refreshStatusView, which builds a status header and a photo list once, adds both to the
 * adapter as headers, and rebinds them on every refresh. The action button turns the status header
 * into a bitmap for a share dialog that reports each outcome. Editing opens the receipt form for a
 * result, and onDestroy frees the images and the dialog.
 */
package com.hm.iou.jietiao.business.detailv2.paperreceive;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailActivity;
import com.hm.iou.jietiao.business.detailv2.base.PhotoListView;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸质还款凭证详细节点
 */
public class PaperReceiveDetailActivity extends BaseDetailActivity<PaperReceiveDetailPresenter> implements PaperReceiveView {

    /**
     * Created on the first refresh and null until then, which onActionClick uses to refuse sharing
     * before any data is shown.
     */
    private PaperReceiveDetailHeaderViewHelper headerHelper;
    private PhotoListView imageHelper;
    /**
     * Built on the first successful capture and reused after that; released and set to null in
     * onDestroy.
     */
    private ShareDialog shareHelper;

    @Override
    public void refreshStatusView(IouData iouData) {
        // The null checks stop repeated refreshes from adding the same header twice; the status
        // header is added before the photo list, so it sits above it.
        if (headerHelper == null) {
            headerHelper = new PaperReceiveDetailHeaderViewHelper(this);
            mAdapter.addHeaderView(headerHelper.getRootView());
        }
        headerHelper.bindData(iouData);

        if (imageHelper == null) {
            imageHelper = new PhotoListView(this);
            mAdapter.addHeaderView(imageHelper.getView());
            imageHelper.setCallback(new PhotoListView.PhotoListCallback() {
                @Override
                public void onClose() {
                    editIou();
                }
            });
        }
        // A null or empty file list leaves imageList empty, so setImages gets an empty list rather
        // than null.
        List<IouData.FileEntity> imageFiles = iouData.getImageFiles();
        List<String> imageList = new ArrayList<>();
        if (imageFiles != null && !imageFiles.isEmpty()) {
            for (IouData.FileEntity entity : imageFiles) {
                imageList.add(entity.getValue());
            }
        }
        imageHelper.setImages(imageList);

        initCommentHeader();
    }

    @Override
    public void editIou() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/paper_receive_create_or_modic_receipt");
        // The form receives the current id under iou_id.
        request.putExtra("iou_id", mIouId);
        request.navigate(this, 88);
    }

    @Override
    public void onActionClick() {
        if (headerHelper == null) {
            return;
        }
        // Only the first call captures and builds; later calls show the cached dialog. A failed
        // capture caches nothing, so the next tap tries again.
        if (shareHelper == null) {
            Bitmap bitmap = headerHelper.captureBitmap();
            // captureBitmap returns null when the header has no size yet or when both the
            // full-size and the half-size allocation fail.
            if (bitmap == null) {
                toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
                return;
            }
            List<PlatFormBean> platFormList = new ArrayList<>();
            platFormList.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platFormList.add(new PlatFormBean(PlatformEnum.QQ));

            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
            builder.setThumbnail(bitmap);
            builder.setPlatforms(platFormList);
            // Each outcome is reported with the same first argument, with status 1 for a result, 2
            // for a cancel and 3 for an error plus its message.
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ShareReporter.report(5, platform, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    ShareReporter.report(5, platform, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ShareReporter.report(5, platform, 2, null);
                }
            });
            shareHelper = builder.build();
        } else {
            shareHelper.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);

        // The loader returns at once, so refreshStatusView has run, or the page is closing, by the
        // time this method returns.
        mPresenter.loadIouData(mIouId);

    }

    @Override
    protected PaperReceiveDetailPresenter initPresenter() {
        return new PaperReceiveDetailPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageHelper != null) {
            imageHelper.recycleImages();
        }
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }
}
