/*
 * Shows a fun receipt: an image header placed above the comment list, plus sharing and an
 * edit/delete menu. Setup adds the header to the comment adapter and asks the presenter to load
 * both the image and the comments. The view callback showCommentDetail loads the image, and
 * showCommentTip opens sharing. The share dialog is built once, kept in a field, shown again on
 * later calls and released in onDestroy.
 */
package com.hm.iou.jietiao.business.detail.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.contract.CommentView2;
import com.hm.iou.jietiao.business.detail.ImageGalleryPresenter;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class FunDetailActivity extends BaseDetailActivity<ImageGalleryPresenter> implements CommentView2 {


    /**
     * getSnapshotView returns only this inner release layout, not the whole inflated header.
     */
    private View headerView;
    private ImageView imageView;
    private Bitmap shareBitmap;

    private ShareDialog shareDialog;

    @Override
    public View getSnapshotView() {
        return headerView;
    }

    @Override
    protected ImageGalleryPresenter initPresenter() {
        return new ImageGalleryPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        mTopBarView.setTitle("娱乐借条");

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_iou_fun_image, null);
        imageView = contentView.findViewById(R.id.iv_image);
        headerView = contentView.findViewById(R.id.layout_release);

        // Added as an adapter header, so the image scrolls together with the comments.
        mCommentAdapter.addHeaderView(contentView);

        mPresenter.loadFunImage(mIouId);
        mPresenter.loadComments(mIouId);
    }

    @Override
    public void showCommentDetail(String logoUrl, String releaseTip) {
        // An empty logo URL leaves the image view unchanged.
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(logoUrl, imageView, 2131231277, 2131231276);
    }

    @Override
    public void showCommentTip(String shareUrl) {
        // Once the dialog is built it is only shown again, so the shareUrl passed to later calls
        // is not used.
        if (shareDialog != null) {
            shareDialog.show();
            return;
        }

        List<PlatFormBean> platforms = new ArrayList<>();
        platforms.add(new PlatFormBean(PlatformEnum.SAVE));
        platforms.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platforms.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));
        platforms.add(new PlatFormBean(PlatformEnum.WEIBO));
        platforms.add(new PlatFormBean(PlatformEnum.QQ));

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        // A held bitmap takes precedence over the URL.
        if (shareBitmap != null) {
            builder.setShareImage(shareBitmap);
        } else {
            builder.setShareImageUrl(shareUrl);
        }
        builder.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Outcome codes sent to the reporter are 1 on result, 2 on cancel and 3 on error,
                // all under the fun receipt kind code.
                ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.FunReceipt.getValue()), platform, 1, null);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.FunReceipt.getValue()), platform, 3, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.FunReceipt.getValue()), platform, 2, null);
            }
        });
        builder.setPlatforms(platforms);
        shareDialog = builder.show();
    }

    @Override
    public String getFileBizType() {
        return "FunComplete";
    }

    @Override
    public void showMoreMenu() {
        List<String> items = new ArrayList<>();
        items.add("编辑");
        items.add("删除");
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setShowCheckMark(false);
        builder.setItems(items);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String itemName) {
                // Position 0 opens the modify page through the router with request code 88;
                // position 1 asks for delete confirmation. Positions follow the order of the items
                // list, so reordering the items means changing these checks.
                if (position == 0) {
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_modify");
                    request.putExtra("iou_id", mIouId);
                    request.navigate(mContext, 88);
                } else if (position == 1) {
                    confirmAction("删除");
                }
            }
        });
        builder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The pending image request is cancelled before super.onDestroy, so it can no longer load
        // into the image view; the dialog is released after that.
        Picasso.with(this).cancelRequest(imageView);
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }
}
