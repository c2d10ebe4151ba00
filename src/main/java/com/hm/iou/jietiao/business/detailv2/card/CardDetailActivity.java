/*
 * Credit-card detail screen built on the shared detail activity. On init it asks the presenter to
 * load the record for mIouId, and the presenter answers through showIouData. showIouData adds a
 * header view and a photo list to the adapter once, then rebinds them on every later load. The
 * action button captures the header as a bitmap and shares it to WEIXIN or QQ through a share
 * dialog that is cached for reuse. onDestroy recycles the photo images and releases that dialog.
 */
package com.hm.iou.jietiao.business.detailv2.card;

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
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡详情页面
 */

public class CardDetailActivity extends BaseDetailActivity<CardDetailPresenter> implements CardDetailView {


    private CardDetailHeaderViewHelper headerHelper;
    private PhotoListView imageListHelper;

    private ShareDialog shareDialog;


    @Override
    public void editIou() {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/card_create_or_modic_receipt");
        routeRequest.putExtra("iou_id", mIouId);
        // Opens the editor for a result, with request code 88 and the current record id under
        // "iou_id", so the editor works on the record shown here.
        routeRequest.navigate(this, 88);
    }

    @Override
    public void onActionClick() {
        // The header exists only after showIouData has run, so before the data loads the action
        // button does nothing.
        if (headerHelper == null) {
            return;
        }
        // The screenshot is taken only when the dialog is first built. Later taps reuse the cached
        // dialog and its first thumbnail even if the header was rebound since then.
        if (shareDialog == null) {
            Bitmap bitmap = headerHelper.captureShareBitmap();
            // Null when the header is not yet laid out or both the full-size and half-size renders
            // failed. No dialog is cached in that case, so the next tap tries again.
            if (bitmap == null) {
                toastMessage("当前设备内存有限，无法生成分享截图，十分抱歉～");
                return;
            }
            List<PlatFormBean> platList = new ArrayList<>();

            platList.add(new PlatFormBean(PlatformEnum.WEIXIN));
            platList.add(new PlatFormBean(PlatformEnum.QQ));

            ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder(mContext);
            shareDialogBuilder.setThumbnail(bitmap);
            shareDialogBuilder.setPlatforms(platList);
            // Every outcome is reported with the same first argument 10, the platform and an
            // outcome code; onStart reports nothing.
            shareDialogBuilder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // 1：成功
                    ShareReporter.report(10, share_media, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // 3：失败
                    ShareReporter.report(10, share_media, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // 2：取消
                    ShareReporter.report(10, share_media, 2, null);
                }
            });

            shareDialog = shareDialogBuilder.show();
        } else {
            shareDialog.show();
        }
    }

    @Override
    protected void initEventAndData(final Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);

        mPresenter.loadIouData(mIouId);
    }

    @Override
    public void showAlertSettingDialog(int selectedIdx) {
        List<String> list = new ArrayList<>();
        list.add("智能提醒");
        list.add("关闭提醒");

        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setItems(list);
        // Row 0 is smart reminder and row 1 is reminder off, matching the index that the
        // presenter's onAlertClick derives from needAlert.
        builder.setSelectedIndex(selectedIdx);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String item) {
                mPresenter.onRemindTypeSelected(position);
            }
        });
        ListActionSheetDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers may still be null here, because showIouData or onActionClick may never have
        // run.
        if (imageListHelper != null) {
            imageListHelper.recycleImages();
        }
        if (shareDialog != null) {
            shareDialog.release();
            // Cleared after release so a released dialog is never shown again.
            shareDialog = null;
        }
    }

    @Override
    public void showIouData(IouData iou) {
        //添加HeaderView
        if (headerHelper == null) {
            headerHelper = new CardDetailHeaderViewHelper(this);
            mAdapter.addHeaderView(headerHelper.getRootView());
        }
        headerHelper.bindData(iou);

        //添加图片列表
        if (imageListHelper == null) {
            imageListHelper = new PhotoListView(this);
            mAdapter.addHeaderView(imageListHelper.getView());
            imageListHelper.setCallback(new PhotoListView.PhotoListCallback() {
                @Override
                public void onClose() {
                    // Closing the photo list opens the editor, the same route as editIou.
                    CardDetailActivity.this.editIou();
                }
            });
        }
        List<IouData.FileEntity> imageList = iou.getImageFiles();
        List<String> urlList = new ArrayList<>();
        // A null or empty image list produces an empty URL list, which clears any photos shown
        // before.
        if (imageList != null && !imageList.isEmpty()) {
            for (IouData.FileEntity pic : imageList) {
                urlList.add(pic.getValue());
            }
        }
        imageListHelper.setImages(urlList);

        // Runs after both headers are added, on every load.
        initCommentHeader();
    }

    @Override
    protected CardDetailPresenter initPresenter() {
        return new CardDetailPresenter(this, this);
    }

}
