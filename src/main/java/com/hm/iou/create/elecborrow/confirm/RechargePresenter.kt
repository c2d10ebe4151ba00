/*
 * Drives a recharge screen that sells signature-stamp packages, applies coupons, and then hands
 * off to the seal-authorization step. `enableSeal` or `disableSeal` starts the chain.
 * `loadCouponList` stores the coupons and then calls `loadConsumeSignNum`. That call reads used
 * and needed counts, picks the package indexed by the shortfall, attaches the best coupon and
 * shows the price. `borrowId` should be set through `setBorrowId` before the chain starts.
 * `consumeSignInfo`, `couponList`, `selectedPackage` and `mSelectedCouponInfo` are shared by the
 * UI callbacks, which do little or nothing while they are null.
 */
package com.hm.iou.create.elecborrow.confirm

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.hm.iou.base.comm.CouponApi
import com.hm.iou.base.comm.CouponInfo
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.bean.GetNeededSealTypeResBean
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.CouponFactory
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean
import com.hm.iou.create.elecborrow.ReturnPlanPresenter
import com.hm.iou.create.elecborrow.ReturnPlanView
import com.hm.iou.sharedata.model.IOUKindEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.StringUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList
import java.util.Collections

/**
 * 借款-充值presenter
 */
class RechargePresenter(context: Context, view: ReturnPlanView) : BasePresenter<ReturnPlanView>(context, view), ReturnPlanPresenter {

    private var borrowId: String? = null
    /**
     * Last successful count response. It stays null until `loadConsumeSignNum` succeeds, and
     * `showSignNumInfo`, `showPackageList` and `showNotice` do nothing while it is null.
     */
    private var consumeSignInfo: ConsumeSignNumInfo? = null
    /**
     * Coupons from `loadCouponList`. While this is null, `findBestCoupon` returns null and
     * `selectCoupon` and `showCouponList` return early.
     */
    private var couponList: List<CouponInfo>? = null
    /**
     * Package to buy. Null means no recharge is needed or no package matched, so `confirmRecharge`
     * skips payment and goes to `checkSealLimit`.
     */
    private var selectedPackage: BusinessSelectItemBean? = null
    private var mSelectedCouponInfo: CouponInfo? = null
    //是否需要盖章
    private var needSeal = false
    /**
     * Eight packages, at indexes 0 through 7. `loadConsumeSignNum` and `showPackageList` use the
     * signature shortfall directly as an index into this list.
     */
    private val mPackageList = ArrayList<BusinessSelectItemBean>()

    init {
        for (i in 0..7) {
            mPackageList.add(CouponFactory.getRechargePackage(i))
        }
    }

    private fun loadConsumeSignNum() {
        // A null `borrowId` is sent as an empty string.
        ElecIouApi.getSignNum2(borrowId ?: "", IOUKindEnum.EelecBorrowV2_0.value)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<ConsumeSignNumInfo>(mView) {
                override fun onSuccess(consumeSignNumInfo: ConsumeSignNumInfo?) {
                    mView.dismissLoadingView()
                    consumeSignInfo = consumeSignNumInfo
                    // A missing response counts as 0 used and 1 needed, so it falls into the
                    // recharge branch with a shortfall of 1.
                    val useSignNum = consumeSignInfo?.useSignNum ?: 0
                    val needSignNum = consumeSignInfo?.needSignNum ?: 1
                    mView.showHaveSignatureNum(useSignNum)
                    mView.showNeedSignatureNum(needSignNum)
                    // Clears any earlier selection so a package or coupon from a previous load
                    // cannot carry over.
                    selectedPackage = null
                    mSelectedCouponInfo = null
                    if (useSignNum >= needSignNum) {
                        mView.showPayExtraMoney("0元，不需要充")
                        mView.setPayCouponInfoVisibility(View.GONE)
                        mView.showNeedMoney(0)
                    } else {
                        // Example: needSignNum 3 and useSignNum 1 give index 2. A shortfall of 8
                        // or more leaves `selectedPackage` null, because the list has eight
                        // entries.
                        val packageIndex = needSignNum - useSignNum
                        if (packageIndex < mPackageList.size) {
                            selectedPackage = mPackageList[packageIndex]
                        }
                    }
                    // Null here means either the counts already suffice or the shortfall is past
                    // the list. The seal check then runs only when `needSeal` is set.
                    if (selectedPackage != null) {
                        val signNum = selectedPackage!!.getPosition()
                        val sPrice = selectedPackage!!.getMoneyText()
                        mView.showPayExtraMoney(String.format("充%d次签章%s元", signNum, sPrice))
                        val selectedCoupon = findBestCoupon(selectedPackage!!.getMoney())
                        if (selectedCoupon != null) {
                            mSelectedCouponInfo = selectedCoupon
                            mView.setPayCouponInfoVisibility(View.VISIBLE)
                            mView.showPayCouponInfo(selectedCoupon.couponName)
                            // `findBestCoupon` only returns coupons whose `reducedPrice` is below
                            // the package money, so this price stays above zero.
                            val price = selectedPackage!!.getMoney() - selectedCoupon.reducedPrice
                            mView.showNeedMoney(price)
                        } else {
                            mView.setPayCouponInfoVisibility(View.GONE)
                            mView.showNeedMoney(selectedPackage!!.getMoney())
                        }
                    } else {
                        if (needSeal) {
                            checkSealLimit()
                        }
                    }
                    // Enabled on every successful load, whichever branch ran. `onError` leaves the
                    // button as it was.
                    mView.setPayButtonEnabled(true)
                }

                override fun onError(throwable: Throwable?, code: String?, msg: String?) {
                    mView.dismissLoadingView()
                }
            })
    }

    private fun loadCouponList() {
        mView.showLoadingView()
        CouponApi.getCouponInfoByBorrowInfo(1).compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<List<CouponInfo>>(mView) {
                override fun onSuccess(couponInfos: List<CouponInfo>?) {
                    couponList = couponInfos
                    loadConsumeSignNum()
                }

                override fun onError(throwable: Throwable?, code: String?, msg: String?) {
                    mView.dismissLoadingView()
                }
            })
    }

    /**
     * 检查签名盖章权限
     */
    private fun checkSealLimit() {
        mView.showLoadingView()
        ElecIouApi.getNeededSealType(borrowId ?: "", 1)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<GetNeededSealTypeResBean>(mView) {
                override fun onError(e: Throwable?, code: String?, msg: String?) {
                    mView.dismissLoadingView()
                }

                override fun onSuccess(respBean: GetNeededSealTypeResBean?) {
                    mView.dismissLoadingView()
                    if (respBean != null) {
                        // A `sealLimitType` of 2 with no seal opens the password check screen. Any
                        // other response passes its type to `openSignAuthorization`.
                        if (respBean.sealLimitType == 2 && !respBean.hasSeal) {
                            IouCreateNavigator.openCheckSignPsd(mContext)
                            return
                        }

                        mView.openSignAuthorization(respBean.sealLimitType)
                    }
                }
            })
    }

    override fun confirmRecharge() {
        if (selectedPackage != null) {
            // Purchase is refused only when more than 10 signatures remain. Exactly 10 still
            // allows buying.
            if (consumeSignInfo != null && consumeSignInfo!!.useSignNum > 10) {
                mView.toastMessage("剩余签章数量已经超过10个，请用完再购买。")
                return
            }
            var price: String? = null
            try {
                // The coupon is subtracted and the result clamped at 0. If formatting throws,
                // `price` stays null and is still passed to `showDetailInfo`.
                var payPrice = selectedPackage!!.getMoney()
                if (mSelectedCouponInfo != null) {
                    payPrice -= mSelectedCouponInfo!!.reducedPrice
                }
                if (payPrice < 0) {
                    payPrice = 0
                }
                price = ChineseAmountUtils.formatAmount(payPrice.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // `couponDesc` is built only when a coupon is chosen, combining the package's money
            // text with the formatted discount. If formatting fails, the discount part is empty.
            val couponId = if (mSelectedCouponInfo != null) mSelectedCouponInfo!!.couponId else null
            var couponDesc: String? = null
            if (mSelectedCouponInfo != null) {
                var couponPriceStr = ""
                try {
                    couponPriceStr = ChineseAmountUtils.formatAmount(mSelectedCouponInfo!!.reducedPrice.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                couponDesc = String.format("(原价%s元，已优惠%s元)", selectedPackage!!.getMoneyText(), couponPriceStr)
            }
            // An empty or missing coupon id is reported as "none". The package name and sign
            // number both come from `getPosition`.
            val couponIdGaHelper = if (TextUtils.isEmpty(couponId)) "none" else couponId
            val packageNameGaHelper = String.format("支付%d次签章", selectedPackage!!.getPosition())
            val signNumGaHelper = selectedPackage!!.getPosition().toString() + ""
            val packageIdGaHelper = selectedPackage!!.packageId + ""
            mView.showDetailInfo(packageNameGaHelper, price, signNumGaHelper, packageIdGaHelper, couponIdGaHelper, couponDesc)
        } else {
            // With no package there is nothing to pay for, so confirming goes straight to the
            // seal-limit check.
            checkSealLimit()
        }
    }

    /**
     * Both seal toggles reload coupons and counts from scratch. `needSeal` only decides whether
     * `checkSealLimit` runs when no package ends up selected.
     */
    override fun enableSeal() {
        needSeal = true
        loadCouponList()
    }

    override fun disableSeal() {
        needSeal = false
        loadCouponList()
    }

    /**
     * Does nothing until coupons and a package exist. An empty id means the user declined any
     * coupon and the full package price is shown. An id not found in the list clears the coupon
     * but leaves the view unchanged.
     */
    override fun selectCoupon(couponId: String?) {
        val allCoupons = couponList
        val usePackage = selectedPackage
        if (allCoupons == null || usePackage == null) {
            return
        }
        if (couponId == null || couponId.isEmpty()) {
            mSelectedCouponInfo = null
            mView.showPayCouponInfo("暂不使用优惠券")
            mView.showNeedMoney(usePackage.getMoney())
        } else {
            var coupon: CouponInfo? = null
            for (info in allCoupons) {
                if (couponId == info.couponId) {
                    coupon = info
                    break
                }
            }
            mSelectedCouponInfo = coupon
            if (mSelectedCouponInfo != null) {
                mView.showPayCouponInfo(mSelectedCouponInfo!!.couponName)
                mView.showNeedMoney(usePackage.getMoney() - mSelectedCouponInfo!!.reducedPrice)
            }
        }
    }

    /**
     * Always drops the current package and coupon first. An empty id means no recharge. Ids are
     * compared with null package ids treated as empty. A matched package gets the best coupon
     * chosen automatically, as in `loadConsumeSignNum`.
     */
    override fun selectPackage(packageId: String?) {
        selectedPackage = null
        mSelectedCouponInfo = null
        if (packageId == null || packageId.isEmpty()) {
            mView.showPayExtraMoney("0元，不需要充")
            mView.setPayCouponInfoVisibility(View.GONE)
            mView.showNeedMoney(0)
        } else {
            for (item in mPackageList) {
                if (packageId == StringUtils.nullToEmpty(item.packageId)) {
                    selectedPackage = item
                    break
                }
            }
            if (selectedPackage != null) {
                mSelectedCouponInfo = findBestCoupon(selectedPackage!!.getMoney())
                val packageName = String.format("充%d次签章%s元", selectedPackage!!.getPosition(), selectedPackage!!.getMoneyText())
                mView.showPayExtraMoney(packageName)
                if (mSelectedCouponInfo != null) {
                    mView.setPayCouponInfoVisibility(View.VISIBLE)
                    mView.showPayCouponInfo(mSelectedCouponInfo!!.couponName)
                    val price = selectedPackage!!.getMoney() - mSelectedCouponInfo!!.reducedPrice
                    mView.showNeedMoney(price)
                } else {
                    mView.setPayCouponInfoVisibility(View.GONE)
                    mView.showNeedMoney(selectedPackage!!.getMoney())
                }
            } else {
                mView.toastMessage("充值套餐选择出错...")
            }
        }

    }

    override fun setBorrowId(borrowId: String?) {
        this.borrowId = borrowId
    }

    override fun showSignNumInfo() {
        if (consumeSignInfo != null) {
            // Shows the used count with the locked count from the last response.
            mView.showPageRange(consumeSignInfo!!.useSignNum, consumeSignInfo!!.lockSignNum)
        }
    }

    /**
     * Offers packages from the shortfall index onward, with the shortfall clamped at 0. Example:
     * need 3 and used 1 give first = 2, so entries 2 through 7 (six items) are listed and first is
     * passed to the view.
     */
    override fun showPackageList() {
        consumeSignInfo?.let {
            val useSignNum = it.useSignNum
            val needSignNum = it.needSignNum
            var first = needSignNum - useSignNum
            if (first < 0) {
                first = 0
            }
            val secondList = ArrayList<BusinessSelectItemBean>()
            val total = mPackageList.size
            for (i in first until total) {
                val bean = mPackageList[i]
                secondList.add(bean)
                val coupon = findBestCoupon(bean.getMoney())
                if (coupon != null) {
                    var couponPrice = ""
                    try {
                        couponPrice = ChineseAmountUtils.formatAmount(coupon.reducedPrice.toLong())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // `setTitle` is called on the beans held in `mPackageList` itself, so the
                    // coupon title stays on those shared objects.
                    bean.setTitle(coupon.couponId, couponPrice)
                }
            }
            // The index is relative to `secondList` and defaults to 0 when the current package is
            // absent or not in the shown range. The local `it` here hides the `let` parameter.
            var selectedIndex = 0
            val it = secondList.iterator()
            var index = 0
            while (it.hasNext()) {
                val bean = it.next()
                if (selectedPackage != null) {
                    // A null package id is compared as an empty string.
                    val selectId = if (selectedPackage!!.packageId == null) "" else selectedPackage!!.packageId
                    if (selectId == bean.packageId) {
                        selectedIndex = index
                    }
                }
                index++
            }
            mView.showSecondList(secondList, first, selectedIndex)
        }
    }

    override fun showNotice() {
        if (consumeSignInfo != null) {
            mView.showNeedConsumeCountDialog(consumeSignInfo!!.notice)
        }
    }

    /**
     * Lists only coupons usable on the selected package, with the same limits `findBestCoupon`
     * applies. `Collections.sort` reorders `couponList` itself by `CouponDateComparator`.
     */
    override fun showCouponList() {
        val allCoupons = couponList
        val usePackage = selectedPackage
        if (allCoupons == null || usePackage == null) {
            return
        }
        val list = ArrayList<PayCouponListAdapter.CouponItem>()
        Collections.sort(allCoupons, CouponFactory.CouponDateComparator())
        val total = allCoupons.size
        for (i in 0 until total) {
            val couponInfo = allCoupons[i]
            if (couponInfo.reachPrice <= usePackage.getMoney() && couponInfo.reducedPrice < usePackage.getMoney()) {
                list.add(CouponFactory.toCouponItem(couponInfo))
            }
        }
        // The no-coupon entry is always last. The selection falls back to it when the current
        // coupon is absent or not in the list.
        list.add(CouponFactory.noCouponItem())

        var selectedIndex = -1
        val firstSize = list.size
        for (i in 0 until firstSize) {
            val firstItem = list[i]
            if (mSelectedCouponInfo != null && mSelectedCouponInfo!!.couponId == firstItem.getCouponId()) {
                selectedIndex = i
            }
        }
        if (selectedIndex == -1) {
            selectedIndex = list.size - 1
        }
        mView.showFirstList(list, selectedIndex)
    }

    /**
     * Picks the eligible coupon with the largest `reducedPrice`. A coupon is eligible when
     * `reachPrice` <= `price` and `reducedPrice` < `price`. On equal discounts a lower level
     * replaces the current pick, and an equal level keeps the earlier one. Example: price 30 with
     * A(reduce 5, level 2), B(reduce 5, level 1) and C(reduce 30) excludes C and returns B.
     */
    private fun findBestCoupon(price: Int): CouponInfo? {
        if (couponList == null) {
            return null
        }
        var bestCoupon: CouponInfo? = null
        for (info in couponList!!) {
            if (info.reachPrice <= price && info.reducedPrice < price) {
                if (bestCoupon != null) {
                    if (info.reducedPrice <= bestCoupon.reducedPrice) {
                        if (info.reducedPrice == bestCoupon.reducedPrice) {
                            if (info.level >= bestCoupon.level) {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                }
                bestCoupon = info
            }
        }
        return bestCoupon
    }
}
