/*
 * Checks whether the current user may open a contract PDF, then routes on. Users whose type is 2
 * or lower are sent straight to a liveness check. For everyone else, an isRelatedContract request
 * for the contract_id extra decides between the PDF sign screen, the warning screen and a liveness
 * check. The activity closes itself in every outcome.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.RelatedContractBean;
import com.hm.iou.user.UserManager;

public class PdfContractViewActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A type of 2 or lower returns before any loading view or request, passing request code
        // 100 to the liveness screen.
        if(UserManager.getInstance(mContext).getUserInfo().getType() <= 2){
            IouNavigator.openLivenessCheckWithRemind(this, 100, "实名用户才能查看", true);
            finish();
            return;
        }
        showLoadingView();
        final String contractId = getIntent().getStringExtra("contract_id");
        IouRequests.isRelatedContract(contractId, 0).compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<RelatedContractBean>(this) {
                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e, String errCode, String errMsg) {
                        PdfContractViewActivity.this.dismissLoadingView();
                        // An empty error code closes the page with no message; only code 203020
                        // leads to the liveness check.
                        if(!TextUtils.isEmpty(errCode)){
                            if("203020".equals(errCode)){
                                IouNavigator.openLivenessCheckWithRemind(PdfContractViewActivity.this, 100, "实名用户才能查看", true);
                            }else {
                                PdfContractViewActivity.this.toastMessage(errMsg);
                            }
                        }
                        PdfContractViewActivity.this.closeCurrPage();
                    }

                    @Override
                    public void onHandleSuccess(RelatedContractBean bean) {
                        PdfContractViewActivity.this.dismissLoadingView();
                        // The PDF URL from the response is passed on only for related contracts.
                        if(bean.isRelated()){
                            IouNavigator.openContractPdfSign(PdfContractViewActivity.this, null, contractId, bean.getPdfUrl(), null);
                        }else {
                            IouNavigator.openWarningNotAuth(PdfContractViewActivity.this);
                        }
                        PdfContractViewActivity.this.closeCurrPage();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The loading view is dismissed again here in case the page is destroyed before the
        // request answers.
        super.onDestroy();
        dismissLoadingView();
    }
}
