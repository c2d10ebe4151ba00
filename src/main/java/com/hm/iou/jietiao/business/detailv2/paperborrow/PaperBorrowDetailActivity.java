/*
 * Shows the detail screen for one paper borrow record. On start it asks the presenter to load the
 * record for mIouId, and the presenter answers through showDetail. showDetail adds two header
 * views to the adapter once: the text header and the photo list. It then rebinds them with the
 * record on every call. The action button builds a share dialog from a bitmap of the text header.
 * Closing the photo list opens the edit page, and onDestroy recycles the images and releases the
 * dialog.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailActivity;
import com.hm.iou.jietiao.business.detailv2.base.PhotoListView;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PaperBorrowDetailActivity extends BaseDetailActivity<PaperBorrowDetailPresenter> implements PaperBorrowDetailView {

    private PaperBorrowDetailHeaderViewHelper headerHelper;
    private PhotoListView imageHeader;
    private ShareDialog shareDialog;

    @Override
    protected PaperBorrowDetailPresenter initPresenter() {
        return new PaperBorrowDetailPresenter(this, this);
    }

    @Override
    public void showDetail(IouData data) {
        // The headers are created and added only on the first call. Later calls rebind the same
        // views, so the adapter never gets a duplicate header.
        if (headerHelper == null) {
            headerHelper = new PaperBorrowDetailHeaderViewHelper(this);
            mAdapter.addHeaderView(headerHelper.getRootView());
        }
        headerHelper.bindData(data);
        if (imageHeader == null) {
            imageHeader = new PhotoListView(this);
            mAdapter.addHeaderView(imageHeader.getView());
            // Closing the photo list sends the user to the edit page for this record.
            imageHeader.setCallback(new PhotoListView.PhotoListCallback() {
                @Override
                public void onClose() {
                    editIou();
                }
            });
        }
        // A null or empty file list leaves urls empty, so setImages always receives a list and
        // never null.
        List<IouData.FileEntity> images = data.getImageFiles();
        List<String> urls = new ArrayList<>();
        if (images != null && !images.isEmpty()) {
            for (IouData.FileEntity file : images) {
                urls.add(file.getValue());
            }
        }
        imageHeader.setImages(urls);
        // The comment header from the base class is refreshed after each bind.
        initCommentHeader();
    }

    @Override
    public void editIou() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/paper_borrow_create_or_modic_receipt");
        request.putExtra("iou_id", mIouId);
        // 88 is the request code of the edit page
        request.navigate(this, 88);
    }

    @Override
    public void onActionClick() {
        // The bitmap comes from the text header, so nothing can be shared before showDetail has
        // created it.
        if (headerHelper == null) {
            return;
        }
        // Once built, the dialog is reused with its first bitmap until onDestroy releases it.
        if (shareDialog != null) {
            shareDialog.show();
            return;
        }
        Bitmap bitmap = headerHelper.createShareBitmap();
        // The helper returns null when the header has no size yet or when both the full-size and
        // half-size captures failed.
        if (bitmap == null) {
            toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
            return;
        }

        // Only WeChat and QQ are offered as targets.
        List<PlatFormBean> platformList = new ArrayList<>();
        platformList.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platformList.add(new PlatFormBean(PlatformEnum.QQ));

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
        builder.setThumbnail(bitmap);
        builder.setPlatforms(platformList);
        builder.setListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The third argument records the outcome: 1 on success, 2 on cancel and 3 on
                // error, with the error message.
                ShareReporter.report(4, share_media, 1, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ShareReporter.report(4, share_media, 3, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ShareReporter.report(4, share_media, 2, null);
            }
        });
        shareDialog = builder.build();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // If the record is found, the presenter calls showDetail. Otherwise it toasts and closes
        // this page.
        mPresenter.loadDetail(mIouId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageHeader != null) {
            imageHeader.recycleImages();
        }
        // Nulling the field after release stops onActionClick from reusing a released dialog.
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }
}
