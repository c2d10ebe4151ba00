/*
 * Shows a rental contract's details as header views above the base detail list and lets the user
 * share a screenshot of its status header. After base setup, initEventAndData asks the presenter
 * to load the record, and the presenter calls back into refreshStatusView, which creates the
 * status header and photo grid once and rebinds them on each call. onActionClick needs the header
 * helper to render the share thumbnail, and onDestroy recycles the grid's images and releases the
 * cached share dialog.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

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
 * 描述: 租房合同的详情页面
 */

public class ZfContractDetailActivity extends BaseDetailActivity<ZfContractDetailPresenter> implements ZfContractDetailView {

    /**
     * Created on the first refreshStatusView; while it is still null, onActionClick returns at
     * once.
     */
    private ZfContractDetailHeaderViewHelper headerHelper;
    private PhotoListView imageGridHelper;
    /**
     * Built once, with the first thumbnail, and reused afterwards; released and nulled in
     * onDestroy.
     */
    private ShareDialog shareHelper;


    @Override
    public void refreshStatusView(IouData data) {
        // The header views are created and added only once, so repeated refreshes rebind data
        // instead of stacking duplicate headers; the status header is added before the photo grid,
        // so it sits above it.
        if (headerHelper == null) {
            headerHelper = new ZfContractDetailHeaderViewHelper(this);
            mAdapter.addHeaderView(headerHelper.getRootView());
        }
        headerHelper.bindData(data);

        if (imageGridHelper == null) {
            imageGridHelper = new PhotoListView(this);
            mAdapter.addHeaderView(imageGridHelper.getView());
            imageGridHelper.setCallback(new PhotoListView.PhotoListCallback() {
                @Override
                public void onClose() {
                    editIou();
                }
            });
        }
        List<IouData.FileEntity> imgFiles = data.getImageFiles();
        List<String> imgUrlList = new ArrayList<>();
        // A null or empty file list still leaves an empty URL list, so setImages gets a non-null
        // list.
        if (imgFiles != null && !imgFiles.isEmpty()) {
            for (IouData.FileEntity fileEntity : imgFiles) {
                imgUrlList.add(fileEntity.getValue());
            }
        }
        imageGridHelper.setImages(imgUrlList);

        initCommentHeader();
    }


    @Override
    public void editIou() {
        // Passes the current record's id so the edit page opens this contract; the photo grid's
        // close callback also leads here.
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/zfcontract_create_or_modic_receipt");
        routeRequest.putExtra("iou_id", mIouId);
        routeRequest.navigate(this, 88);
    }

    @Override
    public void onActionClick() {
        if (headerHelper == null) {
            return;
        }
        if (shareHelper == null) {
            // takeScreenshot returns null when the header has no size yet or when both bitmap
            // attempts fail, so the user gets a toast instead of a dialog.
            Bitmap bitmap = headerHelper.takeScreenshot();
            if (bitmap == null) {
                toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
                return;
            }

            List<PlatFormBean> platForms = new ArrayList<>();
            platForms.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platForms.add(new PlatFormBean(PlatformEnum.QQ));

            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
            builder.setThumbnail(bitmap);
            builder.setPlatforms(platForms);
            // 分享结果上报: 1 成功, 2 取消, 3 失败
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ShareReporter.report(11, share_media, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ShareReporter.report(11, share_media, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ShareReporter.report(11, share_media, 2, null);
                }
            });
            shareHelper = builder.build();
        } else {
            // Later taps reuse the cached dialog, so its thumbnail stays the one captured when it
            // was built.
            shareHelper.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);

        // The lookup and the callback run inside loadContract, so by the time it returns the page
        // has either been refreshed or asked to close.
        mPresenter.loadContract(mIouId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageGridHelper != null) {
            imageGridHelper.recycleImages();
        }
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    protected ZfContractDetailPresenter initPresenter() {
        // The activity is both the Context and the view that the presenter calls back.
        return new ZfContractDetailPresenter(this, this);
    }




}
