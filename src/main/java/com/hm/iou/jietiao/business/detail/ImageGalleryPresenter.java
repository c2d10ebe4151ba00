/*
 * Backs an image view of an IOU by loading the record by id and passing its first image file to
 * the view. loadFunImage stores the record, which loadReceiptUrl and getIouData read later. Before
 * it succeeds, loadReceiptUrl does nothing and getIouData returns null. The summary, title and
 * subtitle hooks all return null here.
 */
package com.hm.iou.jietiao.business.detail;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.business.comm.JietiaoCaseLoader;
import com.hm.iou.jietiao.business.contract.CommentView2;
import com.hm.iou.jietiao.business.contract.ExtPresenterContract;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.sharedata.dict.IOUStatusEnum;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class ImageGalleryPresenter extends IouDetailPresenter<CommentView2> implements ExtPresenterContract {

    private IouData iouData;


    public ImageGalleryPresenter(Context context, CommentView2 view) {
        super(context, view);
    }

    /**
     * Does nothing until loadFunImage has loaded iouData, or when the data has no image files.
     */
    @Override
    public void loadReceiptUrl() {
        if (iouData == null) {
            return;
        }
        List<IouData.FileEntity> imageFiles = iouData.getImageFiles();
        if (imageFiles != null && !imageFiles.isEmpty()) {
            // Only the first file's value is shown, as a tip; later files are ignored.
            mView.showCommentTip(imageFiles.get(0).value);
        }
    }

    /**
     * Loads the IOU by id and shows its first image, following the same "case" prefix rule and the
     * same status toasts as the contract detail page. An empty id closes the page.
     */
    public void loadFunImage(String iouId) {
        if (TextUtils.isEmpty(iouId)) {
            mView.closeCurrPage();
            return;
        }

        // No scheduler is applied, so the lookup and both consumers run on the calling thread
        // before this method returns.
        io.reactivex.Flowable.just(iouId).map(new Function<String, IouData>() {

            @Override
            public IouData apply(String s) throws Exception {
                if (s.startsWith("case")) {
                    return JietiaoCaseLoader.findCaseById(mContext, s);
                }
                return IouDataLoader.queryIouData(s);
            }
        }).subscribe(new Consumer<IouData>() {
            @Override
            public void accept(IouData iouData) throws Exception {
                // Stored before the view is updated so loadReceiptUrl can reuse the record.
                ImageGalleryPresenter.this.iouData = iouData;

                List<IouData.FileEntity> imageEntityList = iouData.getImageFiles();
                if (imageEntityList != null && !imageEntityList.isEmpty()) {
                    IouData.FileEntity entity = imageEntityList.get(0);
                    // Only the first image is shown, paired with the borrower's name; with no
                    // images, only the status toast follows.
                    mView.showCommentDetail(entity.value, iouData.getBorrowerName());
                }

                if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
                    mView.showToast(R.string.status_paid_money);
                } else {
                    int needAlert = iouData.getNeedAlert();

                    if (needAlert == YesNoEnum.YES.getValue()) {
                        mView.showToast(R.string.status_lawyer_notified);
                    } else {
                        mView.showToast(R.string.status_contract_in_effect);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure, including a null record that map turns into a NullPointerException,
                // shows the deleted-IOU message and closes the page.
                mView.toastMessage("该借条已删除");
                mView.closeCurrPage();
            }
        });
    }

    @Override
    public IouData getIouData() {
        return iouData;
    }

    @Override
    public String buildSummary(String iouId) {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }


}
