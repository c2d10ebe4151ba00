/*
 * Loads a borrow-code detail and drives ClipboardView with it, then handles that screen's clicks.
 * loadDetail fetches the detail, stores the response in detailRoute, and picks the detail or
 * out-of-date layout by its result. bindDetail turns the detail into display strings. The click
 * handlers read detailRoute later: onCreateBorrowClick starts the face check with request code
 * 100, the activity calls openBorrowCode when that returns OK, and openBorrowCode opens creation
 * with request code 101.
 */
package com.hm.iou.iouqrcode.business.clipboard

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.user.UserManager
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.BorrowCodeDetailRouteBean
import com.hm.iou.iouqrcode.bean.QiuJieCodeDetailBean
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.trello.rxlifecycle2.android.ActivityEvent
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class ClipboardPresenterImpl(context: Context, view: ClipboardView) :
        BasePresenter<ClipboardView>(context, view), ClipboardPresenter {

    /**
     * The last loaded response, null until a load succeeds; every click handler below reads it.
     */
    private var detailRoute: BorrowCodeDetailRouteBean? = null

    fun loadDetail(qrcodeId: String) {
        mView.showLoading(true)
        // The subscription is bound to the activity's DESTROY event, so no callback reaches the
        // view after that.
        QRCodeRepository.getBorrowCodeDetail(qrcodeId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<BorrowCodeDetailRouteBean>(mView) {
                    override fun onSuccess(bean: BorrowCodeDetailRouteBean?) {
                        mView.showLoading(false)
                        // Stored even when null or not valid, so each load replaces the one before
                        // it.
                        detailRoute = bean
                        // A null response hides the loading view but shows neither layout.
                        bean?.let {
                            if (it.result == 0) {//校验成功，显示详情界面
                                mView.showDetailView()
                                bean.detail?.let {
                                    bindDetail(it)
                                }
                            } else {
                                // Any nonzero result shows the out-of-date layout.
                                mView.showOutOfDateView()
                            }
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.showLoadError(msg)
                    }

                })
    }

    private fun bindDetail(bean: QiuJieCodeDetailBean) {
        mView.showName(bean.nickName)
        mView.showUid("ID: ${bean.showId}")
        mView.showAvatar(bean.avatarUrl)
        // A null amount is shown as 0.
        mView.showAmount(formatAmount(bean.amount?.toInt() ?: 0))
        mView.showBorrowTime("${bean.deadline.toString()}天")
        // Zero interest shows a label in place of a currency amount.
        if (bean.interest == 0) {
            mView.showInterest("免息")
        } else {
            mView.showInterest("¥" + formatAmount(bean.interest))
        }
        mView.showReturnWay(ReturnWayEnumV2.getInstance(bean.returnMode).getName())
        val rete: OverdueRateEnum = OverdueRateEnum.getOverdueRateByType(bean.overdueInterestType)
        mView.showOverdueInterest(rete.desc)


        //还款日期：当前日期 + 借款天数 - 1
        val calendar = Calendar.getInstance()
        // A 30-day term gives the date 29 days after today, and a 1-day term gives today. The date
        // uses the default time zone.
        calendar.add(Calendar.DAY_OF_YEAR, bean.deadline - 1)
        val format = SimpleDateFormat("yyyy.MM.dd")
        val dateStr = format.format(calendar.time)
        mView.showReturnTime(dateStr)
    }

    private fun formatAmount(amount: Int): String {
        // Groups thousands with the default locale's separator: 1234567 becomes 1,234,567 under a
        // US locale.
        val df = DecimalFormat("#,###")
        return df.format(amount)
    }


    fun openBorrowCode(borrowCode: String) {
        detailRoute?.run {
            detail?.run {
                // Request code 101 lets ClipboardDetailActivity close itself when the create
                // screen returns OK. Nothing happens if no detail is loaded.
                IouCodeNavigator.navigateToElecIouCreate(mContext, borrowCode, this, 101)
            }
        }
    }

    fun onCreateBorrowClick() {
        //判断不能是自己
        detailRoute?.run {
            detail?.run {
                val user = UserManager.getInstance(mContext).userInfo
                val idCardNum = user?.idCardNum ?: ""
                val endIdCard = endIdCard ?: ""
                // Blocks creation when the names match and the user's ID number ends with the
                // detail's suffix. A null suffix becomes empty, and every string ends with an
                // empty string, so in that case the name match alone blocks.
                if (this.name == user.name && idCardNum.endsWith(endIdCard)) {
                    mView.toastMessage("不能给自己创建借条")
                    // run is inline, so this return leaves onCreateBorrowClick itself and the face
                    // check is not started.
                    return
                }
            }
        }


        // This is also reached when no detail is loaded, which skips the self check. The activity
        // handles request code 100.
        IouCodeNavigator.navigateToFaceCheck(mContext, 100)
    }

    fun openUserHome() {
        // Does nothing when no detail or user ID is loaded.
        detailRoute?.detail?.userId?.let {
            IouCodeNavigator.navigateToFriendDetail(mContext, it)
        }
    }
}
