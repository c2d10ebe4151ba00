/*
 * Detail screen for an agency receipt. Setup asks the presenter to load the receipt. On its first
 * call, showIouData adds a header helper and a photo list to the adapter; on every call it rebinds
 * both. The share action screenshots the header and builds a share dialog once. onDestroy releases
 * that dialog and recycles the photo list's images.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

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

public class AgencyDetailActivity extends BaseDetailActivity<AgencyDetailPresenter> implements AgencyDetailView {

    private AgencyDetailHeaderViewHelper headerViewHelper;
    private PhotoListView photoListView;

    private ShareDialog shareDialog;


    @Override
    protected AgencyDetailPresenter initPresenter() {
        return new AgencyDetailPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        mPresenter.loadIouData(mIouId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoListView != null) {
            photoListView.recycleImages();
        }

        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    public void showIouData(IouData iouData) {
        // Header and photo list are created lazily and added once, header first, so repeated loads
        // rebind them without stacking duplicate headers.
        if (headerViewHelper == null) {
            headerViewHelper = new AgencyDetailHeaderViewHelper(this);
            mAdapter.addHeaderView(headerViewHelper.getRootView());
        }
        headerViewHelper.bindData(iouData);

        if (photoListView == null) {
            photoListView = new PhotoListView(this);
            mAdapter.addHeaderView(photoListView.getView());

            // Closing the photo list opens the edit page.
            photoListView.setCallback(new PhotoListView.PhotoListCallback() {
                @Override
                public void onClose() {
                    editIou();
                }
            });
        }

        // Each file entity contributes its value as an image URL, in order. A null or empty list
        // yields an empty URL list, which is still passed to setImages.
        List<IouData.FileEntity> fileEntities = iouData.getImageFiles();
        List<String> imgUrlList = new ArrayList<>();
        if (fileEntities != null && !fileEntities.isEmpty()) {
            for (IouData.FileEntity file : fileEntities) {
                imgUrlList.add(file.getValue());
            }
        }
        photoListView.setImages(imgUrlList);
        initCommentHeader();
    }

    @Override
    public void editIou() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/agency_create_or_modic_receipt");
        request.putExtra("iou_id", mIouId);
        request.navigate(AgencyDetailActivity.this, 88);
    }

    @Override
    public void onActionClick() {
        // Does nothing until showIouData has built the header.
        if (headerViewHelper == null) {
            return;
        }
        // If the screenshot fails, a toast shows and no dialog is cached, so the next tap tries
        // again. Once built, the dialog keeps its first screenshot as the thumbnail.
        if (shareDialog == null) {
            Bitmap bitmap = headerViewHelper.createScreenshot();
            if (bitmap == null) {
                toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
                return;
            }

            List<PlatFormBean> platformList = new ArrayList<>();
            platformList.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platformList.add(new PlatFormBean(PlatformEnum.QQ));
            ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder(mContext);
            shareDialogBuilder.setThumbnail(bitmap);
            shareDialogBuilder.setPlatforms(platformList);
            shareDialogBuilder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Reports under kind 3, with outcome 1 on result, 2 on cancel and 3 on error.
                    ShareReporter.report(3, platform, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    ShareReporter.report(3, platform, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ShareReporter.report(3, platform, 2, null);
                }
            });

            shareDialog = shareDialogBuilder.show();
        } else {
            shareDialog.show();
        }
    }

}
