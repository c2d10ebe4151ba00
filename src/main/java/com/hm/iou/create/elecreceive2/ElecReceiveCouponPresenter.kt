/*
 * Works out which sign-recharge package and coupon to offer for an electronic receipt, and pushes
 * the result into an ElecReceiveDetailView. loadData or loadDataForVip sets the mode and then
 * starts two requests: the coupon list and the VIP card packages. The sign-count request is
 * chained inside the coupon callback, so the best coupon is always picked against coupons that
 * have already arrived. The presenter keeps signInfo, couponList, selectedPackage and
 * selectedCoupon as shared state, which the show methods, selectPackage, selectCoupon and
 * confirmPay read and change. Most of those methods return early or show an empty state until the
 * loads have filled that state.
 */
package com.hm.iou.create.elecreceive2

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.comm.CouponInfo
import com.hm.iou.base.comm.CouponApi
import com.hm.iou.base.mvp.BasePresenter2
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.CreateApi
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.create.business.comm.CouponFactory
import com.hm.iou.create.business.comm.PayCouponListAdapter.CouponItem
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean
import com.hm.iou.create.business.elecreceive.view.VipCardChoice
import com.hm.iou.create.elecreceive.ElecReceiveConsumerPresenter
import com.hm.iou.create.elecreceive.ElecReceiveDetailView
import com.hm.iou.sharedata.model.IOUKindEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.StringUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import java.util.ArrayList
import java.util.Collections

class ElecReceiveCouponPresenter(context: Context, view: ElecReceiveDetailView) :
    BasePresenter2<ElecReceiveDetailView>(
        context,
        view
    ), ElecReceiveConsumerPresenter {

    /**
     * Stays null until the sign-count request succeeds; showSignNum, showPackageList and
     * showNotice do nothing while it is null.
     */
    private var signInfo: ConsumeSignNumInfo? = null
    private var couponList: List<CouponInfo>? = null             //可用的优惠券列表
    private var selectedPackage: BusinessSelectItemBean? = null     //已选择的商品包
    private var selectedCoupon: CouponInfo? = null              //已选择的优惠券
    //为 true 且没有需要充值的套餐时显示空状态
    private var vipMode: Boolean = false
    /**
     * Holds the eight recharge packages, where index i is the factory package i;
     * loadConsumeSignInfo and showPackageList index into it by sign shortfall.
     */
    private val packageList = ArrayList<BusinessSelectItemBean>()

    init {
        for (i in 0..7) {
            packageList.add(CouponFactory.getRechargePackage(i))
        }
    }

    /**
     * Fetches used and needed sign counts, then picks the package whose index equals the
     * shortfall, plus its best coupon. A null response counts as using 0 and needing 1 sign, so
     * packageList[1] is chosen.
     */
    private fun loadConsumeSignInfo() {
        CreateApi.getConsumeSignNum(IOUKindEnum.ElecReceiveReceipt.value)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<ConsumeSignNumInfo>(mView) {
                    override fun onSuccess(info: ConsumeSignNumInfo?) {
                        mView.dismissLoadingView()
                        signInfo = info
                        val useSignNumCount = signInfo?.useSignNum ?: 0
                        val needSignNumCount = signInfo?.needSignNum ?: 1
                        mView.setSortIndex(useSignNumCount)
                        mView.setStatusIndex(needSignNumCount)

                        // Clears the earlier choice so a reload never keeps a package or coupon
                        // from a previous load.
                        selectedPackage = null
                        selectedCoupon = null

                        // Enough signs are already available, so no package is chosen and a zero
                        // amount is shown.
                        if (useSignNumCount >= needSignNumCount) {
                            mView.showDetailMemo("0元，不需要充")
                            mView.setTypeIndex(8)
                            mView.setCountIndex(0)
                        } else {
                            // diff is at least 1 here; for example, needing 5 with 2 available
                            // gives diff 3 and selects packageList[3]. A shortfall of 8 or more
                            // leaves no package and falls to the empty-state branch.
                            val diff: Int = needSignNumCount - useSignNumCount
                            if (diff < packageList.size) {
                                selectedPackage = packageList[diff]
                            }
                        }

                        val pkg = selectedPackage
                        if (pkg != null) {
                            val count = pkg.position
                            val priceText = pkg.moneyText
                            val memoText = String.format("充%d次签章%s元", count, priceText)
                            mView.showDetailMemo(memoText)
                            //选择优惠券
                            val coupon = findBestCoupon(pkg.money)
                            if (coupon != null) {
                                //显示优惠金额
                                selectedCoupon = coupon
                                mView.setTypeIndex(0)
                                mView.showDetailDate(coupon.couponName)
                                // findBestCoupon only returns coupons whose reducedPrice is below
                                // the package money, so this amount stays above zero.
                                mView.setCountIndex(pkg.money - coupon.reducedPrice)
                            } else {
                                //未选择优惠券
                                mView.setTypeIndex(8)
                                mView.setCountIndex(pkg.money)
                            }
                        } else {
                            // The empty state is shown only in VIP mode; in normal mode nothing
                            // extra is shown when no package applies.
                            if (vipMode) {
                                mView.showEmptyState()
                            }
                        }

                        mView.setFlagState(true)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                })
    }

    /**
     * Shows the loading view, which only loadConsumeSignInfo or an error dismisses. If this
     * request fails, sign info is never requested and signInfo keeps its old value.
     */
    private fun loadCouponList() {
        mView.showLoadingView()
        CouponApi.getCouponInfoByBorrowInfo(1)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<List<CouponInfo>>(mView) {
                    override fun onSuccess(list: List<CouponInfo>?) {
                        couponList = list
                        loadConsumeSignInfo()
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                })
    }

    /**
     * Wraps each bean in VipCardPackageItem; a null or empty response still shows an empty list,
     * and errors leave the view unchanged.
     */
    private fun loadVipCardPackages() {
        ElecIouApi.getVipCardPackages()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<List<VipCardPackageBean>>(mView) {
                    override fun onSuccess(list: List<VipCardPackageBean>?) {
                        val vipList = ArrayList<VipCardChoice>()
                        if (list != null && list.isNotEmpty()) {
                            for (item in list) {
                                vipList.add(VipCardPackageItem(item))
                            }
                        }
                        mView.showConsumerList(vipList)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                    }
                })
    }

    override fun showSignNum() {
        //显示签章张数
        val info = signInfo ?: return

        //可用的
        val useSignNum = info.useSignNum
        //锁定的
        val lockSignNum = info.lockSignNum

        mView.showPageRange(useSignNum, lockSignNum)
    }

    override fun showPackageList() {
        //显示签章张数列表
        val info = signInfo ?: return
        val useSignNum = info.useSignNum
        val needSignNum = info.needSignNum

        var selectedIndex = 0

        // The list starts at the shortfall, clamped at zero, so packages smaller than the
        // shortfall are hidden; needing 5 with 2 available lists packages 3 to 7.
        var initIndex = needSignNum - useSignNum
        if (initIndex < 0) {
            initIndex = 0
        }

        val list = ArrayList<BusinessSelectItemBean>()
        for (i in initIndex until packageList.size) {
            val selectedItem = packageList[i]
            list.add(selectedItem)

            //选择优惠劵
            val coupon = findBestCoupon(selectedItem.money)
            if (coupon != null) {
                val price = try {
                    ChineseAmountUtils.formatAmount(coupon.reducedPrice.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                // Changes the shared item in packageList, so the coupon title stays on that
                // package for later calls.
                selectedItem.setTitle(coupon.couponId, price)
            }
        }

        // selectedIndex is a position within the trimmed list, not within packageList, and stays 0
        // when no item matches the chosen package.
        for (index in list.indices) {
            val item = list[index]
            val pkg = selectedPackage
            if (pkg != null) {
                val packageId = pkg.packageId ?: ""
                if (packageId == item.packageId) {
                    selectedIndex = index
                }
            }
        }
        mView.showSecondList(list, initIndex, selectedIndex)
    }

    override fun showNotice() {
        val info = signInfo ?: return
        mView.showDetailName(info.notice)
    }

    override fun showCouponList() {
        refreshCouponList()
    }

    /**
     * Keeps coupons by the same rule as findBestCoupon. It sorts the stored coupon list in place
     * by the date comparator, so later findBestCoupon tie-breaks follow that order.
     */
    private fun refreshCouponList() {
        val list = couponList ?: return
        val selectedPackage = this.selectedPackage ?: return

        val couponList = ArrayList<CouponItem>()
        Collections.sort(list, CouponFactory.CouponDateComparator())
        for (info in list) {
            if (info.reachPrice <= selectedPackage.money) {
                if (info.reducedPrice < selectedPackage.money) {
                    couponList.add(CouponFactory.toCouponItem(info))
                }
            }
        }

        // The no-coupon entry is always last, and it is also the fallback selection when the
        // chosen coupon is not in the filtered list.
        couponList.add(CouponFactory.noCouponItem())

        //选择优惠券
        var selectIndex = -1
        for (i in couponList.indices) {
            val item = couponList[i]
            if (selectedCoupon != null) {
                if (selectedCoupon!!.couponId == item.couponId) {
                    selectIndex = i
                }
            }
        }
        if (selectIndex == -1) {
            selectIndex = couponList.size - 1
        }

        mView.showFirstList(couponList, selectIndex)
    }

    /**
     * Builds the payment details for the chosen package. It refuses when more than 10 signs
     * remain, and subtracts the coupon with a floor of zero. For example, money 1000 with a
     * reducedPrice of 300 gives 700.
     */
    override fun confirmPay() {
        val selectedPackage = this.selectedPackage
        if (selectedPackage != null) {

            val signInfo = this.signInfo
            if (signInfo != null) {
                if (signInfo.useSignNum > 10) {
                    mView.toastMessage("剩余签章数量已经超过10个，请用完再购买。")
                    return
                }
            }

            val price = try {
                var priceInt = selectedPackage.money
                selectedCoupon?.let {
                    priceInt -= it.reducedPrice
                }
                if (priceInt < 0) {
                    priceInt = 0
                }
                ChineseAmountUtils.formatAmount(priceInt.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                // A formatting failure passes a null buyPrice to the view instead of aborting.
                null
            }

            val couponId = selectedCoupon?.couponId

            val couponPrice = selectedCoupon?.let {
                val couponPrice = try {
                    ChineseAmountUtils.formatAmount(it.reducedPrice.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                String.format("(原价%s元，已优惠%s元)", selectedPackage.moneyText, couponPrice)
            }

            // A missing or empty coupon id is sent as the literal "none".
            val priceType = if (TextUtils.isEmpty(couponId)) {
                "none"
            } else {
                couponId
            }

            val count = String.format("支付%d次签章", selectedPackage.position)

            mView.showDetailFields(
                    buyName = count,
                    buyPrice = price,
                    count = "${selectedPackage.position}",
                    rechargeSignId = "${selectedPackage.packageId}",
                    priceType = priceType,
                    pricePer = couponPrice
            )
        } else {
            // With no package chosen, for example when enough signs are already available, payment
            // details are never shown.
            mView.showEmptyState()
        }
    }

    override fun loadDataForVip() {
        vipMode = true
        loadCouponList()
        loadVipCardPackages()
    }

    override fun loadData() {
        vipMode = false
        loadCouponList()
        loadVipCardPackages()
    }

    /**
     * 更新需要充的优惠券
     */
    fun selectCoupon(couponId: String?) {
        // Does nothing until both coupons and a package exist.
        if (couponList == null || selectedPackage == null) {
            return
        }
        //未选中优惠券
        if (couponId == null || couponId.isEmpty()) {
            selectedCoupon = null
            mView.showDetailDate("暂不使用优惠券")
            mView.setCountIndex(selectedPackage!!.money)
            return
        }

        // An unknown id leaves selectedCoupon null and the view untouched, so the view can still
        // show the previous coupon.
        selectedCoupon = null
        for (info in couponList!!) {
            if (couponId == info.couponId) {
                selectedCoupon = info
                break
            }
        }

        val coupon = selectedCoupon
        if (coupon != null) {
            mView.showDetailDate(coupon.couponName)
            mView.setCountIndex(selectedPackage!!.money - coupon.reducedPrice)
        }
    }

    /**
     * 更新充值套餐，重新计算可用的优惠券
     */
    fun selectPackage(packageId: String?) {
        // Clears both choices first, so an empty id shows the zero-amount state and an unknown id
        // ends with a toast and nothing selected.
        selectedPackage = null
        selectedCoupon = null

        if (packageId == null || packageId.isEmpty()) {
            mView.showDetailMemo("0元，不需要充")
            mView.setTypeIndex(8)
            mView.setCountIndex(0)
            return
        }

        for (pk in packageList) {
            if (StringUtils.nullToEmpty(pk.packageId) == packageId) {
                selectedPackage = pk
                break
            }
        }

        val pkg = selectedPackage
        if (pkg != null) {
            //选择优惠券
            selectedCoupon = findBestCoupon(pkg.money)
            val str = String.format("充%d次签章%s元", pkg.position, pkg.moneyText)
            mView.showDetailMemo(str)

            val coupon = selectedCoupon

            if (coupon != null) {
                //找到可用的优惠劵
                mView.setTypeIndex(0)
                mView.showDetailDate(coupon.couponName)
                mView.setCountIndex(pkg.money - coupon.reducedPrice)
            } else {
                //未找到优惠劵
                mView.setTypeIndex(8)
                mView.setCountIndex(pkg.money)
            }

        } else {
            mView.toastMessage("充值套餐选择出错...")
        }
    }

    /**
     * 为购买的套餐找到最合适的优惠券 逻辑：满足订单金额且优惠金额小于订单金额的优惠券中，取优惠最大的，优惠相同时取 level 较小的
     * @param price 商品价格
     * @return 优惠券
     */
    private fun findBestCoupon(price: Int): CouponInfo? {
        // Example: with price 800, coupon A (reach 500, reduce 100, level 2) and coupon B (reach
        // 800, reduce 100, level 1) both qualify and tie on the amount off, so the lower level, B,
        // wins. A coupon with equal amount and level keeps the earlier one in list order. A null
        // coupon list returns null.
        val couponList = this.couponList ?: return null
        var couponId: CouponInfo? = null
        couponList.forEach {
            if (it.reachPrice <= price && it.reducedPrice < price) {
                if (couponId != null) {
                    if (it.reducedPrice > couponId!!.reducedPrice) {
                        couponId = it
                    } else if (it.reducedPrice == couponId!!.reducedPrice) {
                        if (it.level < couponId!!.level) {
                            couponId = it
                        }
                    }
                } else {
                    couponId = it
                }
            }
        }
        return couponId
    }

}
