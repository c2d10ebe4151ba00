/*
 * Drives the payment and confirmation page for an electronic IOU: it works out how many signature
 * credits are missing, proposes a recharge package and the best coupon for it, and submits the
 * borrower's confirmation. Loading runs in a fixed order. loadWithSealCheck or
 * loadWithoutSealCheck sets needSealCheck, then loadCouponList fetches coupons, and only its
 * success starts loadSignNumInfo, which needs couponList to pick a coupon. selectedPackage and
 * selectedCoupon are shared state read by the show methods, goPay and selectCoupon. The presenter
 * registers with EventBus in its constructor and must reach onDestroy to unregister.
 */
package com.hm.iou.create.elecborrow.confirm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.comm.CouponApi;
import com.hm.iou.base.comm.CouponInfo;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.agency.CloseCreatePageEvent;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.api.ElecIouApi;
import com.hm.iou.create.bean.ConsumeSignNumInfo;
import com.hm.iou.create.bean.ElecBorrowConfirmResBean;
import com.hm.iou.create.bean.GetNeededSealTypeResBean;
import com.hm.iou.create.business.comm.PayCouponListAdapter;
import com.hm.iou.create.business.comm.CouponFactory;
import com.hm.iou.create.business.comm.PayPackageListAdapter;
import com.hm.iou.create.elecborrow.ElecBorrowListPresenter;
import com.hm.iou.create.elecborrow.ElecBorrowListView;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.tools.ChineseAmountUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.data.FlagHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElecBorrowConfirmPresenter extends BasePresenter<ElecBorrowListView> implements ElecBorrowListPresenter {

    /**
     * Null until loadSignNumInfo succeeds; showSignCount, showSignPackages and showNotice do
     * nothing while it is null.
     */
    private ConsumeSignNumInfo signNumInfo; //签章数量信息
    /**
     * Filled once in the constructor; loadSignNumInfo and showSignPackages match an entry's list
     * index against the signature shortfall.
     */
    private List<PayPackageListAdapter.BusinessSelectItemBean> packageList;
    private List<CouponInfo> couponList;
    private PayPackageListAdapter.BusinessSelectItemBean selectedPackage;
    /**
     * Each successful sign-count load and each selectPackage call clears both selections; a null
     * package means there is nothing to buy.
     */
    private CouponInfo selectedCoupon;
    /**
     * Set before loadCouponList starts and read later in loadSignNumInfo's callback, so it must be
     * assigned first.
     */
    private boolean needSealCheck = false;
    private String iouId;

    public ElecBorrowConfirmPresenter(Context context, ElecBorrowListView iView) {
        super(context, iView);
        // This registration is balanced by the unregister in onDestroy; a presenter that never
        // reaches onDestroy stays registered and keeps receiving close events.
        EventBus.getDefault().register(this);
        packageList = new ArrayList<>();
        // Indices 0 through 7 give eight packages, so a shortfall of eight or more matches none of
        // them.
        for (int i = 0; i <= 7; i++) {
            packageList.add(CouponFactory.getRechargePackage(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the presenter and call closeCurrPage on
        // a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseElecBorrowEvent(CloseCreatePageEvent event) {
        mView.closeCurrPage();
    }

    /**
     * A coupon qualifies when its reach price is at most the package amount and its reduction is
     * strictly below that amount. The largest reduction wins, a tie goes to the lower level, and
     * an equal level keeps the coupon met first. Example with amount 10: A (reach 10, cut 3, level
     * 2) is taken first, B (reach 5, cut 3, level 1) replaces it on level, and C (reach 20, cut 8)
     * is skipped, so B is returned. A null list, an empty list or no qualifying coupon returns
     * null.
     */
    private CouponInfo findBestCoupon(int packageAmount) {
        //优惠券不存在
        if (couponList == null || couponList.isEmpty()) {
            return null;
        }
        CouponInfo bestCoupon = null;
        for (CouponInfo couponInfo : couponList) {
            //优惠券满减
            if (couponInfo.getReachPrice() > packageAmount) {
                continue;
            }
            //优惠的钱数要小于选择的套餐的钱数
            if (couponInfo.getReducedPrice() >= packageAmount) {
                continue;
            }
            if (bestCoupon == null) {
                bestCoupon = couponInfo;
            } else {
                if (couponInfo.getReducedPrice() > bestCoupon.getReducedPrice()) {
                    //优惠的钱数更多
                    bestCoupon = couponInfo;
                } else if (couponInfo.getReducedPrice() == bestCoupon.getReducedPrice()) {
                    if (couponInfo.getLevel() < bestCoupon.getLevel()) {
                        bestCoupon = couponInfo;
                    }
                }
            }
        }
        return bestCoupon;
    }

    /**
     * Called only from loadCouponList's success, so it also dismisses the loading view that method
     * showed.
     */
    private void loadSignNumInfo() {
        ElecIouApi.INSTANCE.getSignNum2(iouId,IOUKindEnum.EelecBorrowV2_0.getValue()).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<ConsumeSignNumInfo>applySchedulers())
                .subscribeWith(new ProgressObserver<ConsumeSignNumInfo>(mView) {
                    @Override
                    public void onSuccess(ConsumeSignNumInfo numInfo) {
                        mView.dismissLoadingView();
                        signNumInfo = numInfo;
                        int useSignNum = signNumInfo.getUseSignNum();

                        int needSignNum = signNumInfo.getNeedSignNum();
                        mView.showTotal(useSignNum);
                        mView.setSelectedIndex(needSignNum);
                        // Earlier choices are dropped so that a reload reflects only the fresh
                        // counts.
                        selectedPackage = null;
                        selectedCoupon = null;
                        if (useSignNum >= needSignNum) {
                            //可用的数量大于或等于要签章的数量，不需要充值
                            mView.showName("0元，不需要充");
                            mView.setPosition(View.GONE);
                            mView.setCount(0);
                        } else {
                            // Example: 3 usable and 5 needed give a shortfall of 2, so
                            // packageList.get(2) is proposed. A shortfall of 8 or more is past the
                            // end of the list and leaves no package.
                            int needPayNum = needSignNum - useSignNum;
                            if (needPayNum < packageList.size()) {
                                selectedPackage = packageList.get(needPayNum);
                            }
                        }

                        if (selectedPackage != null) {
                            int num = selectedPackage.getPosition();
                            String cost = selectedPackage.getMoneyText();
                            mView.showName(String.format("充%d次签章%s元", num, cost));
                            //寻找最优的
                            CouponInfo couponInfo = findBestCoupon(selectedPackage.getMoney());

                            if (couponInfo != null) {
                                selectedCoupon = couponInfo;
                                mView.setPosition(View.VISIBLE);
                                mView.showPhone(couponInfo.getCouponName());
                                // The payable amount is the package money less the coupon's
                                // reduction, e.g. 30 less 5 gives 25. findBestCoupon only returns
                                // reductions below the package money, so this stays positive.
                                mView.setCount(selectedPackage.getMoney() - selectedCoupon.getReducedPrice());
                            } else {
                                mView.setPosition(View.GONE);
                                mView.setCount(selectedPackage.getMoney());
                            }
                        } else {
                            // Reached whenever no package is chosen: both when no credits are
                            // missing and when the shortfall is past the end of the list.
                            if (needSealCheck) {
                                checkSealPermission();
                            }
                        }

                        // Enabled on every success path; a failed load leaves it as it was.
                        mView.setEnabledState(true);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }


    private void loadCouponList() {
        mView.showLoadingView();
        // Coupons are loaded before the sign counts because loadSignNumInfo's coupon choice reads
        // couponList; a failure here stops the chain, and the sign counts are never fetched.
        CouponApi.getCouponInfoByBorrowInfo(1).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<List<CouponInfo>>applySchedulers())
                .subscribeWith(new ProgressObserver<List<CouponInfo>>(mView) {
                    @Override
                    public void onSuccess(List<CouponInfo> couponInfoList) {
                        couponList = couponInfoList;
                        //加载签章信息
                        loadSignNumInfo();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Both outcomes open another screen. The second one casts mContext to Activity, so the
     * presenter must be built with an Activity context.
     */
    private void checkSealPermission() {
        mView.showLoadingView();
        ElecIouApi.INSTANCE.getNeededSealType(iouId,1).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetNeededSealTypeResBean>applySchedulers())
                .subscribeWith(new ProgressObserver<GetNeededSealTypeResBean>(mView) {
                    @Override
                    public void onSuccess(GetNeededSealTypeResBean getNeededSealTypeResBean) {
                        mView.dismissLoadingView();
                        // Seal limit type 2 with no seal opens the sign-password check; any other
                        // combination opens the signing authorization page with request code 101.
                        if (getNeededSealTypeResBean.getSealLimitType() == 2 && !getNeededSealTypeResBean.getHasSeal()) {
                            IouCreateNavigator.openCheckSignPsd(mContext);
                        } else {
                            //签约授权
                            IouCreateNavigator.openSignAuthorizationWithSource((Activity)mContext,"签约授权",false,101,"borrowCreate",getNeededSealTypeResBean.getSealLimitType());
                        }
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void selectPackage(String packageId) {
        // Both selections are reset first, so an unknown id leaves nothing selected and only a
        // toast is shown.
        selectedPackage=null;
        selectedCoupon=null;
        // An empty id means the user chose to buy nothing: the displayed price becomes 0 and the
        // coupon row is hidden.
        if(TextUtils.isEmpty(packageId)){
            mView.showName("0元，不需要充");
            mView.setPosition(View.GONE);
            mView.setCount(0);
            return;
        }
        for(PayPackageListAdapter.BusinessSelectItemBean packageItem:packageList){
            // A package with a null id is compared as "", and the first match wins.
            if(StringUtils.nullToEmpty(packageItem.getPackageId()).equals(packageId)){
                selectedPackage=packageItem;
                break;
            }
        }

        if(selectedPackage!=null){
            // The coupon is picked again for the new package rather than carried over, since a
            // coupon valid for one amount may not qualify for another.
            selectedCoupon=findBestCoupon(selectedPackage.getMoney());
            mView.showName(String.format("充%d次签章%s元",selectedPackage.getPosition(),selectedPackage.getMoneyText()));

            if(selectedCoupon!=null){
                mView.setPosition(View.VISIBLE);
                mView.showPhone(selectedCoupon.getCouponName());
                mView.setCount(selectedPackage.getMoney()-selectedCoupon.getReducedPrice());
            }else{
                mView.setPosition(View.GONE);
                mView.setCount(selectedPackage.getMoney());
            }
        }else{
            mView.toastMessage("充值套餐选择出错...");
        }

    }

    @Override
    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    @Override
    public void showSignCount() {
        if (signNumInfo == null) {
            return;
        }
        int usedCount = signNumInfo.getUseSignNum();
        int lockCount = signNumInfo.getLockSignNum();
        mView.showRange(usedCount, lockCount);

    }

    @Override
    public void showSignPackages() {
        if (signNumInfo == null) {
            return;
        }
        int useSignNum = signNumInfo.getUseSignNum();
        int needSignNum = signNumInfo.getNeedSignNum();

        // The shortfall, clamped at 0, is the first index listed, so packages smaller than the
        // need are not offered. Example: 3 usable and 5 needed list indices 2 to 7, six packages.
        int defaultIndex = needSignNum - useSignNum;
        if (defaultIndex < 0) {
            defaultIndex = 0;
        }

        List<PayPackageListAdapter.BusinessSelectItemBean> showPackages = new ArrayList<>();
        for (int i = defaultIndex; i < packageList.size(); i++) {
            PayPackageListAdapter.BusinessSelectItemBean packageItem = packageList.get(i);
            showPackages.add(packageItem);
            //为每套餐找出最优的优惠券
            CouponInfo couponInfo = findBestCoupon(packageItem.getMoney());
            if (couponInfo != null) {
                String couponPackage = "";
                try {
                    couponPackage = ChineseAmountUtils.formatAmount(couponInfo.getReducedPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // setTitle changes the shared packageList entry itself, so the coupon label stays
                // on that package for later calls; a formatting failure labels it with an empty
                // amount.
                packageItem.setTitle(couponInfo.getCouponId(), couponPackage);
            }
        }

        int index = 0;
        int selectedIndex = 0;

        // selectedIndex counts within showPackages, not packageList, and stays 0 when the selected
        // package does not appear there.
        for (PayPackageListAdapter.BusinessSelectItemBean item : showPackages) {
            if (selectedPackage != null && StringUtils.nullToEmpty(selectedPackage.getPackageId()).equals(item.getPackageId())) {
                selectedIndex = index;
            }
            index++;
        }

        mView.showItemList(showPackages, defaultIndex, selectedIndex);
    }

    @Override
    public void showNotice() {
        if (signNumInfo == null) {
            return;
        }
        mView.showTip(signNumInfo.getNotice());
    }

    @Override
    public void showCouponList() {
        if (couponList == null) {
            return;
        }

        if (selectedPackage == null) {
            return;
        }

        List<PayCouponListAdapter.CouponItem> couponItems = new ArrayList<>();
        // The sort reorders couponList itself, so it also changes which coupon findBestCoupon
        // meets first when reduction and level tie.
        Collections.sort(couponList, new CouponFactory.CouponDateComparator());
        // The two filters below are the same eligibility rules findBestCoupon uses, so any coupon
        // it could pick appears in this list.
        for (CouponInfo couponInfo : couponList) {
            //优惠券满减
            if (couponInfo.getReachPrice() > selectedPackage.getMoney()) {
                continue;
            }
            //优惠的钱数要小于选择的套餐的钱数
            if (couponInfo.getReducedPrice() >= selectedPackage.getMoney()) {
                continue;
            }

            couponItems.add(CouponFactory.toCouponItem(couponInfo));
        }
        // The no-coupon entry is always last. When nothing matches the selected coupon, that last
        // index is chosen; e.g. two eligible coupons give three items and index 2.
        couponItems.add(CouponFactory.noCouponItem());

        int selectedIndex = -1;
        for (int i = 0; i < couponItems.size(); i++) {
            PayCouponListAdapter.CouponItem couponItem = couponItems.get(i);
            if (selectedCoupon != null && selectedCoupon.getCouponId().equals(couponItem.getCouponId())) {
                selectedIndex = i;
            }
        }

        //未选择任何优惠券
        if (selectedIndex == -1) {
            selectedIndex = couponItems.size() - 1;
        }

        mView.showCardList(couponItems, selectedIndex);

    }

    /**
     * 去支付充值
     */
    @Override
    public void goPay() {

        // No package means no credits need buying, so the flow skips payment and goes to the seal
        // permission check.
        if (selectedPackage == null) {
            //未选择任何套餐
            checkSealPermission();
            return;
        }

        // The limit is strictly above 10, so a user holding exactly 10 can still buy; with no sign
        // info loaded, the check is skipped.
        if (signNumInfo != null && signNumInfo.getUseSignNum() > 10) {
            mView.toastMessage("剩余签章数量已经超过10个，请用完再购买。");
            return;
        }

        String payMoney = null;
        try {
            int money = selectedPackage.getMoney();
            if (selectedCoupon != null) {
                money = money - selectedCoupon.getReducedPrice();
            }
            // Clamped so that a reduction larger than the package never yields a negative price.
            // If formatting throws, payMoney stays null and is passed on as null.
            if (money < 0) {
                money = 0;
            }
            payMoney = ChineseAmountUtils.formatAmount(money);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String couponId = null;
        if (selectedCoupon != null) {
            couponId = selectedCoupon.getCouponId();
        }

        // couponDesc stays null when no coupon is used; with a coupon, it shows the package's
        // original price text and the formatted reduction.
        String couponDesc = null;
        if (selectedCoupon != null) {

            String couponMoney = "";
            try {
                couponMoney = ChineseAmountUtils.formatAmount(selectedCoupon.getReducedPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }

            couponDesc = String.format("(原价%s元，已优惠%s元)", selectedPackage.getMoneyText(), couponMoney);
        }

        // When no coupon is used, the payment screen receives the text "none" rather than null.
        if (TextUtils.isEmpty(couponId)) {
            couponId = "none";
        }
        RouteRequest naviRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/select_pay_type");
        naviRequest.putExtra("time_card_name", String.format("支付%d次签章", selectedPackage.getPosition()));
        naviRequest.putExtra("time_card_pay_money", payMoney);
        naviRequest.putExtra("time_card_add_num", selectedPackage.getPosition() + "");
        naviRequest.putExtra("package_id", selectedPackage.getPackageId() + "");
        naviRequest.putExtra("coupon_id", couponId);
        naviRequest.putExtra("coupon_desc", couponDesc);
        naviRequest.navigate(mContext, 100);
    }

    @Override
    public void loadWithSealCheck() {
        needSealCheck = true;
        loadCouponList();
    }

    @Override
    public void loadWithoutSealCheck() {
        needSealCheck = false;
        loadCouponList();
    }

    /**
     * isElecBorrow chooses between ElecIouApi's borrower confirmation and CreateApi's password
     * confirmation; both return the same result type and share the handling below.
     */
    @Override
    public void confirmBorrow(final String iouId,String password, String signPassword, boolean isElecBorrow) {
        mView.showLoadingView();
        (isElecBorrow ? ElecIouApi.INSTANCE.borrowerConfirmElecBorrow(iouId, password, signPassword)
                : CreateApi.confirmElecBorrowWithPwd(iouId, password, signPassword))
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<ElecBorrowConfirmResBean>applySchedulers())
                .subscribeWith(new ProgressObserver<ElecBorrowConfirmResBean>(mView) {
                    @Override
                    public void onSuccess(ElecBorrowConfirmResBean elecBorrowConfirmResBean) {
                        mView.dismissLoadingView();
                        LogHelper.logInfo("借条创建成功：-------->>>>>>>>" );
                        // A non-empty PDF URL opens the contract PDF page with the contract and
                        // IOU ids; otherwise a web page is opened with a URL carrying the result's
                        // justiceId.
                        if (!TextUtils.isEmpty(elecBorrowConfirmResBean.getPdfUrl())) {
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail");
                            request.putExtra("pdf_url", elecBorrowConfirmResBean.getPdfUrl());
                            request.putExtra("contract_id", elecBorrowConfirmResBean.getExContractId() + "");
                            request.putExtra("iou_id",iouId);
                            request.navigate(mContext);
                        } else {
                            LogHelper.logInfo("进入借条详情网页查看---->>>>>");
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index");
                            String url = BaseBizAppLike.getInstance().getAppSecret() + "/apph5/iou-econtract/app-contract.html?justiceId=" + elecBorrowConfirmResBean.getJusticeId();
                            request.putExtra("url", url);
                            request.navigate(mContext);
                        }

                        LogHelper.logInfo("借条创建成功，关闭所有页面");
                        // These events close the other borrow pages. This presenter also receives
                        // CloseCreatePageEvent and calls closeCurrPage, as it does directly below.
                        EventBus.getDefault().post(new FlagHolder());
                        EventBus.getDefault().post(new CloseCreatePageEvent());
                        //修改借条信息的状态
                        IouData iou = IouDataLoader.queryIouData(iouId);
                        // The locally stored IOU, if there is one, is marked with status 12 and
                        // saved back; when no local record exists, this step is skipped.
                        if ( iou != null) {
                            iou.setIouStatus(12);
                            IouDataLoader.saveIous(Collections.singletonList(iou));
                        }

                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // On failure only the loading view is hidden; no navigation, event or
                        // status change happens.
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void selectCoupon(String couponId) {
        // Does nothing until coupons are loaded and a package is chosen, since the price shown is
        // derived from the package.
        if (couponList == null) {
            return;
        }

        if (selectedPackage == null) {
            return;
        }
        if (!TextUtils.isEmpty(couponId)) {
            selectedCoupon = null;
            for (CouponInfo couponInfo : couponList) {
                if (couponId.equals(couponInfo.getCouponId())) {
                    selectedCoupon = couponInfo;
                    break;
                }
            }
            if (selectedCoupon != null) {
                mView.showPhone(selectedCoupon.getCouponName());
                mView.setCount(selectedPackage.getMoney() - selectedCoupon.getReducedPrice());
            }
        } else {
            // An empty id means no coupon: the full package money is shown as the price.
            selectedCoupon = null;
            mView.showPhone("暂不使用优惠券");
            mView.setCount(selectedPackage.getMoney());
        }
    }
}
