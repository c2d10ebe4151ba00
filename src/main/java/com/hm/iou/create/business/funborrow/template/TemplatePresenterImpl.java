/*
 * Supplies the template screen with fun-borrow templates, twenty per request. init fetches the
 * first list and shows its first entry. showNextTemplate walks templateList through currentIndex
 * and, once past the end, requests another page. After each change the image following the current
 * one is prefetched. currentTemplate is what createFromTemplate passes to the create route, and
 * saveImage saves a given image URL through the hosting activity.
 */
package com.hm.iou.create.business.funborrow.template;

import android.app.Activity;
import android.content.Context;

import com.hm.iou.base.file.FileUtils;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.FunBorrowTemplateBean;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class TemplatePresenterImpl extends BasePresenter<TemplateView> implements TemplatePresenter {

    private List<FunBorrowTemplateBean> templateList;   //当前模板列表
    private FunBorrowTemplateBean currentTemplate;  //当前显示的模板
    /**
     * Position of currentTemplate in templateList. showNextTemplate may move it one past the end
     * while the next page loads.
     */
    private int currentIndex = 0;   //当前显示的是templateList当中的第几个
    /**
     * Page number sent with the first request only; later pages are numbered from the current
     * template's autoId.
     */
    private int pageNo = -1;

    public TemplatePresenterImpl(Context context, TemplateView iView) {
        super(context, iView);
    }

    public void init() {
        mView.showLoading();
        CreateApi.listBorrowTemplates(pageNo, 20)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<List<FunBorrowTemplateBean>>(mView) {
                    @Override
                    public void onSuccess(List<FunBorrowTemplateBean> funBorrowTemplateBeans) {
                        mView.hideLoading();
                        // Builds a fresh list each time, so a retry from the error view starts
                        // over; a null response counts as empty.
                        templateList = new ArrayList<>();
                        if (funBorrowTemplateBeans != null) {
                            templateList.addAll(funBorrowTemplateBeans);
                        }
                        currentIndex = 0;
                        if (templateList.size() > 0) {
                            currentTemplate = templateList.get(0);
                            mView.showTemplate(currentTemplate.getUrl(), currentTemplate.getBorrowerName());
                        } else {
                            // An empty list shows the error view with its retry, just as a failed
                            // request does.
                            mView.showError("小管家发生了未知异常...");
                        }
                        preloadNextImage();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        mView.showError(msg);
                    }

                    // errors are shown on the loading view instead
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

    private void loadTemplatesPage(int pageNo) {
        mView.showLoadingView();
        CreateApi.listBorrowTemplates(pageNo, 20)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<List<FunBorrowTemplateBean>>(mView) {
                    @Override
                    public void onSuccess(List<FunBorrowTemplateBean> funBorrowTemplateBeans) {
                        mView.dismissLoadingView();
                        // Later pages replace the list rather than append to it, so currentIndex
                        // restarts at 0.
                        if (templateList != null) {
                            templateList.clear();
                        } else {
                            templateList = new ArrayList<>();
                        }
                        templateList.addAll(funBorrowTemplateBeans);
                        currentIndex = 0;
                        if (templateList.size() > 0) {
                            currentTemplate = templateList.get(0);
                            mView.showTemplate(currentTemplate.getUrl(), currentTemplate.getBorrowerName());
                        } else {
                            // An empty page only shows a toast and leaves the current image on
                            // screen.
                            mView.toastMessage("发生异常,请稍候再试...");
                        }
                        //缓存后一张图片
                        preloadNextImage();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // Undoes the increment from showNextTemplate, so the index points at the
                        // last shown entry again and the next tap requests the page once more.
                        currentIndex--;
                    }
                });
    }

    private void preloadNextImage() {
        // Fetches only the entry right after currentIndex; for example, index 3 prefetches entry
        // 4, and on the last entry nothing is fetched.
        if (templateList != null && currentIndex + 1 < templateList.size()) {
            FunBorrowTemplateBean bean = templateList.get(currentIndex + 1);
            ImageLoader imageLoader = ImageLoader.getInstance(mContext);
            imageLoader.fetch(bean.getUrl());
        }
    }

    public void showNextTemplate() {
        // Ignored until init has produced a list.
        if (templateList == null) {
            return;
        }
        currentIndex++;
        // Example: with 20 templates, a tap at index 19 raises it to 20, which equals the size, so
        // a page is requested and the old image stays until that page arrives.
        if (currentIndex == templateList.size()) {
            //需要显示下一页
            int nextPages = currentTemplate.getAutoId() + 1;
            loadTemplatesPage(nextPages);
        } else if (currentIndex < templateList.size()) {
            currentTemplate = templateList.get(currentIndex);
            mView.showTemplate(currentTemplate.getUrl(), currentTemplate.getBorrowerName());
        }
        preloadNextImage();
    }

    public void createFromTemplate() {
        // Does nothing before a template is shown. The extras carry the current template's id,
        // illustration and text fields to the create screen.
        if (currentTemplate != null) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_create");
            request.putExtra("template_id", currentTemplate.getAutoId());
            request.putExtra("illustration_id", currentTemplate.getIllustrationId());
            request.putExtra("illustration_url", currentTemplate.getIllustrationUrl());
            request.putExtra("borrower_name", currentTemplate.getBorrowerName());
            request.putExtra("lender_name", currentTemplate.getLoanerName());
            request.putExtra("borrow_thing", currentTemplate.getThingsName());
            request.putExtra("borrow_purpose", currentTemplate.getTodo());

            request.navigate(mContext);
        }
    }

    public void saveImage(String imageUrl) {
        // mContext must be an Activity or the cast fails; TemplateActivity passes itself when it
        // builds this presenter.
        FileUtils.saveImage((Activity) mContext, imageUrl);
    }
}
