package com.hm.iou.create.business.debtbook.contract.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.DebtBookChangeEvent;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.contract.DebtBookPresenterContract;
import com.hm.iou.create.business.debtbook.contract.DebtBookView;
import com.hm.iou.create.business.debtbook.convert.ProgressCounter;
import com.hm.iou.create.business.debtbook.convert.RichItemJsonHelper;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditImageTypeEnum;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.TimeUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DebtBookPresenter extends BasePresenter<DebtBookView> implements DebtBookPresenterContract {

    /**
     * Observer of whichever chain step is running; each new step overwrites it.
     */
    private Disposable pendingTask;
    /**
     * Null until loadDebtBook finds an entry or applyEditedContent creates one; saveDebtBook does
     * nothing while it is null.
     */
    private DebtBookItemBean bookItem;
    private List<RichItemData> richItems;
    private String coverImage;
    /**
     * File ids of the uploaded images, added in upload order and sent with the entry.
     */
    private List<String> fileIds = new ArrayList<>();
    private List<Integer> imageIndexes = new ArrayList<>();
    ProgressCounter imageProcessor = new ProgressCounter();

    public DebtBookPresenter(Context context, DebtBookView debtBookView) {
        super(context, debtBookView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageProcessor.reset();
    }

    private void saveDebtBook() {

        if (bookItem == null) {
            return;
        }
        if (richItems == null) {
            return;
        }
        if (TextUtils.isEmpty(coverImage)) {
            // Without a separately cropped cover, the first image item of cover type with a
            // non-empty src becomes the cover.
            for (RichItemData richItemData : richItems) {
                final String src = richItemData.getSrc();
                if (!TextUtils.isEmpty(src) && DebtEditContentTypeEnum.TypeImage.getType() == richItemData.getContentType() &&
                        DebtEditImageTypeEnum.TypeCoverImage.getType() == richItemData.getImageType()) {
                    coverImage = src;
                    break;
                }
            }
        }

        bookItem.setCoverImg(coverImage);
        // Serialised only after the uploads, so the stored content holds the remote URLs that
        // uploadImageAt wrote back.
        bookItem.setContent(RichItemJsonHelper.toJson(richItems));

        bookItem.setFileIdList(fileIds);

        Flowable<Integer> saveFlow = CreateApi.submitDebtBookItem(bookItem)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogHelper.logInfo("用户取消存储数据到服务器");
                        mView.hideLoading();
                        imageProcessor.reset();
                    }
                });

        ProgressObserver<Integer> observer = new ProgressObserver<Integer>(mView) {
            @Override
            public void onHandleSuccess(Integer s) {
                LogHelper.logInfo("用户存储数据到服务器");
                // Order matters: the returned number becomes the autoId before caching, and
                // finishAndNavigate passes that autoId to the next page.
                clearDraft();
                bookItem.setAutoId(String.valueOf(s));
                DebtBookCache.saveDebtBook(bookItem);
                EventBus.getDefault().post(new DebtBookChangeEvent());
                finishAndNavigate();
            }

            @Override
            public void onHandleError(Throwable throwable, String s, String s1) {
                mView.hideLoading();
                imageProcessor.reset();
            }
        };
        saveFlow.subscribe(observer);
        // Stored as a Disposable so cancelSave can stop the request.
        pendingTask = (Disposable) observer;
    }

    private void runProgressAnimation() {
        mView.showLoading();
        // Moves progress from 0 toward 62 while the uploads run; onComplete does nothing, so it
        // waits at 62 until finishAndNavigate takes it to 100.
        imageProcessor.start(0.0F, 62, 8000.0F, new ProgressCounter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                mView.updateProgress(progress);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void finishAndNavigate() {
        // Continues from wherever the first animation got to; navigation waits for onComplete,
        // after the bar reaches 100.
        imageProcessor.start(imageProcessor.getCurrentProgress(), 100, 200.0F, new ProgressCounter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                mView.updateProgress(progress);
            }

            @Override
            public void onComplete() {
                LogHelper.logInfo("记债本类型==" + bookItem.getType());
                // Opens the text page with the saved id and the type as a string, then closes this
                // page.
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_text");
                request.putExtra("debt_book_id", bookItem.getAutoId());
                request.putExtra("debt_book_type", String.valueOf(bookItem.getType()));
                request.navigate(mContext);
                mView.closeCurrPage();
            }
        });
    }

    private void uploadCoverImage() {
        // No upload is needed when there is no cover or it already starts with "http", which also
        // covers "https".
        if (TextUtils.isEmpty(coverImage) || coverImage.startsWith("http")) {
            saveDebtBook();
            return;
        }

        String src = coverImage.replace("file:///", "");
        Flowable<FileUploadResult> f = FileUploader.INSTANCE.upload(new File(src), FileBizType.DebtNote)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogHelper.logInfo("用户取消操作上传图片：封面图片");
                        mView.hideLoading();
                        imageProcessor.reset();
                    }
                });

        ProgressObserver<FileUploadResult> pObserver = new ProgressObserver<FileUploadResult>(mView) {
            @Override
            public void onHandleSuccess(FileUploadResult fileUploadResult) {
                LogHelper.logInfo("上传封面图片======");
                // Swaps the local cover for its uploaded URL before saving, so the entry stores
                // the remote one.
                coverImage = fileUploadResult.getFileUrl();
                saveDebtBook();
            }

            @Override
            public void onHandleError(Throwable throwable, String s, String s1) {
                mView.hideLoading();
                imageProcessor.reset();
            }
        };
        f.subscribe(pObserver);
        pendingTask = (Disposable) pObserver;
    }

    public void cancelSave() {
        // Disposing triggers the step's doOnCancel. The reset and hide after it also run when
        // nothing is pending.
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
        }
        imageProcessor.reset();
        mView.hideLoading();
    }

    public void clearDraft() {
        DebtBookCache.clearEditCache(mContext);
    }

    public void restoreDraft() {
        // An empty cache reaches showBookItem as null, which only sets the date to now.
        DebtBookItemBean bean = DebtBookCache.getEditCache(mContext);
        showBookItem(bean);
    }

    private void uploadImageAt(final int index) {
        // Recursion ends past the last index and moves on to the cover. For example, with
        // imageIndexes [1, 4] it uploads item 1, then item 4, then index 2 calls uploadCoverImage.
        if (index >= imageIndexes.size()) {
            uploadCoverImage();
            return;
        }
        int richIndex = imageIndexes.get(index);
        String url = richItems.get(richIndex).getSrc();
        String src = url.replace("file:///", "");
        Flowable<FileUploadResult> f = FileUploader.INSTANCE.upload(new File(src), FileBizType.DebtNote)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogHelper.logInfo("用户取消操作上传图片：Index==" + index);
                        mView.hideLoading();
                        imageProcessor.reset();
                    }
                });

        ProgressObserver<FileUploadResult> pObserver = new ProgressObserver<FileUploadResult>(mView) {
            @Override
            public void onHandleSuccess(FileUploadResult fileUploadResult) {
                LogHelper.logInfo("上传图片Index======" + index);
                // Writes the remote URL back into the rich item, so toJson later stores it instead
                // of the local path.
                richItems.get(imageIndexes.get(index)).setSrc(fileUploadResult.getFileUrl());
                fileIds.add(fileUploadResult.getFileId());
                int i = index + 1;
                uploadImageAt(i);
            }

            @Override
            public void onHandleError(Throwable throwable, String s, String s1) {
                // An upload error stops the chain; images not yet uploaded are not tried.
                mView.hideLoading();
                imageProcessor.reset();
            }
        };
        f.subscribe(pObserver);
        pendingTask = (Disposable) pObserver;
    }

    private void showBookItem(DebtBookItemBean bean) {
        if (bean == null) {
            mView.setDebtDate(new Date(System.currentTimeMillis()));
            return;
        }

        // A type with no matching tab falls back to TabHumanFeel.
        DebtTabTypeEnum typeEnum = DebtTabTypeEnum.getInstance(bean.getType());
        if (typeEnum == null) {
            typeEnum = DebtTabTypeEnum.TabHumanFeel;
        }
        mView.setTabType(typeEnum);

        List<RichItemData> temp = RichItemJsonHelper.parseRichItems(bean.getContent());
        if (temp != null) {
            for (RichItemData richItemData : temp) {
                // Only the first cover-type item gets the stored cover URL as its srcCover.
                if (DebtEditImageTypeEnum.TypeCoverImage.getType() == richItemData.getImageType()) {
                    richItemData.setSrcCover(bean.getCoverImg());
                    break;
                }
            }
            mView.showRichItems(temp);
        }

        try {
            String debtTime = bean.getDebtTime();
            // If the text cannot be parsed, the failure is printed and the date is left unset.
            Date debtDate = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApi).parse(debtTime);
            mView.setDebtDate(debtDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String location = bean.getLocationInfo();
        if (!TextUtils.isEmpty(location)) {
            mView.setLocation(location);
        }

    }

    public void loadDebtBook(final String debtBookId) {

        // The map comes after observeOn, so the cache lookup runs on the main thread. An id with
        // no entry makes the mapper return null, which RxJava 2 reports as an error, so the toast
        // is shown.
        Flowable.just(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Integer, DebtBookItemBean>() {
                    @Override
                    public DebtBookItemBean apply(Integer integer) throws Exception {
                        return DebtBookCache.findDebtBook(debtBookId);
                    }
                })
                .subscribeWith(new ProgressObserver<DebtBookItemBean>(mView) {
                    @Override
                    public void onHandleSuccess(DebtBookItemBean bean) {
                        // Keeping the found entry means a later save updates it instead of
                        // creating a new one.
                        bookItem = bean;
                        showBookItem(bean);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.toastErrorMessage("发生异常,请稍后再试");
                    }

                    // Both built-in error displays are turned off, so onHandleError's toast is the
                    // only message.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                });
    }

    public void applyEditedContent(List<RichItemData> items, String location, Date uiDebtTime, DebtTabTypeEnum tabTypeEnum) {
        if (bookItem == null) {
            bookItem = new DebtBookItemBean();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null time falls back to the current time; it is stored as "yyyy-MM-dd HH:mm:ss".
        Date date = uiDebtTime == null ? new Date(System.currentTimeMillis()) : uiDebtTime;
        bookItem.setDebtTime(simpleDateFormat.format(date));
        bookItem.setLocationInfo(location);
        int type = tabTypeEnum.getValue();
        bookItem.setType(type);

        richItems = items;
        imageIndexes.clear();
        // Set to 1 as soon as any item has a non-empty src, and left at 0 otherwise.
        bookItem.setIfHaveImg(0);
        // Cleared so a cover from an earlier attempt does not carry over.
        coverImage = "";
        for (int i = 0; i < items.size(); i++) {
            RichItemData richItemData = items.get(i);
            String src = richItemData.getSrc();
            if (TextUtils.isEmpty(src)) {
                continue;
            }

            bookItem.setIfHaveImg(1);

            // local images still need to be uploaded
            if (src.startsWith("file:///")) {
                imageIndexes.add(i);
            }

            if (DebtEditImageTypeEnum.TypeCoverImage.getType() == richItemData.getImageType()) {
                String srcCover = richItemData.getSrcCover();
                // A srcCover different from the image's own src marks a separately cropped cover.
                // Otherwise coverImage stays empty and saveDebtBook takes the item's src.
                if (!TextUtils.isEmpty(srcCover) && !src.equals(srcCover)) {
                    coverImage = srcCover;
                }
            }
        }

        runProgressAnimation();
        // With no local images the chain starts at the cover step.
        if (imageIndexes.isEmpty()) {
            uploadCoverImage();
        } else {
            uploadImageAt(0);
        }
    }

    public void saveLocalDraft(List<RichItemData> list, String location, Date uiDebtTime, DebtTabTypeEnum tabTypeEnum) {
        DebtBookItemBean bookItemBean = new DebtBookItemBean();
        // Unlike applyEditedContent, a null uiDebtTime is not replaced here, and
        // SimpleDateFormat.format throws on null.
        bookItemBean.setDebtTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(uiDebtTime));
        bookItemBean.setLocationInfo(location);
        bookItemBean.setType(tabTypeEnum.getValue());
        // The draft stores only time, location, type and the Gson content; it has no cover, image
        // flag or file ids.
        String json = new Gson().toJson(list);
        bookItemBean.setContent(json);
        DebtBookCache.saveEditCache(mContext, bookItemBean);
    }
}
