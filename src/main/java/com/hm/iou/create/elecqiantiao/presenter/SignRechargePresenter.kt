/*
 * Drives the sign-count recharge step for an electronic IOU. It loads the user's coupons, then the
 * sign counts, picks a recommended recharge package from a fixed list of eight, attaches the best
 * fitting coupon and sends the resulting text and price to the view. The view calls back through
 * the ElecQianTiaoSignView methods when the user picks a package or coupon, opens a list or
 * submits. All of these read and replace the shared fields signNumInfo, couponList,
 * selectedPackage and selectedCoupon. Coupons must load before sign counts because the
 * recommendation looks up coupons, and enableAutoRecharge or disableAutoRecharge starts that
 * chain.
 */
package com.hm.iou.create.elecqiantiao.presenter

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.comm.CouponInfo
import com.hm.iou.base.comm.CouponApi
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.agency.QiantiaoCreateSuccEvent
import com.hm.iou.create.api.CreateApi
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.bean.ElecQianTiaoConfirmResBean
import com.hm.iou.create.bean.GetNeededSealTypeResBean
import com.hm.iou.create.business.comm.PayCouponListAdapter.CouponItem
import com.hm.iou.create.business.comm.CouponFactory
import com.hm.iou.create.business.comm.PayPackageListAdapter.BusinessSelectItemBean
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoSignView
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoStepView
import com.hm.iou.data.FlagHolder
import com.hm.iou.dao.IouDataLoader
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.sharedata.model.IOUKindEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.Md5Utils
import com.hm.iou.tools.StringUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * Serves both as the presenter of the step view and as the ElecQianTiaoSignView callback target,
 * so the view's selection and submit events land here.
 */
class SignRechargePresenter(context: Context, view: ElecQianTiaoStepView)
    : BasePresenter<ElecQianTiaoStepView>(context, view), ElecQianTiaoSignView {

    /**
     * Set by setIouId; checkSealType sends an empty string while it is still null.
     */
    private var iouId: String? = null
    //签章信息
    private var signNumInfo: ConsumeSignNumInfo? = null
    //优惠券列表
    private var couponList: List<CouponInfo>? = null
    //选择的充值套餐
    private var selectedPackage: BusinessSelectItemBean? = null
    //选择的优惠券
    private var selectedCoupon: CouponInfo? = null
    //当自动充值时为true

    private var autoRecharge = false

    /**
     * Filled once in init and never changed afterwards; loadSignNumInfo and showPackageList index
     * it by the shortfall needSignNum minus useSignNum.
     */
    private val packageList: ArrayList<BusinessSelectItemBean> = ArrayList()

    init {
        // Builds eight packages from indices 0 to 7, and the bounds checks on the shortfall index
        // rely on this size.
        for (i in 0..7) {
            val bean = CouponFactory.getRechargePackage(i)
            packageList.add(bean)
        }
    }

    /**
     * 加载签章数量信息
     */
    private fun loadSignNumInfo() {
        // Called only after coupons arrive, so pickBestCoupon below sees the current couponList.
        CreateApi.getConsumeSignNum(IOUKindEnum.Qiantiao.value)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ConsumeSignNumInfo>(mView) {
                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        // On failure the previous signNumInfo and selections stay as they were.
                        mView.dismissLoadingView()
                    }

                    override fun onNext(t: ConsumeSignNumInfo?) {
                        mView.dismissLoadingView()
                        signNumInfo = t
                        // Missing data falls back to 0 used and 1 needed, so a null response
                        // recommends packageList[1].
                        val useSignNum = signNumInfo?.useSignNum ?: 0
                        val needSignNum = signNumInfo?.needSignNum ?: 1

                        mView.setMode(useSignNum)
                        mView.setStatus(needSignNum)
                        // Selections are cleared on each reload so that a package or coupon from
                        // an earlier load cannot reach submitPayment.
                        selectedPackage = null
                        selectedCoupon = null
                        if (useSignNum >= needSignNum) {
                            mView.setAddress("0元，不需要充")
                            mView.setIndex(8)
                            mView.setCount(0)

                        } else {
                            // The recommended index is the shortfall: needSignNum 3 and useSignNum
                            // 1 pick packageList[2], while a shortfall of 8 or more leaves no
                            // package selected.
                            val xtbz = needSignNum - useSignNum //推荐标准
                            if (xtbz < packageList.size) {
                                selectedPackage = packageList[xtbz]
                            }
                        }

                        // When no package ends up selected, because enough signs remain or the
                        // shortfall is past the list, and auto recharge is on, the flow goes
                        // straight to the seal type check instead of showing a price.
                        val packg = selectedPackage
                        if (packg != null) {
                            mView.setAddress(String.format("充%d次签章%s元", packg.position, packg.moneyText))
                            //寻找最优惠券
                            val curreCoupon = pickBestCoupon(packg.money)
                            if (curreCoupon != null) {
                                selectedCoupon = curreCoupon
                                mView.setIndex(0)
                                mView.setNote(curreCoupon.couponName)
                                // The shown price is package money minus the coupon reduction, and
                                // pickBestCoupon only returns coupons whose reduction is below the
                                // price, so it stays positive.
                                mView.setCount(packg.money - curreCoupon.reducedPrice)
                            } else {
                                mView.setIndex(8)
                                mView.setCount(packg.money)
                            }
                        } else if (autoRecharge) {
                            //查询所需签章类型
                            checkSealType()
                        }

                        mView.setFlag(true)
                    }
                })
    }

    private fun loadCoupons() {

        // Loading is dismissed by loadSignNumInfo, which this chains into on success; on failure
        // it is dismissed here and sign counts are not loaded.
        mView.showLoadingView()
        CouponApi.getCouponInfoByBorrowInfo(1)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<List<CouponInfo>>(mView) {
                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onNext(t: List<CouponInfo>?) {
                        couponList = t
                        loadSignNumInfo()
                    }

                })



    }

    private fun checkSealType() {
        mView.showLoadingView()
        ElecIouApi
                .getNeededSealType(iouId ?: "", 1)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<GetNeededSealTypeResBean>(mView) {
                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onNext(t: GetNeededSealTypeResBean?) {
                        mView.dismissLoadingView()
                        t?.let {
                            // Seal limit type 2 without an existing seal opens the sign password
                            // check; any other result is passed to the view's setLevel.
                            if (it.sealLimitType == 2 && !it.hasSeal) {
                                IouCreateNavigator.openCheckSignPsd(mContext)
                            } else {
                                mView.setLevel(it.sealLimitType)
                            }
                        }
                    }
                })

    }

    /**
     * Sends nothing to the server itself: it checks the selection, then hands title, amount,
     * count, package id, coupon id and discount text to the view through setPersonalInfo.
     */
    override fun submitPayment() {

        val bean = selectedPackage
        if (bean == null) {
            // With no package selected, meaning no recharge is needed, the flow goes to the seal
            // type check instead of payment.
            checkSealType()
            return
        }

        //剩余签章过多时不允许购买
        if (signNumInfo != null && signNumInfo!!.useSignNum > 10) {
            mView.toastMessage("剩余签章数量已经超过10个，请用完再购买。")
            return
        }

        var spayAmount: String? = null
        try {
            var disCountAmount = bean.money
            val couponInfo = selectedCoupon
            if (couponInfo != null) {
                disCountAmount -= couponInfo.reducedPrice
            }

            // Clamped at zero; if formatting throws, spayAmount stays null and is still passed to
            // the view.
            if (disCountAmount < 0) disCountAmount = 0
            spayAmount = ChineseAmountUtils.formatAmount(disCountAmount.toLong())


        } catch (e: Exception) {
            e.printStackTrace()

        }

        val couponId = selectedCoupon?.couponId
        var discountTips: String? = null
        selectedCoupon?.let {
            val fCoupon = try {
                ChineseAmountUtils.formatAmount(it.reducedPrice.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            discountTips = String.format("(原价%s元，已优惠%s元)", bean.moneyText, fCoupon)
        }


        // An empty or missing coupon id is sent as "none".
        val sCouponId = if (TextUtils.isEmpty(couponId)) "none" else couponId!!
        // The package position doubles as the number of signs bought, both here and in iCount.
        val title = String.format("支付%d次签章", bean.position);
        val iCount = bean.position.toString()
        val sbusinessId = "${bean.packageId}"
        mView.setPersonalInfo(title, spayAmount, iCount, sbusinessId, sCouponId, discountTips)
    }

    /**
     * Both toggles reload coupons and then sign counts, so the selections are recomputed under the
     * new auto recharge setting.
     */
    override fun enableAutoRecharge() {
        autoRecharge = true
        //加载优惠券列表
        loadCoupons()
    }

    override fun disableAutoRecharge() {
        autoRecharge = false
        //加载优惠券列表
        loadCoupons()
    }

    /**
     * Ignored until both coupons and a package exist; an id that matches no coupon leaves
     * selectedCoupon null without updating the view.
     */
    override fun onCouponSelected(id: String?) {
        if (couponList == null) return
        val pkgBean: BusinessSelectItemBean = selectedPackage ?: return
        if (!id.isNullOrEmpty()) {
            selectedCoupon = null
            for (coupon in couponList!!) {
                if (id == coupon.couponId) {
                    selectedCoupon = coupon
                    break
                }
            }

            selectedCoupon?.let {
                mView.setNote(it.couponName)
                mView.setCount(pkgBean.money - it.reducedPrice)
            }


        } else {//不用优惠券的情况
            selectedCoupon = null
            mView.setNote("暂不使用优惠券")
            mView.setCount(pkgBean.money)
        }
    }

    /**
     * A null or empty id means no recharge. Otherwise the package is found by packageId, with a
     * null packageId treated as empty, and the best coupon is picked again, replacing any earlier
     * manual coupon choice.
     */
    override fun onPackageSelected(id: String?) {
        selectedPackage = null
        selectedCoupon = null
        if (id.isNullOrEmpty()) {
            mView.setAddress("0元，不需要充")
            mView.setIndex(8)
            mView.setCount(0)
        } else {
            //选择充值包
            selectedPackage = packageList.firstOrNull {
                StringUtils.nullToEmpty(it.packageId) == id
            }
            val packg = selectedPackage
            if (packg != null) {
                //寻找最优惠券
                selectedCoupon = pickBestCoupon(packg.money)
                mView.setAddress(String.format("充%d次签章%s元", packg.position, packg.moneyText))
                val curreCoupon = selectedCoupon
                if (curreCoupon != null) {
                    mView.setIndex(0)
                    mView.setNote(curreCoupon.couponName)
                    mView.setCount(packg.money - curreCoupon.reducedPrice)
                } else {
                    mView.setIndex(8)
                    mView.setCount(packg.money)
                }
            } else {
                mView.toastMessage("充值套餐选择出错...")
            }
        }
    }

    override fun setIouId(id: String?) {
        iouId = id
    }

    override fun showSignNumbers() {
        signNumInfo?.let {
            mView.setSelection(it.useSignNum, it.lockSignNum)
        }
    }

    /**
     * Like showSignNumbers and showNotice, this does nothing until sign counts have loaded.
     */
    override fun showPackageList() {
        signNumInfo?.let {
            val currSignNum = it.useSignNum
            val i = it.needSignNum - currSignNum
            var iIndex = 0
            // A negative shortfall is clamped to 0, so the list runs from the recommended package
            // to the end; a shortfall of 8 or more gives an empty list.
            val xtbz = if (i < 0) 0 else i
            val itemList = ArrayList<BusinessSelectItemBean>()
            for (j in xtbz until packageList.size) {
                val bean = packageList[j]
                itemList.add(bean)
                //计算该档位有无优惠券
                val info = pickBestCoupon(bean.money)
                if (info != null) {
                    var fAmt = ""
                    try {
                        fAmt = ChineseAmountUtils.formatAmount(info.reducedPrice.toLong())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // setTitle is called on the same bean objects held in packageList, not copies;
                    // beans with no fitting coupon are left as they were.
                    bean.setTitle(info.couponId, fAmt)
                }
            }

            // iIndex is a position within itemList, not packageList, and stays 0 when nothing
            // matches the current package.
            itemList.forEachIndexed { index, businessSelectItemBean ->
                if (selectedPackage != null) {
                    val id = selectedPackage?.packageId ?: ""
                    if (id == businessSelectItemBean.packageId) {
                        iIndex = index
                    }
                }
            }

            mView.showSelectItems(itemList, xtbz, iIndex)

        }

    }

    override fun showNotice() {
        signNumInfo?.let {
            mView.setTitle(it.notice)
        }
    }

    override fun showCouponList() {
        if (couponList == null) return
        val currentPack = selectedPackage ?: return

        val couponItems: ArrayList<CouponItem?> = ArrayList()
        // Sorts couponList itself, so later passes, including pickBestCoupon's tie-breaking on
        // first match, iterate in this order.
        Collections.sort(couponList, CouponFactory.CouponDateComparator())
        couponList?.forEach {
            // Uses the same eligibility test as pickBestCoupon: the price reaches the threshold
            // and the reduction is below the price.
            if (it.reachPrice <= currentPack.money && it.reducedPrice < currentPack.money) {
                val item = CouponFactory.toCouponItem(it);
                couponItems.add(item)
            }
        }

        // The no-coupon entry is always last, and it becomes the preselected index when
        // selectedCoupon matches none of the listed items.
        couponItems.add(CouponFactory.noCouponItem())
        var index = -1
        couponItems.forEachIndexed { i, couponItem ->
            selectedCoupon?.let {
                if (it.couponId == couponItem?.couponId) {
                    index = i
                }
            }
        }

        if (index == -1) {
            index = couponItems.size - 1
        }
        mView.showItemList(couponItems, index)
    }

    /**
     * 发起电子欠条
     */
    fun createQianTiao(iouId: String, signId: String?, signPwd: String?) {

        mView.showLoadingView()
        // The sign password is sent as its MD5 hash from Md5Utils.
        val pwdMd5 = Md5Utils.md5(signPwd)
        ElecIouApi
                .elecQianTiaoConfirm(iouId, signId ?: "", pwdMd5)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ElecQianTiaoConfirmResBean>(mView) {
                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onNext(t: ElecQianTiaoConfirmResBean?) {
                        mView.dismissLoadingView()
                        LogHelper.logInfo("欠条创建成功：-------->>>>>>>>")
                        LogHelper.logInfo("进入欠条详情网页查看---->>>>>")
                        val request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                        val url = BaseBizAppLike.getInstance().appSecret + "/apph5/iou-econtract/app-debt-contract.html?justiceId=" + t?.justiceId
                        request.putExtra("url", url)
                        request.navigate(mContext)

                        LogHelper.logInfo("借条创建成功，关闭所有页面")
                        // On success both events are posted, then the local record is updated and
                        // this page is closed.
                        EventBus.getDefault().post(FlagHolder())
                        EventBus.getDefault().post(QiantiaoCreateSuccEvent())
                        //更新本地欠条的状态
                        IouDataLoader.queryIouData(iouId)?.also {
                            // The local copy gets status 12 only if IouDataLoader finds it.
                            it.iouStatus = 12
                            IouDataLoader.saveIous(listOf(it))
                        }

                        mView.closeCurrPage()
                    }

                })

    }

    /**
     * Returns the eligible coupon with the largest reduction; equal reductions go to the smaller
     * level, and on a full tie the first in couponList order stays. At price 100 with A (reach 50,
     * off 20, level 2), B (reach 100, off 20, level 1) and C (reach 120, off 50), B wins because
     * C's threshold is above 100. Returns null when couponList is null or nothing fits.
     */
    private fun pickBestCoupon(price: Int): CouponInfo? {
        var curreCoupon: CouponInfo? = null
        couponList?.forEach { couponInfo ->
            if (couponInfo.reachPrice <= price && couponInfo.reducedPrice < price) {
                if (curreCoupon == null) {
                    curreCoupon = couponInfo
                } else {
                    if (couponInfo.reducedPrice > curreCoupon!!.reducedPrice || //更优惠
                            (couponInfo.reducedPrice == curreCoupon!!.reducedPrice && //优惠一样，取level更小的优惠券
                                    couponInfo.level < curreCoupon!!.level)) {
                        curreCoupon = couponInfo
                    }
                }
            }
        }

        return curreCoupon
    }
}
