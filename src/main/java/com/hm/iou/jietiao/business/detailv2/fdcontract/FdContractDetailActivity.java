/*
 * Shows the detail page for one stored record identified by mIouId. On init the presenter loads
 * the record and calls back showIouData, which creates the header helper and the photo list once,
 * adds both as adapter header views in that order, and rebinds them on every call. The action
 * button builds a share dialog around a screenshot of the header, and onDestroy frees the photo
 * images and the dialog.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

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

public class FdContractDetailActivity extends BaseDetailActivity<FdContractPresenterImpl> implements FdContractView {

    /**
     * Created lazily on the first showIouData call; onActionClick does nothing while it is still
     * null.
     */
    private FdContractDetailHeaderViewHelper headerHelper;

    private PhotoListView imageHelper;
    /**
     * Built on the first action click that yields a screenshot, reused afterwards, and released in
     * onDestroy.
     */
    private ShareDialog shareHelper;

    @Override
    protected FdContractPresenterImpl initPresenter() {
        return new FdContractPresenterImpl(this, this);
    }

    @Override
    public void showIouData(IouData iouData) {
        // The null checks keep repeated loads from adding duplicate header views to the adapter;
        // later calls only rebind data.
        if (headerHelper == null) {
            headerHelper = new FdContractDetailHeaderViewHelper(this);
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
        List<IouData.FileEntity> imageList = iouData.getImageFiles();
        List<String> urlList = new ArrayList<>();
        // A null or empty image list yields an empty URL list, so setImages always gets a non-null
        // list.
        if (imageList != null && !imageList.isEmpty()) {
            for (IouData.FileEntity file : imageList) {
                urlList.add(file.getValue());
            }
        }
        imageHelper.setImages(urlList);

        initCommentHeader();

    }

    @Override
    public void editIou() {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fdcontract_create_or_modic_receipt");
        request.putExtra("iou_id", mIouId);
        // Passes the record id and starts the route for a result with request code 88.
        request.navigate(this, 88);
    }

    @Override
    public void onActionClick() {
        if (headerHelper == null) {
            return;
        }
        if (shareHelper == null) {
            Bitmap bitmap = headerHelper.captureBitmap();
            // A null screenshot means the header has no size yet or both allocation attempts
            // failed; no dialog is cached, so the next click tries again.
            if (bitmap == null) {
                toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
                return;
            }
            List<PlatFormBean> platFormBean = new ArrayList<>();
            platFormBean.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platFormBean.add(new PlatFormBean(PlatformEnum.QQ));

            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
            builder.setThumbnail(bitmap);
            builder.setPlatforms(platFormBean);
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Each share outcome is reported with its own status code; errors also pass
                    // the throwable's message.
                    ShareReporter.report(12, share_media, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ShareReporter.report(12, share_media, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ShareReporter.report(12, share_media, 2, null);
                }

            });
            // Only the first click with a usable screenshot reaches create; later clicks take the
            // else branch and show the stored dialog.
            shareHelper = builder.create();
        } else {
            shareHelper.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // Starts the load that either drives showIouData or closes the page when the record is
        // gone.
        mPresenter.loadIouData(mIouId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageHelper != null) {
            imageHelper.recycleImages();
        }

        if (shareHelper != null) {
            // Clearing the field after release keeps the released dialog from being reused.
            shareHelper.release();
            shareHelper = null;
        }


    }
}
