/*
 * Drives the publish-package page. loadPackageList fetches the packages for a code id and tells
 * the view to show them, an empty state or an error. showPackagePrice fetches one package's
 * pricing and hands the view a display price string. Both requests are bound to the activity's
 * DESTROY event. The presenter is subscribed to EventBus from construction until onDestroy and
 * closes the page when the close event arrives.
 */
package com.hm.iou.iouqrcode.business.qj.create

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.PublishQJCodePackageBean
import com.hm.iou.iouqrcode.bean.TimeCardBean
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class PublishQJCodePresenterImpl constructor(context: Context, view: PublishQJCodeView)
    : BasePresenter<PublishQJCodeView>(context, view), PublishQJCodePresenter {

    init {
        // This must stay paired with the unregister in onDestroy; otherwise EventBus keeps a
        // reference to this presenter and keeps delivering events after the page is gone.
        EventBus.getDefault().register(this)
    }

    /**
     * 加载套餐
     */
    fun loadPackageList(qjCodeId: String) {
        mView.showLoading()
        // The request is disposed when the activity reaches DESTROY, so neither onNext nor onError
        // reaches a destroyed view.
        QRCodeRepository
                .getPublishQJCodePackages(qjCodeId)
                .compose(this.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<List<PublishQJCodePackageBean>>(mView) {
                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    fun isCancelable(): Boolean {
                        return false
                    }

                    override fun onNext(list: List<PublishQJCodePackageBean>?) {
                        mView.hideLoading()
                        // A null list and an empty list both lead to the empty state.
                        if (null == list || list.isEmpty()) {
                            mView.showEmpty()
                        } else {
                            mView.showPackageList(list)
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, error: String?) {
                        mView.showError(error)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: BorrowSquareEvent) {
        // Only the close event name triggers closing; any other BorrowSquareEvent data is ignored.
        if (QJCodeSquareHelper.getCloseEventName() == event.data){
            mView.closeCurrPage()
        }
    }

    /**
     * 展示套餐价格
     */
    fun showPackagePrice(data: PublishQJCodePackageBean) {
        // Price loading uses showLoadingView/dismissLoadingView, which are separate from the
        // list's showLoading/hideLoading.
        mView.showLoadingView()
        // A missing packageCode is sent as an empty string; the request is not skipped.
        QRCodeRepository
            .getInwardPackage(data.packageCode ?: "")
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<TimeCardBean>(mView) {

                    override fun onNext(packageInfo: TimeCardBean?) {
                        mView.dismissLoadingView()

                        if (packageInfo != null){

                            //通过当前的价格/100，判断价格是否有小数点

                            val actualPrice =  packageInfo.getActualPrice() /100f
                            // The price comes in hundredths, and truncating to Int shows whether a
                            // fraction remains. For example, 1250 gives 12.5 > 12 and is shown as
                            // "12.50", while 1200 gives 12.0 and is shown as "12".
                            val temp =   actualPrice.toInt()
                            if (actualPrice > temp){

                                //带两位小数点
                                val showPrice = DecimalFormat("#0.00").format(actualPrice)
                                mView.showPackageInfo(data,true, showPrice)
                            }else{
                                //无小数点
                                mView.showPackageInfo(data,true, temp.toString())
                            }
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, error: String?) {
                        // On failure only the loading view is dismissed; no price is shown.
                        mView.dismissLoadingView()
                    }

                })
    }


}
