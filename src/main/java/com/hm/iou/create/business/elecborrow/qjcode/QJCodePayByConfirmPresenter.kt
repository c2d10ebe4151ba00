/*
 * Runs a screen where the user buys signing-stamp packages before confirming a borrow.
 * refreshPayInfo and refreshAfterPay first load the coupon list, then call getConsumeSignCount.
 * That method stores signNumInfo, clears any earlier choice, picks a package and its best coupon
 * automatically, and sends the price text to the view. Later user actions (selectPackage,
 * selectCoupon, the list and pay-info methods) read and change the same signNumInfo, couponList,
 * selectedPackage and selectedCoupon. setBorrowId should come before any refresh, because every
 * request sends borrowId.orEmpty(). The presenter registers with EventBus when it is created and
 * unregisters in onDestroy.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.hm.iou.base.comm.CouponApi
import com.hm.iou.base.comm.CouponInfo
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.business.comm.CouponFactory
import com.hm.iou.create.business.comm.PayCouponListAdapter.CouponItem
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean
import com.hm.iou.sharedata.model.IOUKindEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.StringUtils
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QJCodePayByConfirmPresenter(context: Context, view: LenderConfirmView) :
        HMBasePresenter<LenderConfirmView>(context, view), LenderConfirmContract{

    private var borrowId: String? = null
    //签章次数信息
    private var signNumInfo: ConsumeSignNumInfo? = null
    //优惠券列表
    private var couponList: List<CouponInfo>? = null

    //用户选择的套餐
    private var selectedPackage: BusinessSelectItemBean? = null
    //用户选择的优惠券
    private var selectedCoupon: CouponInfo? = null

    /**
     * Set true by refreshAfterPay and false by refreshPayInfo. When getConsumeSignCount selects no
     * package, a true value makes it go on to getNeedSealType.
     */
    private var payReturned = false

    //充值套餐
    private val packageList: MutableList<BusinessSelectItemBean> = arrayListOf()

    init {
        //加载签章套餐
        for (i in 0..7) {
            packageList.add(CouponFactory.getRechargePackage(i))
        }

        // Needed so onCloseEvent is delivered. It must stay paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    //获取消费签章的次数
    private fun getConsumeSignCount() {
        launch {
            try {
                // Runs inside the coroutine launched here. The loading view it dismisses was shown
                // by the refresh method that called it.
                val res = handleResponse(ElecIouApi.getSignNumSuspend(borrowId.orEmpty(), IOUKindEnum.EelecBorrowV2_0.value, 2))
                mView.dismissLoadingView()
                signNumInfo = res

                // If the info is null, the defaults 0 used and 1 needed give a shortfall of 1.
                val useSignNum = signNumInfo?.useSignNum ?: 0
                val needSignNum = signNumInfo?.needSignNum ?: 1

                //显示次数
                mView.showRetryCount(useSignNum)
                //显示签章所需次数
                mView.showStepIndex(needSignNum)
                //重置之前的状态
                selectedPackage = null
                selectedCoupon = null


                // Example: use 3, need 2 takes the zero-cost branch. Use 1, need 3 gives packIndex
                // 2 and selects packageList[2]. A shortfall of 8 or more selects nothing.
                if (useSignNum >= needSignNum) {
                    //布局显示0元时不需要充
                    mView.showErrorText("0元，不需要充")
                    //隐藏倒计时
                    mView.showCountdown(View.GONE)
                    //显示0元,不需要充
                    mView.showStatusCode(0)
                } else {
                    //自动选择对应的套餐
                    val packIndex = needSignNum - useSignNum
                    if (packIndex < packageList.size) {
                        selectedPackage = packageList[packIndex]
                    }
                }

                // selectedPackage stays null when no payment is needed or the shortfall is past
                // the end of the list.
                if (selectedPackage != null) {
                    //显示所选套餐的描述
                    val packageDesc = selectedPackage!!.position
                    val packagePrice = selectedPackage!!.moneyText
                    mView.showErrorText("充%d次签章%s元".format(packageDesc, packagePrice))

                    //显示关联的优惠券
                    val appCoupon = findBestCoupon(selectedPackage!!.money)
                    if (appCoupon != null) {
                        selectedCoupon = appCoupon
                        mView.showCountdown(View.VISIBLE)
                        mView.showAmountText(appCoupon.couponName)
                        // findBestCoupon only returns coupons whose reducedPrice is below the
                        // package money, so this payable amount stays positive.
                        mView.showStatusCode(selectedPackage!!.money - selectedCoupon!!.reducedPrice)
                    } else {
                        mView.showCountdown(View.GONE)
                        mView.showStatusCode(selectedPackage!!.money)
                    }

                } else if (payReturned) {
                    //支付完成回到当前页时，重新请求
                    getNeedSealType()
                }

                // Enabled in every success branch, including the zero-cost one.
                mView.setSealEnabled(true)

            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    //判断是否要设置印章密码
    private fun getNeedSealType() {
        // Unlike getConsumeSignCount, this method shows and dismisses its own loading view.
        launch {
            mView.showLoadingView()
            try {
                val res = handleResponse(ElecIouApi.getNeededSealTypeSuspend(borrowId.orEmpty()))
                mView.dismissLoadingView()
                res?.apply {
                    // Only type 2 without an existing seal sends the user to set a seal password.
                    // Every other type is passed to the view. A null result does nothing.
                    if (sealLimitType == 2 && !hasSeal) {
                        //用户还没有签证密码，需要用户先设置签章密码
                        IouCreateNavigator.openCheckSignPsd(mContext)
                    } else {
                        //显示签章的类型
                        mView.showSignCountNotEnough(sealLimitType)
                    }
                }
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter from receiving BorrowSquareEvent after the page is destroyed.
        EventBus.getDefault().unregister(this)
    }

    //显示签章的提示信息
    fun showSignNotice() {
        if (null != signNumInfo) {
            mView.showStatusText(signNumInfo?.notice)
        }
    }

    //显示优惠券列表
    fun showCouponList() {
        // Needs both the coupon list and a selected package; otherwise it returns without updating
        // the view.
        if (null == couponList) {
            return
        }

        val packageItem = selectedPackage ?: return

        val couponItemList = arrayListOf<CouponItem>()

        // Sorts the stored couponList itself, not a copy. This also changes the order
        // findBestCoupon walks, which decides ties there.
        Collections.sort(couponList, CouponFactory.CouponDateComparator())

        for (coupon in couponList!!) {
            // Uses the same rule as findBestCoupon. Example: for a package costing 10, a coupon
            // needing 8 with 5 off is listed, while one with 10 off is not.
            if (coupon.reachPrice <= packageItem.money) {
                //需要满足满XXX才能用
                if (coupon.reducedPrice < packageItem.money) {
                    //减免金额须小于套餐价格
                    couponItemList.add(CouponFactory.toCouponItem(coupon))
                }
            }
        }

        // The "no coupon" entry always goes last. That is why the fallback index below points to
        // it.
        couponItemList.add(CouponFactory.noCouponItem())

        var selectIndex = -1
        for (i in couponItemList.indices) {
            val couponItem = couponItemList[i]
            if (selectedCoupon != null && selectedCoupon!!.couponId == couponItem.couponId) {
                selectIndex = i
            }
        }

        if (selectIndex == -1) {
            // If the current coupon is not among the filtered items (or none is chosen), the "no
            // coupon" entry is marked as selected.
            selectIndex = couponItemList.size - 1
        }

        mView.showSealList(couponItemList, selectIndex)
    }

    //显示即将支付的信息
    fun showPayInfo() {
        if (selectedPackage != null) {

            //判断是否超10张未使用
            if (signNumInfo != null && signNumInfo!!.useSignNum > 10) {
                //提示用户使用完后再继续购买
                mView.toastMessage("剩余签章数量已经超过10个，请用完再购买。")
                return
            }

            var payPrice: String? = null
            try {
                var amount = selectedPackage!!.money
                if (selectedCoupon != null) {
                    amount -= selectedCoupon!!.reducedPrice
                }
                // Clamps the amount so a discount larger than the price charges 0 rather than a
                // negative amount.
                if (amount < 0) {
                    amount = 0
                }
                // If formatting throws, payPrice stays null and the pay screen is still opened
                // with it.
                payPrice = ChineseAmountUtils.formatAmount(amount.toLong())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            val couponDesc: String?
            var couponPrice: String
            val couponId: String?
            if (selectedCoupon != null) {
                try {
                    // If formatting fails, the discount shows as an empty string inside the
                    // description.
                    couponPrice = ChineseAmountUtils.formatAmount(selectedCoupon!!.reducedPrice.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    couponPrice = ""
                }
                couponDesc = "(原价%s元，已优惠%s元)".format(selectedPackage!!.moneyText, couponPrice)
                couponId = selectedCoupon!!.couponId
            } else {
                couponId = null
                couponDesc = null
            }

            //没有优惠券时，传递none
            val couponIdStr = if (TextUtils.isEmpty(couponId)) {
                "none"
            } else {
                couponId
            }

            // Passes the title, the formatted price, the signature count as text, the package id,
            // the coupon id string and the optional discount description.
            mView.toSelectPayType("支付%d次签章".format(selectedPackage!!.position),
                    payPrice, selectedPackage!!.position.toString(),
                    selectedPackage!!.packageId.toString(),
                    couponIdStr, couponDesc)

        } else {
            // With no package chosen, the user is routed through the seal-type check instead of
            // payment.
            getNeedSealType()
        }
    }

    //显示签章数量
    fun showSignCounts() {
        if (signNumInfo != null) {
            mView.showSealLimit(
                    signNumInfo!!.useSignNum,
                    signNumInfo!!.lockSignNum)
        }
    }

    //显示充值套餐列表
    fun showPackageList() {
        // Does nothing until getConsumeSignCount has stored signNumInfo.
        val consumeSignNumInfo = signNumInfo ?: return

        val useSignNum = consumeSignNumInfo.useSignNum
        var packageListIndex = consumeSignNumInfo.needSignNum - useSignNum
        // A surplus of signatures gives a negative index, which is clamped to show the whole list.
        if (packageListIndex < 0) {
            packageListIndex = 0
        }

        //加载充值列表
        var newPackList = arrayListOf<BusinessSelectItemBean>()
        //默认选择的套餐索引
        var defaultSelectIndex = 0
        // Example: need 3, use 1 lists packages 2..7, six items. A shortfall above 7 yields an
        // empty list.
        for (i in packageListIndex..packageList.size - 1) {
            val item = packageList[i]
            newPackList.add(item)
            val bestCoupon = findBestCoupon(item.money)
            if (bestCoupon != null) {
                var couponPrice = ""
                try {
                    couponPrice = ChineseAmountUtils.formatAmount(bestCoupon.reducedPrice.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // setTitle changes the shared item in packageList, so the coupon title stays on it
                // for later calls.
                item.setTitle(bestCoupon.couponId, couponPrice)
            }
        }

        for (i in newPackList.indices) {
            val item = newPackList[i]

            // Compares by packageId. If nothing matches, the first shown item stays the default.
            if (selectedPackage != null && (selectedPackage?.packageId ?: "") == item.packageId) {
                defaultSelectIndex = i
            }
        }

        // Also passes the start offset, so the view can map list positions back to packageList.
        mView.showPayList(newPackList, packageListIndex, defaultSelectIndex)
    }

    //支付完成后回来重新显示
    fun refreshAfterPay() {
        payReturned = true
        launch {
            mView.showLoadingView()

            try {
                // Coupons must be loaded before getConsumeSignCount, because its automatic choice
                // calls findBestCoupon on this list.
                couponList = fetchCouponList()

                // Starts a separate coroutine. Errors from the signature-count request are handled
                // there, not by this catch.
                getConsumeSignCount()
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    fun refreshPayInfo() {
        payReturned = false
        launch {
            mView.showLoadingView()

            try {
                // Same order as refreshAfterPay, but with payReturned false. So when no package is
                // chosen, the seal-type check is skipped.
                couponList = fetchCouponList()
                getConsumeSignCount()
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: BorrowSquareEvent) {
        // Only the "square_borrower_confirm" payload closes the page; other BorrowSquareEvent data
        // is ignored.
        if ("square_borrower_confirm" == event.data) {
            mView.closeCurrPage()
        }
    }

    fun selectCoupon(couponId: String?) {
        if (null == couponList) {
            return
        }

        val packageItem = selectedPackage ?: return

        if (!couponId.isNullOrEmpty()) {

            // Cleared first, so an id that is not in couponList leaves no coupon selected and the
            // view unchanged.
            selectedCoupon = null
            for (couponItem in couponList!!) {
                if (couponId == couponItem.couponId) {
                    selectedCoupon = couponItem
                    break
                }
            }

            if (selectedCoupon != null) {
                mView.showAmountText(selectedCoupon!!.couponName)
                mView.showStatusCode(packageItem.money - selectedCoupon!!.reducedPrice)
            }
        } else {
            // A null or empty id means no coupon, so the full package price is shown.
            selectedCoupon = null
            mView.showAmountText("暂不使用优惠券")
            mView.showStatusCode(packageItem.money)
        }
    }

    fun selectPackage(packageId: String?) {
        // Both choices are reset first. A failed lookup below therefore leaves nothing selected.
        selectedPackage = null
        selectedCoupon = null

        // A null or empty id stands for the zero package: nothing to pay and no countdown.
        if (packageId.isNullOrEmpty()) {
            //选择0套餐
            mView.showErrorText("0元，不需要充")
            mView.showCountdown(View.GONE)
            mView.showStatusCode(0)
            return
        }

        for (packageInfo in packageList) {
            // Treats a null package id as empty, so it can only match a non-empty packageId by
            // real equality.
            val listItemPackageId = StringUtils.nullToEmpty(packageInfo.packageId)
            if (listItemPackageId == packageId) {
                selectedPackage = packageInfo
                break
            }
        }

        if (null != selectedPackage) {
            // Switching packages always replaces the coupon with the best one for the new price,
            // never keeping the old choice.
            selectedCoupon = findBestCoupon(selectedPackage!!.money)

            val packageDesc = selectedPackage!!.position
            val packagePrice = selectedPackage!!.moneyText
            //显示所选套餐的描述
            mView.showErrorText("充%d次签章%s元".format(packageDesc, packagePrice))

            //显示关联的优惠券
            if (selectedCoupon != null) {
                mView.showCountdown(View.VISIBLE)
                mView.showAmountText(selectedCoupon!!.couponName)
                mView.showStatusCode(selectedPackage!!.money - selectedCoupon!!.reducedPrice)
            } else {
                mView.showCountdown(View.GONE)
                mView.showStatusCode(selectedPackage!!.money)
            }
        } else {
            mView.toastMessage("充值套餐选择出错...")
        }
    }

    //计算最合适的优惠券
    private fun findBestCoupon(realPrice: Int): CouponInfo? {
        var appCoupon: CouponInfo? = null

        if (couponList != null) {
            for (couponItem in couponList!!) {
                if (couponItem.reachPrice <= realPrice && couponItem.reducedPrice < realPrice) {
                    if (appCoupon == null ||
                            couponItem.reducedPrice > appCoupon.reducedPrice ||
                            (couponItem.reducedPrice == appCoupon.reducedPrice &&
                                    couponItem.level < appCoupon.level)) {
                        appCoupon = couponItem
                    }
                }
            }
        }

        return appCoupon
    }

    fun setBorrowId(borrowId: String?) {
        this.borrowId = borrowId
    }

    /**
     * Turns the Rx coupon request into a suspend call. A success resumes with the list, and an
     * error is thrown to the caller's try/catch.
     */
    protected suspend fun fetchCouponList(): List<CouponInfo> {
        return suspendCancellableCoroutine {cont ->
            val disposable = CouponApi.getCouponInfoByBorrowInfo(1)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe({ cont.resume(it) }, {cont.resumeWithException(it)})
            // If the calling coroutine is cancelled, disposing the subscription stops the pending
            // request from resuming it.
            cont.invokeOnCancellation {
                disposable.dispose()
            }
        }
    }
}
